/*
 * Keeps the bind list in static state and mirrors it as pretty-printed JSON to
 * config/keybinder/binds.json in the game directory. load swaps in the file's list, or writes the
 * current list when no file exists. add, remove, and a successful update or undo each rewrite the
 * whole file. Removed binds go onto an undo history capped at two.
 */
package org.renvanor.keybinder.client.logic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;

@Environment(EnvType.CLIENT)
public class BindManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<Bind>>(){}.getType();
    private static List<Bind> binds = new ArrayList<>();
    private static final Deque<Bind> undoStack = new ArrayDeque<>(2);

    private static Path getConfigPath() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("keybinder").resolve("binds.json");
    }

    public static void load() {
        try {
            Path path = getConfigPath();
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                save();
                return;
            }
            String json = Files.readString(path);
            List<Bind> loaded = GSON.fromJson(json, LIST_TYPE);
            // A file whose JSON is just null parses to null, leaving the current list in place.
            if (loaded != null) {
                // Binds stored without a mode default to MESSAGE
                for (Bind b : loaded) {
                    if (b.getMode() == null) {
                        b.setMode(Bind.Mode.MESSAGE);
                    }
                }
                binds = loaded;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            Path path = getConfigPath();
            Files.createDirectories(path.getParent());
            String json = GSON.toJson(binds, LIST_TYPE);
            Files.writeString(path, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<Bind> getBinds() {
        return binds;
    }

    public static void addBind(Bind bind) {
        binds.add(bind);
        save();
    }

    public static void removeBind(Bind bind) {
        binds.remove(bind);
        pushUndo(bind);
        save();
    }

    public static void updateBind(Bind oldBind, Bind newBind) {
        // Bind does not override equals, so oldBind must be the same instance held in the list; if
        // not, nothing changes or saves.
        int index = binds.indexOf(oldBind);
        if (index >= 0) {
            binds.set(index, newBind);
            save();
        }
    }

    public static void pushUndo(Bind bind) {
        // The oldest entry is dropped once two are held: after removing A, B and C, the history
        // holds B then C.
        if (undoStack.size() >= 2) {
            undoStack.removeFirst();
        }
        undoStack.addLast(bind);
    }

    public static void undo() {
        if (!undoStack.isEmpty()) {
            // Re-adds the latest removed bind at the end, not at its former index.
            Bind restored = undoStack.removeLast();
            binds.add(restored);
            save();
        }
    }
}
