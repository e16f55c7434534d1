// Stand-in for the Minecraft client's start, the host that loads this mod. It does Fabric
// Loader's part (the entrypoints named in fabric.mod.json, the mods' lang files), then takes the
// player's input as typed commands, one a line, and prints what the screen draws and what the
// server receives. With -Dfabric-api.datagen it runs the data generators instead.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final String USAGE =
            "usage: join | leave | press KEY | release KEY | tick [N] | click LABEL [N] | type TEXT | screen | controls";

    private final Minecraft minecraft;
    private final PrintStream out;
    private double mouseX;
    private double mouseY;

    private Main(Minecraft minecraft, PrintStream out) {
        this.minecraft = minecraft;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        if (System.getProperty("fabric-api.datagen") != null) {
            runDatagen(Path.of(System.getProperty("fabric-api.datagen.output-dir", "src/main/generated")), System.out);
            return;
        }
        int dirArg = Arrays.asList(args).indexOf("--gameDir") + 1;
        Main game = start(new File(dirArg > 0 && dirArg < args.length ? args[dirArg] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.command(line);
        }
    }

    /** Loads the mods into a new client: their lang files, then the main and client entrypoints. */
    public static Main start(File gameDirectory, PrintStream out) throws IOException {
        Main game = new Main(new Minecraft(gameDirectory), out);
        // A client started again in the same JVM begins with no tick handlers.
        ClientTickEvents.END_CLIENT_TICK.handlers().clear();
        FabricLoader loader = FabricLoader.getInstance();
        Language.load(loader.getAllMods().stream().map(mod -> mod.get("id").getAsString()).toList());
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return game;
    }

    /** Calls each fabric-datagen entrypoint, then runs the packs that they created. */
    public static void runDatagen(Path outputDir, PrintStream out) throws IOException {
        FabricDataGenerator generator = new FabricDataGenerator(outputDir);
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        generator.run(out);
    }

    /** One line of input; a blank line or one that starts with # is skipped. */
    public void command(String line) {
        if (line.isBlank() || line.strip().startsWith("#")) return;
        String[] words = line.strip().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Screen screen = minecraft.gui.screen();
        try {
            switch (words[0]) {
                case "join" -> minecraft.player = new LocalPlayer(new ClientPacketListener(out));
                case "leave" -> {
                    minecraft.player = null;
                    minecraft.gui.setScreen(null);
                }
                case "press" -> press(key(arg));
                case "release" -> setDown(key(arg), false);
                case "tick" -> {
                    for (int n = arg.isEmpty() ? 1 : Integer.parseInt(arg); n > 0; n--) {
                        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(minecraft));
                    }
                }
                case "click" -> click(arg);
                case "type" -> {
                    if (screen == null) out.println("no screen");
                    else for (char c : arg.toCharArray()) screen.charTyped(c);
                }
                case "screen" -> printScreen(screen);
                case "controls" -> {
                    for (KeyMapping mapping : minecraft.keyMappings) {
                        out.println(mapping.getCategory().label().getString() + ": "
                                + Component.translatable(mapping.getName()).getString() + " = "
                                + mapping.getKey().getDisplayName().getString());
                    }
                }
                default -> out.println(USAGE);
            }
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage() + "; " + USAGE);
        }
    }

    /** KEY as Minecraft names keys, less "key.keyboard." or "key.": z, f1, escape, mouse.left. */
    private static InputConstants.Key key(String name) {
        return InputConstants.getKey(name.startsWith("mouse.") ? "key." + name : "key.keyboard." + name);
    }

    private void setDown(InputConstants.Key key, boolean down) {
        GLFW.setDown(minecraft.getWindow().handle(), key.getType() == InputConstants.Type.MOUSE, key.getValue(), down);
    }

    /** The open screen takes the press; with none, each key mapping on that key is clicked. */
    private void press(InputConstants.Key key) {
        setDown(key, true);
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            minecraft.keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
        } else if (key.getType() == InputConstants.Type.MOUSE) {
            screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, key.getValue()), false);
        } else {
            screen.keyPressed(new KeyEvent(key.getValue()));
        }
    }

    /** Moves the mouse to the centre of the Nth widget showing LABEL, and clicks there. */
    private void click(String arg) {
        String label = arg;
        int n = 1;
        int space = arg.lastIndexOf(' ');
        if (space > 0 && arg.substring(space + 1).matches("\\d+")) {
            label = arg.substring(0, space);
            n = Integer.parseInt(arg.substring(space + 1));
        }
        Screen screen = minecraft.gui.screen();
        if (screen == null) {
            out.println("no screen");
            return;
        }
        for (AbstractWidget widget : screen.children()) {
            if (widget.shownText().equals(label) && --n == 0) {
                mouseX = widget.getX() + widget.getWidth() / 2.0;
                mouseY = widget.getY() + widget.getHeight() / 2.0;
                InputConstants.Key left = InputConstants.getKey("key.mouse.left");
                press(left);
                setDown(left, false);
                return;
            }
        }
        out.println("no widget \"" + label + "\"");
    }

    /** The screen's title, then what its render draws, top to bottom. */
    private void printScreen(Screen screen) {
        if (screen == null) {
            out.println("no screen");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, (int) mouseX, (int) mouseY, 0);
        out.println("screen \"" + screen.getTitle().getString() + "\"");
        graphics.drawn().stream()
                .sorted(Comparator.comparingInt(GuiGraphics.Drawn::y).thenComparingInt(GuiGraphics.Drawn::x))
                .forEach(drawn -> out.println("  " + drawn.what() + " at " + drawn.x() + "," + drawn.y()));
    }
}
