/*
 * Builds a screen that collects one key and one command, checks both, and passes them to
 * BindManager.saveBind. Pressing the listen button sets a listening flag. While that flag is set,
 * keyPressed and mouseClicked capture the next key or mouse button as pickedKey instead of passing
 * the event on. The listen button's label is rebuilt from listening and pickedKey each time either
 * changes. Saving refreshes the parent list and returns to it, while cancel or close returns
 * without saving.
 */
package org.renvanor.keybinder.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.renvanor.keybinder.client.BindManager;

/** Add/edit a single bind: pick the key to listen for (by pressing it), then type the command. */
public class EditBindScreen extends Screen {

    private final KeybinderMenuScreen parent;
    /**
     * When null, saveBind adds a new bind; it also adds one if this bind was removed from the list
     * in the meantime.
     */
    private final BindManager.Bind editing; // null = adding a new bind

    private InputConstants.Key pickedKey;
    private boolean listening = false;

    private Button listenButton;
    private EditBox commandBox;
    private StringWidget errorWidget;

    public EditBindScreen(KeybinderMenuScreen parent, BindManager.Bind editing) {
        super(Component.translatable(editing == null ? "keybinder.edit.title.new" : "keybinder.edit.title.edit"));
        this.parent = parent;
        this.editing = editing;
        // Preloading the existing key lets an edit save without pressing the key again. resolveKey
        // yields UNKNOWN rather than null on failure, so such a bind still passes the key check in
        // save.
        this.pickedKey = editing != null ? editing.resolveKey() : null;
    }

    @Override
    protected void init() {
        super.init();
        int centerX = width / 2;
        int y = height / 2 - 50;

        // Step 1: assign a key by pressing it.
        addRenderableWidget(new StringWidget(centerX - 100, y, 200, 16,
                Component.translatable("keybinder.edit.step1"), font));
        y += 18;
        listenButton = addRenderableWidget(
                Button.builder(listenLabel(), b -> startListening()).bounds(centerX - 100, y, 200, 20).build());
        y += 30;

        // Step 2: the command.
        addRenderableWidget(new StringWidget(centerX - 100, y, 200, 16,
                Component.translatable("keybinder.edit.step2"), font));
        y += 18;
        commandBox = new EditBox(font, centerX - 100, y, 200, 20,
                Component.translatable("keybinder.edit.command_narration"));
        commandBox.setMaxLength(256);
        commandBox.setHint(Component.translatable("keybinder.edit.hint"));
        if (editing != null) commandBox.setValue(editing.command);
        addRenderableWidget(commandBox);
        y += 28;

        // Validation error line.
        errorWidget = new StringWidget(centerX - 100, y, 200, 12, Component.literal(""), font);
        addRenderableWidget(errorWidget);
        y += 20;

        // Save / Cancel.
        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.save"), b -> save())
                .bounds(centerX - 100, y, 95, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.cancel"), b -> cancel())
                .bounds(centerX + 5, y, 95, 20).build());

        setInitialFocus(commandBox);
    }

    /**
     * The listening prompt takes priority over the picked key, and the picked key over the initial
     * assign prompt.
     */
    private Component listenLabel() {
        if (listening) return Component.translatable("keybinder.edit.listening");
        if (pickedKey != null) {
            return Component.translatable("keybinder.edit.picked", pickedKey.getDisplayName().getString());
        }
        return Component.translatable("keybinder.edit.assign");
    }

    private void startListening() {
        listening = true;
        listenButton.setMessage(listenLabel());
    }

    private void stopListening(InputConstants.Key key) {
        listening = false;
        pickedKey = key;
        listenButton.setMessage(listenLabel());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Returning true here keeps the key from reaching the command box or the default Screen
        // handling. Escape only cancels listening and keeps the previous pickedKey, so it cannot
        // be bound from this screen.
        if (listening) {
            if (event.key() == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                listening = false;
                listenButton.setMessage(listenLabel());
                return true;
            }
            // The GLFW key code becomes a KEYSYM key, so a press of Z stores the key named like
            // "key.keyboard.z".
            stopListening(InputConstants.Type.KEYSYM.getOrCreate(event.key()));
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The click that pressed the listen button arrives before listening is set, so it is not
        // captured. The next click is taken as the key, even if it lands on another widget.
        if (listening) {
            stopListening(InputConstants.Type.MOUSE.getOrCreate(event.button()));
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private void save() {
        String command = commandBox.getValue() == null ? "" : commandBox.getValue().trim();

        // The key is checked before the command, so the error line shows only the first missing
        // item.
        if (pickedKey == null) {
            errorWidget.setMessage(Component.translatable("keybinder.edit.error.no_key"));
            return;
        }
        if (command.isEmpty()) {
            errorWidget.setMessage(Component.translatable("keybinder.edit.error.no_command"));
            return;
        }

        BindManager.saveBind(editing, pickedKey, command);
        // Rebuilding the parent here makes its rows match the list that saveBind just changed and
        // wrote to disk.
        parent.rebuild();
        minecraft.gui.setScreen(parent);
    }

    private void cancel() {
        minecraft.gui.setScreen(parent);
    }

    /**
     * Escape, when not listening, goes back to the menu rather than closing straight to gameplay.
     */
    @Override
    public void onClose() {
        cancel();
    }
}
