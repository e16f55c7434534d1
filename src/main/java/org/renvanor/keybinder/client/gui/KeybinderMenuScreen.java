/*
 * Shows every saved bind as a row with a label and Edit and Remove buttons, followed by Add and
 * Done buttons. All widgets are rebuilt from BindManager.getBinds whenever the list changes. Edit
 * and Add open EditBindScreen with this screen as its parent, and that screen calls rebuild after
 * saving.
 */
package org.renvanor.keybinder.client.gui;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.renvanor.keybinder.client.BindManager;

/**
 * The main Keybinder screen: lists every bind (key + command) with Edit/Remove buttons and an
 * "Add" button that opens the {@link EditBindScreen}.
 */
public class KeybinderMenuScreen extends Screen {

    /**
     * Rows are 24 high while buttons are 20, which leaves a 4-pixel gap between rows.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 40;

    public KeybinderMenuScreen() {
        super(Component.translatable("keybinder.screen.title"));
    }

    @Override
    protected void init() {
        super.init();
        rebuild();
    }

    /** Clears and recreates all widgets so the list reflects {@link BindManager#getBinds()}. */
    public void rebuild() {
        // Clearing first stops repeated rebuilds from stacking duplicate widgets on top of each
        // other.
        clearWidgets();
        int centerX = width / 2;

        addRenderableWidget(new StringWidget(centerX - 150, 12, 300, 16,
                Component.translatable("keybinder.screen.subtitle"), font));

        List<BindManager.Bind> binds = BindManager.getBinds();
        int y = LIST_TOP;

        if (binds.isEmpty()) {
            addRenderableWidget(new StringWidget(centerX - 150, y, 300, 16,
                    Component.translatable("keybinder.screen.empty"), font));
            y += ROW_HEIGHT;
        } else {
            for (BindManager.Bind bind : binds) {
                addRow(bind, centerX, y);
                y += ROW_HEIGHT;
            }
        }

        // The buttons normally sit 64 pixels above the bottom edge but move down past a long list.
        // For example, with height 240 and 3 binds, y is 112, so max(122, 176) gives 176.
        int bottomAreaTop = Math.max(y + 10, this.height - 64);

        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.add"), b -> openEdit(null))
                .bounds(centerX - 100, bottomAreaTop, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.done"), b -> this.onClose())
                .bounds(centerX - 100, bottomAreaTop + 24, 200, 20).build());
    }

    private void addRow(BindManager.Bind bind, int centerX, int y) {
        // Label: key name and command
        Component text = Component.translatable("keybinder.screen.row", bind.keyDisplayName(), bind.command);
        // The label spans centerX-150 to centerX+60, ending just before Edit at centerX+65. Remove
        // then sits at centerX+113.
        StringWidget label = new StringWidget(centerX - 150, y + 6, 210, 16, text, font);
        label.setMaxWidth(210);
        addRenderableWidget(label);

        // Edit
        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.edit"), b -> openEdit(bind))
                .bounds(centerX + 65, y, 45, 20).build());

        // Remove (also stops it firing, since it's gone)
        addRenderableWidget(Button.builder(Component.translatable("keybinder.button.remove"), b -> {
            // Removal saves the file at once, and the tick loop stops firing the bind because it
            // is gone from the list.
            BindManager.remove(bind);
            rebuild();
        }).bounds(centerX + 113, y, 20, 20).build());
    }

    private void openEdit(BindManager.Bind bind) {
        minecraft.gui.setScreen(new EditBindScreen(this, bind));
    }

    @Override
    public void onClose() {
        // The menu is closed, leaving normal gameplay running again.
        minecraft.gui.setScreen(null);
    }
}
