// Stand-in for Minecraft's game window (host: Minecraft): a handle and the GUI size screens get.
package com.mojang.blaze3d.platform;

public final class Window {
    private static long nextHandle = 1;

    private final long handle = nextHandle++;

    public long handle() {
        return handle;
    }

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
