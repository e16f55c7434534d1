// Stand-in for Minecraft's KeyEvent (host: Minecraft): a key press, by GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}
