/*
 * Sends a bind's action text to the server through the client player's connection, either as a
 * command or as a chat message depending on the bind's mode.
 */
package org.renvanor.keybinder.client.logic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;

@Environment(EnvType.CLIENT)
public class BindExecutor {
    public static void execute(Bind bind) {
        Minecraft client = Minecraft.getInstance();
        // Nothing is sent while player is null, since both send calls below go through it.
        if (client.player == null) return;

        String action = bind.getAction();
        if (action == null || action.isEmpty()) return;
        
        Bind.Mode mode = bind.getMode();
        // A null mode falls back to MESSAGE, the same default BindManager.load applies.
        if (mode == null) mode = Bind.Mode.MESSAGE;

        switch (mode) {
            case COMMAND:
                // Only one leading slash is stripped before sendCommand: "/home" becomes "home",
                // while "//x" becomes "/x".
                if (action.startsWith("/")) {
                    action = action.substring(1);
                }
                client.player.connection.sendCommand(action);
                break;
            case MESSAGE:
                client.player.connection.sendChat(action);
                break;
        }
    }
}
