// Stand-in for Minecraft's chat Component (host: Minecraft): a literal text, or a translation key
// that resolves through the loaded mods' lang files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }
}
