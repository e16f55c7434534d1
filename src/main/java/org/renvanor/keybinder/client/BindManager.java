package org.renvanor.keybinder.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Persists and runs the user's key-to-command binds.
 *
 * <p>Each tick it checks whether any bound key has <em>just become pressed</em> (an edge, so a
 * held key fires once, not every tick) and, if so, sends the bound command/message through the
 * player's network connection.
 *
 * <p>Binds are keyed by the key's name (e.g. "key.keyboard.z") and are stored in a small JSON
 * file via Gson.
 */
public final class BindManager {

    /** One key bound to one slash-command or chat line. Public for Gson serialization. */
    public static class Bind {
        public String keyName;   // InputConstants.Key#getName(), e.g. "key.keyboard.z"
        public String command;   // what gets sent: "/kit pvp" or "hello everyone"
        public transient boolean wasDown = false; // edge detection, not persisted

        /**
         * Gson needs this no-arg constructor when it rebuilds binds from the config file.
         */
        public Bind() {}

        public Bind(String keyName, String command) {
            this.keyName = keyName;
            this.command = command;
        }

        /** Resolves the key this bind listens to. */
        public InputConstants.Key resolveKey() {
            try {
                return InputConstants.getKey(keyName);
            } catch (Exception e) {
                // An unknown, malformed or null stored name gives UNKNOWN, so one bad entry can't
                // throw out of tick or the menu.
                return InputConstants.UNKNOWN;
            }
        }

        /** Human-readable name such as {@code Z} or {@code F1}. */
        public String keyDisplayName() {
            return resolveKey().getDisplayName().getString();
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final List<Bind> BINDS = new ArrayList<>();
    /**
     * Null until init(), which must run before any load or save.
     */
    private static Path configPath;

    private BindManager() {}

    public static void init() {
        configPath = FabricLoader.getInstance().getConfigDir().resolve("keybinder.json");
        load();
    }

    public static List<Bind> getBinds() {
        // This is the live list, not a copy, so the menu always sees current binds. Changes made
        // through it are not saved.
        return BINDS;
    }

    public static void remove(Bind bind) {
        BINDS.remove(bind);
        save();
    }

    /**
     * Saves a bind. If {@code editing} is non-null and still listed it is updated in place
     * (rebinding the key and/or changing the command); otherwise a new bind is added. A bind can
     * only map one key, so binding {@code key} removes any <em>other</em> bind that was on it.
     */
    public static void saveBind(Bind editing, InputConstants.Key key, String command) {
        String keyName = key.getName();
        // Binds are compared by identity, and the bind being edited is exempt. Example: moving a Z
        // bind onto X removes whatever bind was already on X.
        BINDS.removeIf(b -> b != editing && keyName.equals(b.keyName));
        // If the edited bind was removed meanwhile, its values are added back as a new bind.
        if (editing != null && BINDS.contains(editing)) {
            editing.keyName = keyName;
            editing.command = command;
        } else {
            BINDS.add(new Bind(keyName, command));
        }
        save();
    }

    /**
     * Polls every bind's current state once per client tick and fires its command on a fresh
     * press. Nothing fires while any screen is open; the {@code wasDown} edges are cleared
     * instead, so each bind needs a fresh press after the screen closes.
     */
    public static void tick(Minecraft mc) {
        // With no player, such as on the title screen, no keys are polled and wasDown keeps its
        // old values.
        if (mc.player == null || BINDS.isEmpty()) {
            return;
        }
        // Don't fire anything while any GUI/menu is open; clear edges instead.
        if (mc.gui.screen() != null) {
            for (Bind b : BINDS) b.wasDown = false;
            return;
        }

        // Mouse buttons aren't reported as keys, so they need their own read via
        // glfwGetMouseButton on the raw GLFW window handle.
        long windowHandle = mc.getWindow().handle();

        for (Bind b : BINDS) {
            InputConstants.Key key = b.resolveKey();
            boolean down;
            if (key.getType() == InputConstants.Type.MOUSE) {
                // For mouse keys, getValue() is the GLFW button index.
                down = GLFW.glfwGetMouseButton(windowHandle, key.getValue()) == GLFW.GLFW_PRESS;
            } else {
                // Keyboard key code (e.g. GLFW_KEY_Z).
                down = InputConstants.isKeyDown(mc.getWindow(), key.getValue());
            }

            // Only fire on a fresh press, so holding a key doesn't spam the command.
            if (down && !b.wasDown) {
                fire(mc, b.command);
            }
            // This is updated on every poll, even without firing, so releasing the key re-arms it.
            b.wasDown = down;
        }
    }

    /** Sends the command/message through the player's network connection (works in singleplayer and multiplayer). */
    private static void fire(Minecraft mc, String command) {
        if (mc.player == null) return;

        // A null or whitespace-only command sends nothing.
        String cmd = command == null ? "" : command.trim();
        if (cmd.isEmpty()) return;

        if (cmd.startsWith("/")) {
            // The leading slash is stripped before sending. Example: "  /kit pvp " is sent as the
            // command "kit pvp".
            mc.player.connection.sendCommand(cmd.substring(1));
        } else {
            mc.player.connection.sendChat(cmd);
        }
    }

    private static void load() {
        // Loading replaces the list completely instead of merging.
        BINDS.clear();
        try {
            if (Files.exists(configPath)) {
                String json = Files.readString(configPath);
                Bind[] arr = GSON.fromJson(json, Bind[].class);
                // fromJson returns null for an empty file, which leaves no binds.
                if (arr != null) BINDS.addAll(Arrays.asList(arr));
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    private static void save() {
        try {
            if (configPath.getParent() != null) {
                Files.createDirectories(configPath.getParent());
            }
            // The whole list is rewritten on every save. wasDown is left out because it is
            // transient.
            Files.writeString(configPath, GSON.toJson(BINDS));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
