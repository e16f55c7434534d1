// Stand-in for LWJGL's GLFW, the keyboard and mouse device: it keeps which keys and buttons are
// down in each window, as the stand-in client's input sets them.
package org.lwjgl.glfw;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_K = 75;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_ENTER = 257;

    private static final Map<Long, Set<Integer>> KEYS_DOWN = new HashMap<>();
    private static final Map<Long, Set<Integer>> BUTTONS_DOWN = new HashMap<>();

    private GLFW() {}

    public static int glfwGetKey(long window, int key) {
        return down(KEYS_DOWN, window).contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static int glfwGetMouseButton(long window, int button) {
        return down(BUTTONS_DOWN, window).contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** The device's side: a key, or a mouse button, goes down or up in a window. */
    public static void setDown(long window, boolean mouseButton, int code, boolean down) {
        Set<Integer> codes = down(mouseButton ? BUTTONS_DOWN : KEYS_DOWN, window);
        if (down) codes.add(code); else codes.remove(code);
    }

    private static Set<Integer> down(Map<Long, Set<Integer>> byWindow, long window) {
        return byWindow.computeIfAbsent(window, w -> new HashSet<>());
    }
}
