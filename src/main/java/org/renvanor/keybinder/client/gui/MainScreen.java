package org.renvanor.keybinder.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class MainScreen extends class_437 {
    public MainScreen() {
        super(class_2561.method_43471("screen.keybinder.main"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int width = 120;
        int height = 20;

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.create"), button -> {
            // Passing null makes CreateBindScreen add a new bind instead of replacing one.
            this.field_22787.method_1507(new CreateBindScreen(null));
        }).method_46434(centerX - width / 2, centerY - 25, width, height).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.keybinder.list"), button -> {
            // The 20-px buttons sit at centerY-25 and centerY+5, leaving a 10-px gap. The title is
            // drawn above them at centerY-60.
            this.field_22787.method_1507(new BindListScreen());
        }).method_46434(centerX - width / 2, centerY + 5, width, height).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 60, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
