// Stand-in for Minecraft's client, the host that loads this mod: what the mod reads of it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    /** The key mappings shown in Controls, registered by the mods. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Null while not in a world. */
    public LocalPlayer player;
    private final Window window = new Window();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }
}
