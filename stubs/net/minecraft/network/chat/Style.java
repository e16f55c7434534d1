// Stand-in for Minecraft's text Style (host: Minecraft); the text renderer here draws no styles.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Boolean bold, Boolean italic, Integer color) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withBold(Boolean bold) {
        return new Style(bold, italic, color);
    }

    public Style withItalic(Boolean italic) {
        return new Style(bold, italic, color);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(formatting.getColor());
    }

    public Style withColor(int color) {
        return new Style(bold, italic, color);
    }
}
