// Stand-in for Minecraft's GuiGraphics, the renderer (host: Minecraft): it notes each text and
// widget drawn, with its position, instead of drawing pixels; fills and colours leave no note.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(int x, int y, String what) {}

    public List<Drawn> drawn() {
        return drawn;
    }

    public void note(int x, int y, String what) {
        drawn.add(new Drawn(x, y, what));
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        note(x, y, "text \"" + text.getString() + "\"");
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {}
}
