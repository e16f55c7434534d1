package org.renvanor.keybinder.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.renvanor.keybinder.client.logic.Bind;
import org.renvanor.keybinder.client.logic.BindManager;

/**
 * Creates a new bind when editingBind is null, otherwise replaces editingBind with the edited
 * copy.
 */
@Environment(EnvType.CLIENT)
public class CreateBindScreen extends class_437 {
    private final Bind editingBind;
    private class_342 nameField;
    private class_342 commandField;
    private class_4185 bindKeyButton;
    private class_4185 modeButton;
    private class_4185 saveButton;
    /**
     * 0 means no key chosen yet. saveBind refuses to save while it is 0.
     */
    private int currentKeyCode = 0;
    /**
     * While true, the next key press or mouse click becomes the bind's key instead of being
     * handled normally.
     */
    private boolean waitingForKey = false;
    private Bind.Mode mode = Bind.Mode.MESSAGE;
    /**
     * Entries ending in a space are prefixes that expect an argument after them.
     */
    private static final List<String> COMMAND_SUGGESTIONS = List.of("/home", "/spawn", "/warp", "/msg ", "/tpa ", "/rtp");

    public CreateBindScreen(Bind editingBind) {
        super(class_2561.method_43471("screen.keybinder.create"));
        this.editingBind = editingBind;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int panelWidth = 360;
        int panelX = centerX - panelWidth / 2;
        int y = 40;
        int height = 20;
        int columnGap = 14;
        // (360 - 20 - 14) / 2 = 163 px per column. The right column starts 177 px after the left
        // one.
        int columnWidth = (panelWidth - 20 - columnGap) / 2;

        // The heading is a button with a no-op action, used only to show the bold label.
        class_4185 nameLabel = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("screen.keybinder.name_label")
                        .method_27661()
                        .method_27694(style -> style.method_10982(true)),
                b -> {}
        ).method_46434(panelX + 10, y, panelWidth - 20, 14).method_46431());
        nameLabel.field_22763 = false;

        y += 18;
        nameField = new class_342(this.field_22793, panelX + 10, y, panelWidth - 20, height, class_2561.method_43471("screen.keybinder.name"));
        nameField.method_1880(Integer.MAX_VALUE);
        nameField.method_47404(class_2561.method_43471("screen.keybinder.name.placeholder")
                .method_27661()
                .method_27694(style -> style.method_10978(true).method_10977(class_124.field_1063)));
        nameField.method_1858(true);
        nameField.method_1868(0xFFFFFFFF);
        nameField.method_1860(0xFF777777);
        if (editingBind != null) {
            nameField.method_1852(editingBind.getName());
        }
        this.method_37063(nameField);

        y += 30;
        int leftX = panelX + 10;
        int rightX = leftX + columnWidth + columnGap;

        bindKeyButton = class_4185.method_46430(class_2561.method_43470("Key: none"), b -> waitingForKey = true)
                .method_46434(leftX, y, columnWidth, height)
                .method_46436(class_7919.method_47407(class_2561.method_43471("screen.keybinder.bind_key.tooltip")
                        .method_27661()
                        .method_27694(style -> style.method_10977(class_124.field_1080))))
                .method_46431();
        this.method_37063(bindKeyButton);

        // This must run after bindKeyButton is assigned, because updateBindButtonText writes to
        // that button. A null mode falls back to MESSAGE.
        if (editingBind != null) {
            currentKeyCode = editingBind.getKeyCode();
            mode = editingBind.getMode() == null ? Bind.Mode.MESSAGE : editingBind.getMode();
            updateBindButtonText();
        }

        // The label is set once at build time, so it has to be reset after each toggle.
        modeButton = class_4185.method_46430(class_2561.method_43471(getModeTranslationKey()), b -> {
                    toggleMode();
                    modeButton.method_25355(class_2561.method_43471(getModeTranslationKey()));
                })
                .method_46434(rightX, y, columnWidth, height)
                .method_46436(class_7919.method_47407(class_2561.method_43471("screen.keybinder.mode.tooltip")
                        .method_27661()
                        .method_27694(style -> style.method_10977(class_124.field_1080))))
                .method_46431();
        this.method_37063(modeButton);

        y += 30;
        // The command field takes only the right column, below the mode button.
        commandField = new class_342(this.field_22793, rightX, y, columnWidth, height, class_2561.method_43471("screen.keybinder.command"));
        commandField.method_1880(Integer.MAX_VALUE);
        commandField.method_47404(class_2561.method_43471("screen.keybinder.command.placeholder")
                .method_27661()
                .method_27694(style -> style.method_10978(true).method_10977(class_124.field_1063)));
        commandField.method_1858(true);
        commandField.method_1868(0xFFFFFFFF);
        commandField.method_1860(0xFF777777);
        if (editingBind != null) {
            commandField.method_1852(editingBind.getAction());
        }
        this.method_37063(commandField);

        int bottomY = this.field_22790 - 60;
        saveButton = class_4185.method_46430(class_2561.method_43471("screen.keybinder.save"), b -> saveBind())
                .method_46434(panelX + 10, bottomY, panelWidth - 20, height)
                .method_46436(class_7919.method_47407(class_2561.method_43471("screen.keybinder.save.tooltip")
                        .method_27661()
                        .method_27694(style -> style.method_10977(class_124.field_1080))))
                .method_46431();
        this.method_37063(saveButton);

        // Back sits 24 px below save, which is 20 px of button plus a 4-px gap.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.back"), b -> this.field_22787.method_1507(new MainScreen()))
                .method_46434(panelX + 10, bottomY + 24, panelWidth - 20, height)
                .method_46436(class_7919.method_47407(class_2561.method_43471("screen.keybinder.back.tooltip")
                        .method_27661()
                        .method_27694(style -> style.method_10977(class_124.field_1080))))
                .method_46431());

        this.method_48265(nameField);
    }

    private String getModeTranslationKey() {
        return mode == Bind.Mode.MESSAGE ? "screen.keybinder.mode.message" : "screen.keybinder.mode.command";
    }

    private void toggleMode() {
        mode = mode == Bind.Mode.MESSAGE ? Bind.Mode.COMMAND : Bind.Mode.MESSAGE;
    }

    private void updateBindButtonText() {
        // Key code 0 is the unset state and is shown as "Key: none".
        if (currentKeyCode == 0) {
            bindKeyButton.method_25355(class_2561.method_43470("Key: none"));
            return;
        }
        class_2561 keyText;
        // Key codes from 1000 upward encode mouse buttons
        if (currentKeyCode >= 1000) {
            class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(currentKeyCode - 1000);
            keyText = key.method_27445();
        } else {
            class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(currentKeyCode);
            keyText = key.method_27445();
        }
        String keyName = keyText.getString();
        // An empty key name falls back to "?" so the label never ends at "Key: ".
        if (keyName == null || keyName.isEmpty()) keyName = "?";
        bindKeyButton.method_25355(class_2561.method_43470("Key: " + keyName).method_27694(s -> s.method_36139(0xFFDDAA)));
    }

    private void saveBind() {
        String name = nameField.method_1882().trim();
        String action = commandField.method_1882().trim();
        // A name or action that is blank after trimming, or a missing key, makes saving do nothing
        // and keeps the screen open.
        if (name.isEmpty() || action.isEmpty() || currentKeyCode == 0) {
            return;
        }
        Bind newBind = new Bind(name, currentKeyCode, action, mode);
        if (editingBind == null) {
            BindManager.addBind(newBind);
        } else {
            // The original instance passed to the constructor is the one replaced.
            BindManager.updateBind(editingBind, newBind);
        }
        // After saving, the main screen opens, not the list.
        this.field_22787.method_1507(new MainScreen());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // During capture the first key press is consumed. Code 256 cancels capture and keeps the
        // previous key. Any other code, including 257, becomes the key.
        if (waitingForKey) {
            if (input.comp_4795() == 256) {
                waitingForKey = false;
                return true;
            }
            currentKeyCode = input.comp_4795();
            waitingForKey = false;
            updateBindButtonText();
            return true;
        }
        // This is checked only outside capture, so pressing 257 while waiting binds it instead of
        // saving.
        if (input.comp_4795() == 257) {
            saveBind();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean isDoubleClick) {
        if (waitingForKey) {
            // Mouse button n is stored as 1000 + n, for example button 1 becomes 1001. Any click
            // is captured while waiting, including one on another widget.
            currentKeyCode = 1000 + click.method_74245();
            waitingForKey = false;
            updateBindButtonText();
            return true;
        }
        return super.method_25402(click, isDoubleClick);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;
        int panelWidth = 360;
        int panelX = centerX - panelWidth / 2;
        int panelY = 24;
        int panelBottom = this.field_22790 - 32;

        // The panel is drawn before super, so the widgets appear on top of it. The outer rectangle
        // extends 4 px on every side to form a border.
        context.method_25294(panelX - 4, panelY - 4, panelX + panelWidth + 4, panelBottom + 4, 0x66000000);
        context.method_25296(panelX, panelY, panelX + panelWidth, panelBottom, 0xCC202020, 0xCC151515);

        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(
                this.field_22793,
                this.field_22785.method_27661().method_27694(s -> s.method_10982(true)),
                this.field_22789 / 2,
                10,
                0xFFFFFF
        );

        class_2561 subtitle = class_2561.method_43471("screen.keybinder.create.subtitle")
                .method_27661()
                .method_10862(class_2583.field_24360.method_36139(0xAAAAAA).method_10978(true));
        context.method_27534(this.field_22793, subtitle, this.field_22789 / 2, 22, 0xAAAAAA);

        int sectionDividerY = 80;
        context.method_25294(panelX + 10, sectionDividerY, panelX + panelWidth - 10, sectionDividerY + 1, 0x44FFFFFF);

        class_2561 sectionTitle = class_2561.method_43471("screen.keybinder.section.binds")
                .method_27661()
                .method_27694(s -> s.method_36139(0xFFC28C).method_10982(true));
        context.method_27535(this.field_22793, sectionTitle, panelX + 14, sectionDividerY + 6, 0xFFC28C);

        class_2561 nameHint = class_2561.method_43471("screen.keybinder.name.hint")
                .method_27661()
                .method_27694(s -> s.method_36139(0x888888));
        context.method_27534(this.field_22793, nameHint, this.field_22789 / 2, 80, 0x888888);

        class_2561 modeHint = mode == Bind.Mode.MESSAGE
                ? class_2561.method_43471("screen.keybinder.mode.message.hint")
                .method_27661()
                .method_27694(s -> s.method_36139(0x8FD08F))
                : class_2561.method_43471("screen.keybinder.mode.command.hint")
                .method_27661()
                .method_27694(s -> s.method_36139(0x8FB3D0));
        context.method_27535(this.field_22793, modeHint, panelX + 14, sectionDividerY + 24, 0xFFFFFF);

        renderCommandSuggestions(context);

        // The overlay is drawn after the widgets, so it dims them while a key is awaited.
        if (waitingForKey) {
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
            class_2561 overlayTitle = class_2561.method_43471("screen.keybinder.press_key.title")
                    .method_27661()
                    .method_27694(s -> s.method_10982(true).method_36139(0xFFDD88));
            class_2561 overlayHint = class_2561.method_43471("screen.keybinder.press_key.hint")
                    .method_27661()
                    .method_27694(s -> s.method_36139(0xFFEED0));
            context.method_27534(this.field_22793, overlayTitle, this.field_22789 / 2, this.field_22790 / 2 - 4, 0xFFDD88);
            context.method_27534(this.field_22793, overlayHint, this.field_22789 / 2, this.field_22790 / 2 + 10, 0xFFEED0);
        }

        // The footer is drawn last, so it stays undimmed even under the capture overlay.
        class_2561 bottomHint = class_2561.method_43471("screen.keybinder.footer.hint")
                .method_27661()
                .method_27694(s -> s.method_36139(0x777777).method_10978(true));
        context.method_27534(this.field_22793, bottomHint, this.field_22789 / 2, this.field_22790 - 14, 0x777777);
    }

    /**
     * Draws suggestions under the command field. The null check covers rendering before
     * commandField is created.
     */
    private void renderCommandSuggestions(class_332 context) {
        if (commandField == null || !commandField.method_25370()) {
            return;
        }
        String text = commandField.method_1882();
        // Suggestions appear only for text that starts with "/".
        if (text == null || text.isEmpty() || !text.startsWith("/")) {
            return;
        }

        String lower = text.toLowerCase();
        List<String> matches = new ArrayList<>();
        for (String suggestion : COMMAND_SUGGESTIONS) {
            // This is a case-insensitive prefix test: "/H" matches "/home", but "/home x" matches
            // nothing because the typed text is longer than the suggestion.
            if (suggestion.toLowerCase().startsWith(lower)) {
                matches.add(suggestion);
            }
        }

        int x = commandField.method_46426();
        // The list starts 3 px below the bottom edge of the field.
        int y = commandField.method_46427() + commandField.method_25364() + 3;

        if (matches.isEmpty()) {
            class_2561 hint = class_2561.method_43471("screen.keybinder.command.suggestion.none")
                    .method_27661()
                    .method_27694(s -> s.method_36139(0x555555).method_10978(true));
            context.method_27535(this.field_22793, hint, x, y, 0x555555);
            return;
        }

        for (int i = 0; i < matches.size(); i++) {
            String s = matches.get(i);
            // The first match is highlighted green and the rest are grey.
            int color = i == 0 ? 0xA0E0A0 : 0xC0C0C0;
            // Each row steps down by field_2000 + 1 px.
            context.method_27535(this.field_22793, class_2561.method_43470(s), x, y + i * (this.field_22793.field_2000 + 1), color);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
