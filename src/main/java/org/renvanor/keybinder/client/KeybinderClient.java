package org.renvanor.keybinder.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.renvanor.keybinder.Keybinder;
import org.renvanor.keybinder.client.gui.KeybinderMenuScreen;

/**
 * Client-only: registers the "open menu" key, runs the per-tick bind loop ({@link BindManager}),
 * and opens the {@link KeybinderMenuScreen}.
 *
 * <p>The menu key is a regular Minecraft keybind; the binds themselves are polled directly, so
 * they don't add per-bind controls entries.
 */
public class KeybinderClient implements ClientModInitializer {

    private static KeyMapping openMenuKey;

    @Override
    public void onInitializeClient() {
        // Binds are loaded before the tick handler is registered, so the first tick already sees
        // them.
        BindManager.init();

        // Shown under "Keybinder" in the Controls screen.
        KeyMapping.Category category =
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath(Keybinder.MOD_ID, "main"));
        openMenuKey = new KeyMapping(
                "key.keybinder.open_menu",
                GLFW.GLFW_KEY_K,
                category
        );
        KeyMappingHelper.registerKeyMapping(openMenuKey);

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Open the menu when the menu key (K, rebindable in Controls) is pressed.
            while (openMenuKey.consumeClick()) {
                if (mc.player != null && mc.gui.screen() == null) {
                    mc.gui.setScreen(new KeybinderMenuScreen());
                }
            }
            // Fire any user binds whose key was just pressed.
            BindManager.tick(mc);
        });
    }
}
