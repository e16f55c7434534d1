/*
 * Form for creating a bind, or for editing one when the constructor receives an existing Bind.
 * init builds the widgets and, when editing, fills in the name, action, key code and mode from
 * that bind. Key capture works in steps: clicking the key button sets waitingForKey, the next key
 * press or mouse click is stored in currentKeyCode (mouse buttons as 1000 + button), and render
 * dims the screen until that happens. Saving, by button or by Enter, checks the fields, builds a
 * new Bind, adds it or replaces the old one through BindManager, and goes back to MainScreen.
 */
package org.renvanor.keybinder.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.components.Tooltip;

import org.lwjgl.glfw.GLFW;
import org.renvanor.keybinder.client.logic.Bind;
import org.renvanor.keybinder.client.logic.BindManager;

@Environment(EnvType.CLIENT)
public class CreateBindScreen extends Screen {
    /**
     * Null means a new bind. Otherwise this is the bind that saveBind asks BindManager to replace.
     */
    private final Bind editingBind;
    private EditBox nameField;
    private EditBox commandField;
    private Button bindKeyButton;
    private Button modeButton;
    private Button saveButton;
    /**
     * 0 means no key has been chosen yet, and saveBind refuses to save in that state. Values of
     * 1000 or more are mouse buttons offset by 1000.
     */
    private int currentKeyCode = 0;
    /**
     * Set by the key button's click and cleared by the next key press or mouse click, which is
     * then consumed.
     */
    private boolean waitingForKey = false;
    /**
     * New binds start in MESSAGE mode.
     */
    private Bind.Mode mode = Bind.Mode.MESSAGE;
    /**
     * A suggestion is shown when it starts with the typed text, ignoring case. Once the typed text
     * runs past a suggestion, as in "/msg bob", that suggestion no longer matches.
     */
    private static final List<String> COMMAND_SUGGESTIONS = List.of("/home", "/spawn", "/warp", "/msg ", "/tpa ", "/rtp");

    public CreateBindScreen(Bind editingBind) {
        super(Component.translatable("screen.keybinder.create"));
        this.editingBind = editingBind;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int panelWidth = 360;
        // The panel is centred. render repeats these same panel numbers to draw the background, so
        // the two must stay in step.
        int panelX = centerX - panelWidth / 2;
        int y = 40;
        int widgetHeight = 20;
        int columnGap = 14;
        // Each of the two columns inside the 10 px margins is (360 - 20 - 14) / 2 = 163 px wide.
        int columnWidth = (panelWidth - 20 - columnGap) / 2;

        Button nameLabel = this.addRenderableWidget(Button.builder(
                Component.translatable("screen.keybinder.name_label")
                        .withStyle(style -> style.withBold(true)),
                b -> {}
        ).bounds(panelX + 10, y, panelWidth - 20, 14).build());
        // An inactive button is drawn greyed out and ignores clicks, so it acts as a section
        // label.
        nameLabel.active = false;

        y += 18;
        nameField = new EditBox(this.font, panelX + 10, y, panelWidth - 20, widgetHeight, Component.translatable("screen.keybinder.name"));
        // Raising the maximum length lifts the EditBox's default length limit on names.
        nameField.setMaxLength(Integer.MAX_VALUE);
        nameField.setHint(Component.translatable("screen.keybinder.name.placeholder")
                .withStyle(style -> style.withItalic(true).withColor(ChatFormatting.DARK_GRAY)));
        nameField.setBordered(true);
        nameField.setTextColor(0xFFFFFFFF);
        nameField.setTextColorUneditable(0xFF777777);
        if (editingBind != null) {
            nameField.setValue(editingBind.getName());
        }
        this.addRenderableWidget(nameField);

        y += 30;
        int leftX = panelX + 10;
        int rightX = leftX + columnWidth + columnGap;

        // The button must exist before updateBindButtonText runs below, because that method writes
        // its message.
        bindKeyButton = Button.builder(Component.literal("Key: none"), b -> waitingForKey = true)
                .bounds(leftX, y, columnWidth, widgetHeight)
                .tooltip(Tooltip.create(Component.translatable("screen.keybinder.bind_key.tooltip")
                        .withStyle(style -> style.withColor(ChatFormatting.GRAY))))
                .build();
        this.addRenderableWidget(bindKeyButton);

        if (editingBind != null) {
            currentKeyCode = editingBind.getKeyCode();
            // A stored null mode is loaded as MESSAGE, so the toggle always starts from one of its
            // two states.
            mode = editingBind.getMode() == null ? Bind.Mode.MESSAGE : editingBind.getMode();
            updateBindButtonText();
        }

        // The lambda reads the modeButton field, which is assigned before any click can reach it.
        // The label is refreshed after each toggle.
        modeButton = Button.builder(Component.translatable(getModeTranslationKey()), b -> {
                    toggleMode();
                    modeButton.setMessage(Component.translatable(getModeTranslationKey()));
                })
                .bounds(rightX, y, columnWidth, widgetHeight)
                .tooltip(Tooltip.create(Component.translatable("screen.keybinder.mode.tooltip")
                        .withStyle(style -> style.withColor(ChatFormatting.GRAY))))
                .build();
        this.addRenderableWidget(modeButton);

        y += 30;
        // The command field sits only in the right column, under the mode button, at y = 40 + 18 +
        // 30 + 30 = 118.
        commandField = new EditBox(this.font, rightX, y, columnWidth, widgetHeight, Component.translatable("screen.keybinder.command"));
        commandField.setMaxLength(Integer.MAX_VALUE);
        commandField.setHint(Component.translatable("screen.keybinder.command.placeholder")
                .withStyle(style -> style.withItalic(true).withColor(ChatFormatting.DARK_GRAY)));
        commandField.setBordered(true);
        commandField.setTextColor(0xFFFFFFFF);
        commandField.setTextColorUneditable(0xFF777777);
        if (editingBind != null) {
            commandField.setValue(editingBind.getAction());
        }
        this.addRenderableWidget(commandField);

        // Save and Back are anchored to the screen height rather than to the form, with Back 24 px
        // below Save.
        int bottomY = this.height - 60;
        saveButton = Button.builder(Component.translatable("screen.keybinder.save"), b -> saveBind())
                .bounds(panelX + 10, bottomY, panelWidth - 20, widgetHeight)
                .tooltip(Tooltip.create(Component.translatable("screen.keybinder.save.tooltip")
                        .withStyle(style -> style.withColor(ChatFormatting.GRAY))))
                .build();
        this.addRenderableWidget(saveButton);

        // Going back throws away any input that was not saved.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.keybinder.back"), b -> this.minecraft.gui.setScreen(new MainScreen()))
                .bounds(panelX + 10, bottomY + 24, panelWidth - 20, widgetHeight)
                .tooltip(Tooltip.create(Component.translatable("screen.keybinder.back.tooltip")
                        .withStyle(style -> style.withColor(ChatFormatting.GRAY))))
                .build());

        this.setInitialFocus(nameField);
    }

    /**
     * Any mode other than MESSAGE gets the command label.
     */
    private String getModeTranslationKey() {
        return mode == Bind.Mode.MESSAGE ? "screen.keybinder.mode.message" : "screen.keybinder.mode.command";
    }

    private void toggleMode() {
        // MESSAGE switches to COMMAND, and any other value switches to MESSAGE.
        mode = mode == Bind.Mode.MESSAGE ? Bind.Mode.COMMAND : Bind.Mode.MESSAGE;
    }

    /**
     * Builds the key button's label from currentKeyCode, using the same 1000 offset that
     * mouseClicked applies. For example, 1000 is looked up as mouse button 0, and 65 as a keyboard
     * key.
     */
    private void updateBindButtonText() {
        if (currentKeyCode == 0) {
            bindKeyButton.setMessage(Component.literal("Key: none"));
            return;
        }
        Component keyText;
        // Key codes from 1000 upward encode mouse buttons
        if (currentKeyCode >= 1000) {
            keyText = InputConstants.Type.MOUSE.getOrCreate(currentKeyCode - 1000).getDisplayName();
        } else {
            keyText = InputConstants.Type.KEYSYM.getOrCreate(currentKeyCode).getDisplayName();
        }
        String keyName = keyText.getString();
        // An empty display name falls back to "?" so the label never reads just "Key: ".
        if (keyName == null || keyName.isEmpty()) keyName = "?";
        bindKeyButton.setMessage(Component.literal("Key: " + keyName).withStyle(s -> s.withColor(0xFFDDAA)));
    }

    private void saveBind() {
        // Leading and trailing spaces are trimmed off both fields before they are checked and
        // stored.
        String name = nameField.getValue().trim();
        String action = commandField.getValue().trim();
        if (name.isEmpty() || action.isEmpty() || currentKeyCode == 0) {
            // If any field is missing, saving does nothing and the form stays open with no
            // message.
            return;
        }
        // A new Bind is always built. When editing, the old instance is handed to updateBind
        // together with it rather than being changed in place.
        Bind newBind = new Bind(name, currentKeyCode, action, mode);
        if (editingBind == null) {
            BindManager.addBind(newBind);
        } else {
            BindManager.updateBind(editingBind, newBind);
        }
        this.minecraft.gui.setScreen(new MainScreen());
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // During capture the first key press is consumed. Escape cancels capture and keeps the
        // previous key. Any other key, including Enter, becomes the key.
        if (waitingForKey) {
            if (input.key() == GLFW.GLFW_KEY_ESCAPE) {
                waitingForKey = false;
                return true;
            }
            // GLFW key codes are below 1000 (the highest is 348), so they never collide with the
            // mouse offset.
            currentKeyCode = input.key();
            waitingForKey = false;
            updateBindButtonText();
            return true;
        }
        // This is checked only outside capture, so pressing Enter while waiting binds it instead
        // of saving.
        if (input.key() == GLFW.GLFW_KEY_ENTER) {
            saveBind();
            return true;
        }
        // Other keys go to the superclass, so typing in the fields and closing the screen with
        // Escape still work when no capture is running.
        return super.keyPressed(input);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean isDoubleClick) {
        if (waitingForKey) {
            // Mouse button 1 is stored as 1001, for example. This returns before super, so the
            // click is captured even over a widget and does not press that widget.
            currentKeyCode = 1000 + click.button();
            waitingForKey = false;
            updateBindButtonText();
            return true;
        }
        return super.mouseClicked(click, isDoubleClick);
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        int centerX = this.width / 2;
        int panelWidth = 360;
        int panelX = centerX - panelWidth / 2;
        int panelY = 24;
        // The panel runs from y = 24 to 32 px above the bottom, using the same panelX as init.
        int panelBottom = this.height - 32;

        // A translucent frame 4 px wide and then the gradient panel are filled before
        // super.render, so the widgets draw over them.
        context.fill(panelX - 4, panelY - 4, panelX + panelWidth + 4, panelBottom + 4, 0x66000000);
        context.fillGradient(panelX, panelY, panelX + panelWidth, panelBottom, 0xCC202020, 0xCC151515);

        super.render(context, mouseX, mouseY, delta);

        context.drawCenteredString(
                this.font,
                this.title.copy().withStyle(s -> s.withBold(true)),
                this.width / 2,
                10,
                0xFFFFFFFF
        );

        Component subtitle = Component.translatable("screen.keybinder.create.subtitle")
                .setStyle(Style.EMPTY.withColor(0xAAAAAA).withItalic(true));
        context.drawCenteredString(this.font, subtitle, this.width / 2, 22, 0xFFAAAAAA);

        int sectionDividerY = 80;
        context.fill(panelX + 10, sectionDividerY, panelX + panelWidth - 10, sectionDividerY + 1, 0x44FFFFFF);

        Component sectionTitle = Component.translatable("screen.keybinder.section.binds")
                .withStyle(s -> s.withColor(0xFFC28C).withBold(true));
        context.drawString(this.font, sectionTitle, panelX + 14, sectionDividerY + 6, 0xFFFFC28C);

        Component nameHint = Component.translatable("screen.keybinder.name.hint")
                .withStyle(s -> s.withColor(0x888888));
        // This hint is drawn at the same fixed y = 80 as the divider line above.
        context.drawCenteredString(this.font, nameHint, this.width / 2, 80, 0xFF888888);

        // The hint is chosen each frame from the current mode, so it changes as soon as the mode
        // button is toggled.
        Component modeHint = mode == Bind.Mode.MESSAGE
                ? Component.translatable("screen.keybinder.mode.message.hint")
                .withStyle(s -> s.withColor(0x8FD08F))
                : Component.translatable("screen.keybinder.mode.command.hint")
                .withStyle(s -> s.withColor(0x8FB3D0));
        context.drawString(this.font, modeHint, panelX + 14, sectionDividerY + 24, 0xFFFFFFFF);

        renderCommandSuggestions(context);

        // The dimming overlay is drawn after the widgets and suggestions so it covers them while a
        // key is awaited. The footer hint is drawn after it and stays bright.
        if (waitingForKey) {
            context.fill(0, 0, this.width, this.height, 0x88000000);
            Component overlayTitle = Component.translatable("screen.keybinder.press_key.title")
                    .withStyle(s -> s.withBold(true).withColor(0xFFDD88));
            Component overlayHint = Component.translatable("screen.keybinder.press_key.hint")
                    .withStyle(s -> s.withColor(0xFFEED0));
            context.drawCenteredString(this.font, overlayTitle, this.width / 2, this.height / 2 - 4, 0xFFFFDD88);
            context.drawCenteredString(this.font, overlayHint, this.width / 2, this.height / 2 + 10, 0xFFFFEED0);
        }

        Component bottomHint = Component.translatable("screen.keybinder.footer.hint")
                .withStyle(s -> s.withColor(0x777777).withItalic(true));
        context.drawCenteredString(this.font, bottomHint, this.width / 2, this.height - 14, 0xFF777777);
    }

    private void renderCommandSuggestions(GuiGraphics context) {
        // Suggestions appear only while the command field has focus.
        if (commandField == null || !commandField.isFocused()) {
            return;
        }
        String text = commandField.getValue();
        // Text not starting with "/" is treated as a chat message and gets no suggestions.
        if (text == null || text.isEmpty() || !text.startsWith("/")) {
            return;
        }

        String lower = text.toLowerCase();
        List<String> matches = new ArrayList<>();
        for (String suggestion : COMMAND_SUGGESTIONS) {
            // Typing "/" matches all six entries. "/W" is lowercased to "/w" and matches only
            // "/warp".
            if (suggestion.toLowerCase().startsWith(lower)) {
                matches.add(suggestion);
            }
        }

        int x = commandField.getX();
        int y = commandField.getY() + commandField.getHeight() + 3;

        // When the text starts with "/" but nothing matches, a single muted hint line is drawn in
        // place of the list.
        if (matches.isEmpty()) {
            Component hint = Component.translatable("screen.keybinder.command.suggestion.none")
                    .withStyle(s -> s.withColor(0x555555).withItalic(true));
            context.drawString(this.font, hint, x, y, 0xFF555555);
            return;
        }

        for (int i = 0; i < matches.size(); i++) {
            String s = matches.get(i);
            // The first match is drawn in green and the others in grey.
            int color = i == 0 ? 0xFFA0E0A0 : 0xFFC0C0C0;
            // Each row steps down by lineHeight + 1 px.
            context.drawString(this.font, Component.literal(s), x, y + i * (this.font.lineHeight + 1), color);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while the form is open.
        return false;
    }
}
