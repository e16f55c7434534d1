// Stand-in for Minecraft's Identifier (host: Minecraft): a namespaced id such as keybinder:main.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
}
