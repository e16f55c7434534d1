/*
 * Entry menu with two centred buttons. Create opens CreateBindScreen with null, so the form starts
 * empty as a new bind, and List opens BindListScreen. The Back buttons on both of those screens
 * lead here.
 */
package org.renvanor.keybinder.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

@Environment(EnvType.CLIENT)
public class MainScreen extends Screen {
    public MainScreen() {
        super(Component.translatable("screen.keybinder.main"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int buttonWidth = 120;
        int buttonHeight = 20;

        this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.create"), button -> {
            this.minecraft.gui.setScreen(new CreateBindScreen(null));
        }).bounds(centerX - buttonWidth / 2, centerY - 25, buttonWidth, buttonHeight).build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.list"), button -> {
            this.minecraft.gui.setScreen(new BindListScreen());
        }).bounds(centerX - buttonWidth / 2, centerY + 5, buttonWidth, buttonHeight).build());
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        // The title is drawn after the widgets, 60 px above the centre and clear of both buttons.
        context.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 60, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while this menu is open.
        return false;
    }
}
