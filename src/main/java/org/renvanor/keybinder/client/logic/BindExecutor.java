package org.renvanor.keybinder.client.logic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class BindExecutor {
    public static void execute(Bind bind) {
        class_310 client = class_310.method_1551();
        // Nothing is sent while field_1724 is null, since both send calls below go through it.
        if (client.field_1724 == null) return;

        String action = bind.getAction();
        if (action == null || action.isEmpty()) return;
        
        Bind.Mode mode = bind.getMode();
        // A null mode falls back to MESSAGE, the same default Bind and load use.
        if (mode == null) mode = Bind.Mode.MESSAGE;

        switch (mode) {
            case COMMAND:
                // Only one leading slash is stripped: "//x" is passed on as "/x".
                if (action.startsWith("/")) {
                    action = action.substring(1);
                }
                client.field_1724.field_3944.method_45730(action);
                break;
            case MESSAGE:
                client.field_1724.field_3944.method_45729(action);
                break;
        }
    }
}
