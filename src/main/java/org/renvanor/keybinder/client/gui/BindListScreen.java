package org.renvanor.keybinder.client.gui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.renvanor.keybinder.client.logic.Bind;
import org.renvanor.keybinder.client.logic.BindManager;

/**
 * Lists every saved bind as one row with name, action, mode, key, and edit and delete buttons. The
 * list does not scroll.
 */
@Environment(EnvType.CLIENT)
public class BindListScreen extends class_437 {
    public BindListScreen() {
        super(class_2561.method_43471("screen.keybinder.list"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = 40;
        int height = 20;
        int listEntryHeight = 25;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.undo"), button -> {
            BindManager.undo();
            // A fresh screen is opened so the rows are rebuilt from the list as it is after the
            // undo.
            this.field_22787.method_1507(new BindListScreen());
        }).method_46434(centerX - 60, 10, 120, height).method_46431());

        List<Bind> binds = BindManager.getBinds();
        for (int i = 0; i < binds.size(); i++) {
            Bind bind = binds.get(i);
            // Rows start at y=40 and are 25 apart, leaving 5 px between 20-px buttons. For
            // example, the third bind (i=2) sits at y=90.
            int entryY = y + i * listEntryHeight;
            
            // A null mode is shown as MESSAGE, the same fallback CreateBindScreen uses when
            // editing.
            String text = bind.getName() + " : " + bind.getAction() + " [" + (bind.getMode() == null ? "MESSAGE" : bind.getMode().name()) + "]";
            // This button has a no-op action and only displays the text.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(text), b -> {})
                    .method_46434(centerX - 150, entryY, 220, height)
                    .method_46431());
            
            String keyName;
            // Any exception from the key lookup shows "?" for this row instead of abandoning the
            // rest of the list.
            try {
                // Key codes from 1000 upward encode mouse buttons
                if (bind.getKeyCode() >= 1000) {
                    // For example, a stored 1001 looks up mouse button 1.
                    class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(bind.getKeyCode() - 1000);
                    keyName = key.method_27445().getString();
                } else {
                    class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(bind.getKeyCode());
                    keyName = key.method_27445().getString();
                }
            } catch (Exception e) {
                keyName = "?";
            }

            // Row columns relative to centerX: label -150..+70, key +75..+115, edit +120..+170,
            // delete +175..+225.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(keyName), b -> {})
                    .method_46434(centerX + 75, entryY, 40, height)
                    .method_46431());
            
            this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.edit"), b -> this.field_22787.method_1507(new CreateBindScreen(bind)))
                    .method_46434(centerX + 120, entryY, 50, height)
                    .method_46431());
                    
            this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.delete"), b -> {
                // The bind captured here is the instance that was in the list when the screen was
                // built.
                BindManager.removeBind(bind);
                // Reopening the screen rebuilds the rows without the removed bind.
                this.field_22787.method_1507(new BindListScreen());
            }).method_46434(centerX + 175, entryY, 50, height).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.back"), button -> this.field_22787.method_1507(new MainScreen()))
                .method_46434(centerX - 60, this.field_22790 - 30, 120, height)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
