// Stand-in for Minecraft's EditBox (host: Minecraft): a text field that takes typed characters
// while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, width, height, narration);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    /** Shown while the box is empty. */
    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    // Borders and colours are drawing only.
    public void setBordered(boolean bordered) {}

    public void setTextColor(int color) {}

    public void setTextColorUneditable(int color) {}

    @Override
    public boolean charTyped(char character) {
        if (value.length() >= maxLength) return false;
        value += character;
        return true;
    }

    @Override
    public String shownText() {
        return value.isEmpty() && hint != null ? hint.getString() : value;
    }
}
