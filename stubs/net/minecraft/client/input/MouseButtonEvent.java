// Stand-in for Minecraft's MouseButtonEvent (host: Minecraft): a mouse button press at a position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
