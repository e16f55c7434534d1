// Stand-in for Minecraft's InputConstants (host: Minecraft): keys by GLFW code and by name, named
// as Minecraft names them ("key.keyboard.z" is GLFW key 90, "key.mouse.4" is mouse button 3).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private static final Map<Integer, String> KEYBOARD_NAMES = new HashMap<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) KEYBOARD_NAMES.put((int) Character.toUpperCase(c), String.valueOf(c));
        for (char c = '0'; c <= '9'; c++) KEYBOARD_NAMES.put((int) c, String.valueOf(c));
        for (int f = 1; f <= 25; f++) KEYBOARD_NAMES.put(289 + f, "f" + f);
        KEYBOARD_NAMES.put(32, "space");
        KEYBOARD_NAMES.put(256, "escape");
        KEYBOARD_NAMES.put(257, "enter");
        KEYBOARD_NAMES.put(258, "tab");
        KEYBOARD_NAMES.put(259, "backspace");
    }

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    /** The key of a name such as "key.keyboard.z" or "key.mouse.left"; other names throw. */
    public static Key getKey(String name) {
        if (name.startsWith("key.mouse.")) {
            // Buttons 0 to 2 are named by Key; the others by number, one more than the button.
            for (int button = 0; button < 3; button++) {
                if (name.equals(Type.MOUSE.getOrCreate(button).getName())) return Type.MOUSE.getOrCreate(button);
            }
            return Type.MOUSE.getOrCreate(Integer.parseInt(name.substring("key.mouse.".length())) - 1);
        }
        if (name.equals(UNKNOWN.getName())) return UNKNOWN;
        for (Map.Entry<Integer, String> entry : KEYBOARD_NAMES.entrySet()) {
            if (name.equals("key.keyboard." + entry.getValue())) return Type.KEYSYM.getOrCreate(entry.getKey());
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public static boolean isKeyDown(Window window, int key) {
        return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
    }

    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            // Not computeIfAbsent: the first Key made loads InputConstants, which makes UNKNOWN here.
            Key key = keys.get(value);
            if (key == null) keys.put(value, key = new Key(this, value));
            return key;
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
            if (type == Type.MOUSE) {
                name = "key.mouse." + switch (value) {
                    case 0 -> "left";
                    case 1 -> "right";
                    case 2 -> "middle";
                    default -> String.valueOf(value + 1);
                };
            } else {
                name = "key.keyboard." + KEYBOARD_NAMES.getOrDefault(value, "unknown");
            }
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /** "Z", "F1", "Mouse right", "Mouse 4". */
        public Component getDisplayName() {
            String shortName = name.substring(name.lastIndexOf('.') + 1);
            return Component.literal(type == Type.MOUSE ? "Mouse " + shortName : shortName.toUpperCase(Locale.ROOT));
        }
    }
}
