// Stand-in for Minecraft's AbstractWidget (host: Minecraft): a box on a screen with a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /** An inactive widget takes no clicks. */
    public boolean active = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(MouseButtonEvent event) {}

    public boolean charTyped(char character) {
        return false;
    }

    /** The text the widget shows. */
    public String shownText() {
        return message.getString();
    }

    /**
     * Minecraft's widgets draw themselves here; this stub only notes the class name and shown text
     * at the widget's top-left corner.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.note(x, y, getClass().getSimpleName() + " \"" + shownText() + "\"");
    }
}
