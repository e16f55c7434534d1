/*
 * Client screen that lists every bind from BindManager as a row of buttons: a label with name,
 * action and mode, the key's display name, Edit and Delete. The Undo and Delete buttons change
 * BindManager's list and then open a fresh BindListScreen, because the rows are built only in init
 * from the list as it was then. Edit opens CreateBindScreen for that bind, and Back returns to
 * MainScreen.
 */
package org.renvanor.keybinder.client.gui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphics;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

import org.renvanor.keybinder.client.logic.Bind;
import org.renvanor.keybinder.client.logic.BindManager;

@Environment(EnvType.CLIENT)
public class BindListScreen extends Screen {
    public BindListScreen() {
        super(Component.translatable("screen.keybinder.list"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int y = 40;
        int buttonHeight = 20;
        // Rows are 25 px apart with 20 px buttons, which leaves a 5 px gap. Row i starts at 40 +
        // 25 * i, so the third row (i = 2) is at y = 90.
        int listEntryHeight = 25;

        this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.undo"), button -> {
            BindManager.undo();
            // A new screen instance is opened so that init runs again and the rows match the list
            // after the undo.
            this.minecraft.gui.setScreen(new BindListScreen());
        }).bounds(centerX - 60, 10, 120, buttonHeight).build());

        List<Bind> binds = BindManager.getBinds();
        for (int i = 0; i < binds.size(); i++) {
            Bind bind = binds.get(i);
            int entryY = y + i * listEntryHeight;
            
            // A null mode is shown as MESSAGE, the same default CreateBindScreen uses when it
            // loads a bind for editing.
            String text = bind.getName() + " : " + bind.getAction() + " [" + (bind.getMode() == null ? "MESSAGE" : bind.getMode().name()) + "]";
            // The no-op action makes this button serve only as a text label.
            this.addRenderableWidget(Button.builder(Component.literal(text), b -> {})
                    .bounds(centerX - 150, entryY, 220, buttonHeight)
                    .build());
            
            String keyName;
            try {
                // Key codes from 1000 upward encode mouse buttons
                if (bind.getKeyCode() >= 1000) {
                    // Subtracting the 1000 offset gives back the mouse button index, so key code
                    // 1001 looks up mouse button 1.
                    keyName = InputConstants.Type.MOUSE.getOrCreate(bind.getKeyCode() - 1000).getDisplayName().getString();
                } else {
                    keyName = InputConstants.Type.KEYSYM.getOrCreate(bind.getKeyCode()).getDisplayName().getString();
                }
            } catch (Exception e) {
                // If the lookup fails, the row shows "?" and the rest of init still runs.
                keyName = "?";
            }

            this.addRenderableWidget(Button.builder(Component.literal(keyName), b -> {})
                    .bounds(centerX + 75, entryY, 40, buttonHeight)
                    .build());
            
            // The same Bind instance is passed so the edit screen can fill in its fields and later
            // name it to BindManager.updateBind as the bind to replace.
            this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.edit"), b -> this.minecraft.gui.setScreen(new CreateBindScreen(bind)))
                    .bounds(centerX + 120, entryY, 50, buttonHeight)
                    .build());
                    
            this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.delete"), b -> {
                BindManager.removeBind(bind);
                this.minecraft.gui.setScreen(new BindListScreen());
            }).bounds(centerX + 175, entryY, 50, buttonHeight).build());
        }

        this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.back"), button -> this.minecraft.gui.setScreen(new MainScreen()))
                .bounds(centerX - 60, this.height - 30, 120, buttonHeight)
                .build());
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        // The title is drawn after super.render, so it lies on top of the widgets.
        context.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while this screen is open.
        return false;
    }
}
