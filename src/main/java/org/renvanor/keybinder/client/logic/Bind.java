/*
 * Holds one keybind as mutable fields: a name, a key code, the action text, and a Mode choosing
 * whether that text goes out as a command or a chat message.
 */
package org.renvanor.keybinder.client.logic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Bind {
    @Environment(EnvType.CLIENT)
    public enum Mode { COMMAND, MESSAGE }

    private String name;
    private int keyCode;
    private String action;
    /**
     * Can be null, via the four-argument constructor or setMode; BindExecutor and BindManager.load
     * both read null as MESSAGE.
     */
    private Mode mode;

    public Bind(String name, int keyCode, String action, Mode mode) {
        this.name = name;
        this.keyCode = keyCode;
        this.action = action;
        this.mode = mode;
    }

    public Bind(String name, int keyCode, String action) {
        this(name, keyCode, action, Mode.MESSAGE);
    }

    public String getName() { return name; }
    public int getKeyCode() { return keyCode; }
    public String getAction() { return action; }
    public Mode getMode() { return mode; }

    public void setName(String name) { this.name = name; }
    public void setKeyCode(int keyCode) { this.keyCode = keyCode; }
    public void setAction(String action) { this.action = action; }
    public void setMode(Mode mode) { this.mode = mode; }
}
