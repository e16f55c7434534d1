package org.renvanor.keybinder;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client-side keybind manager — the mod itself does nothing; see {@code KeybinderClient}. */
public class Keybinder implements ModInitializer {
    /**
     * Also the namespace of the Controls category that KeybinderClient registers for the menu key.
     */
    public static final String MOD_ID = "keybinder";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Keybinder loaded (client-side keybind manager)");
    }
}
