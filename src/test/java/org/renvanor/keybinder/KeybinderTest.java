/*
 * Tests the keybinder mod end to end: it starts a client on a temporary game folder, optionally
 * with config/keybinder.json written first, then drives it with text commands such as join, press
 * k, tick, click and screen. Each test calls start before send, and send clears the shared output
 * buffer so each call returns only what its own commands printed. The config helper reads back the
 * file the mod saved. The tests cover the menu key, adding, editing and removing binds, firing
 * binds as commands or chat, datagen, and binds whose key name or command can't be used.
 */
package org.renvanor.keybinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod as the stand-in client loads it from fabric.mod.json, through the start's commands. */
class KeybinderTest {

    /**
     * JUnit gives each test a fresh empty folder, so no test sees a config file left by another.
     */
    @TempDir
    Path gameDir;

    /**
     * The client prints into this buffer across every start in a test, and send resets it before
     * each batch.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Each call to start replaces this, so send always drives the latest client.
     */
    private Main game;

    /** Starts the client, with these binds already in config/keybinder.json. */
    private void start(String bindsJson) throws IOException {
        // Null writes no file, so the mod starts with no binds; the add test relies on the file
        // staying absent until a save succeeds.
        if (bindsJson != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/keybinder.json"), bindsJson);
        }
        game = Main.start(gameDir.toFile(), new PrintStream(output, true));
    }

    /** Runs the commands and returns what they printed. */
    private String send(String... lines) {
        // Clearing first keeps text printed by start or by earlier sends out of the result.
        output.reset();
        for (String line : lines) game.command(line);
        return output.toString();
    }

    private String config() throws IOException {
        return Files.readString(gameDir.resolve("config/keybinder.json"));
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so a part at the very end still counts:
        // "a,b," split on "," gives 3 pieces, so the count is 2; Pattern.quote makes the part
        // match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void startRunsTheEntrypointsRegistersTheMenuKeyAndLoadsTheBinds() throws IOException {
        // Standard error is swapped for a buffer only around start, and the finally block puts it
        // back even if start throws, so the load message can be checked.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            start("[{\"keyName\": \"key.keyboard.z\", \"command\": \"/kit pvp\"}]");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Keybinder loaded"));
        // The menu key appears in Controls under the mod's category with K as its key.
        assertTrue(send("controls").contains("Keybinder: Open Keybinder menu = K"));
        assertTrue(send("join", "press k", "tick", "screen").contains("\"Z: /kit pvp\""));

        // A config that isn't JSON starts the client with no binds.
        start("[{\"keyName\": \"key.keyboard.z\"");
        // This second start replaces the first client in the same folder, after the broken JSON
        // was written over the old config; the menu still opens but shows no Z row.
        String menu = send("join", "press k", "tick", "screen");
        assertTrue(menu.startsWith("screen \"Keybinder\"") && !menu.contains("Z: "));
    }

    @Test
    void menuKeyOpensTheMenuOnlyInAWorldWithNoScreenOpen() throws IOException {
        start(null);
        // Before join there is no player, so pressing K opens nothing.
        assertTrue(send("press k", "tick", "screen").contains("no screen"));
        send("join", "press k");
        // A screen opened between the press and the tick must stay open rather than be replaced by
        // the menu.
        Minecraft.getInstance().gui.setScreen(new Screen(Component.literal("Chat")) {});
        assertTrue(send("tick", "screen").startsWith("screen \"Chat\""));
        send("leave", "release k");
        assertTrue(send("join", "press k", "tick", "screen").startsWith("screen \"Keybinder\""));
    }

    @Test
    void addSavesOnlyABindWithAKeyAndACommand() throws IOException {
        start(null);
        send("join", "press k", "tick", "click Add");
        // With neither a key nor a command, Save asks for the key first; once a key is picked, it
        // asks for the command.
        assertTrue(send("click Save", "screen").contains("\"Pick a key first.\""));
        send("click Assign key", "press z", "release z");
        assertTrue(send("click Save", "screen").contains("\"Type a command or chat line.\""));
        // Failed saves leave no file behind.
        assertFalse(Files.exists(gameDir.resolve("config/keybinder.json")));

        // The command box is clicked by its hint text, which an empty box shows.
        String menu = send("click /kit pvp or hello", "type /kit pvp", "click Save", "screen");
        assertTrue(menu.startsWith("screen \"Keybinder\""));
        assertTrue(menu.contains("\"Z: /kit pvp\""));
        assertTrue(config().contains("\"key.keyboard.z\"") && config().contains("\"/kit pvp\""));
    }

    @Test
    void editKeepsTheBindsPlaceAndMovingItOntoAKeyRemovesTheBindThere() throws IOException {
        start("[{\"keyName\": \"key.keyboard.z\", \"command\": \"/a\"},"
                + " {\"keyName\": \"key.keyboard.c\", \"command\": \"/b\"}]");
        send("join", "press k", "tick", "click Edit", "click /a", "type b", "click Save");
        String menu = send("screen");
        // The edited bind keeps its first place, ahead of C, and typing appends to the old text,
        // so /a plus b gives /ab.
        assertTrue(menu.indexOf("\"Z: /ab\"") >= 0 && menu.indexOf("\"Z: /ab\"") < menu.indexOf("\"C: /b\""));

        // Moving the bind from Z onto C drops the C bind that was there, leaving one entry in the
        // file.
        menu = send("click Edit", "click Key: Z", "press c", "click Save", "screen");
        assertTrue(menu.contains("\"C: /ab\""));
        assertFalse(menu.contains("/b\""));
        assertEquals(1, count(config(), "keyName"));
    }

    @Test
    void removeDropsTheRowAndTheFilesEntryAndDoneClosesTheMenu() throws IOException {
        start("[{\"keyName\": \"key.keyboard.z\", \"command\": \"/a\"},"
                + " {\"keyName\": \"key.keyboard.c\", \"command\": \"/b\"}]");
        // Clicking the first X removes the Z bind, the first row, and the file is saved at once
        // without it.
        String menu = send("join", "press k", "tick", "click X", "screen");
        assertFalse(menu.contains("Z: /a"));
        assertTrue(menu.contains("\"C: /b\""));
        assertFalse(config().contains("/a"));
        // Done closes the menu, so screen prints only "no screen".
        assertEquals("no screen\n", send("click Done", "screen"));
    }

    @Test
    void aFreshPressFiresOnceAsCommandOrChatAndOnlyInGame() throws IOException {
        start("[{\"keyName\": \"key.keyboard.z\", \"command\": \"/kit pvp\"},"
                + " {\"keyName\": \"key.keyboard.h\", \"command\": \"hello\"},"
                + " {\"keyName\": \"key.mouse.4\", \"command\": \"/heal\"}]");
        send("join");
        // Holding Z through three ticks fires once, and a slash command reaches the server without
        // its slash.
        assertEquals("server received command: kit pvp\n", send("press z", "tick 3"));
        // After a release, a new press fires again.
        assertEquals("server received command: kit pvp\n", send("release z", "tick", "press z", "tick"));
        // Text with no leading slash goes out as chat.
        assertEquals("server received chat: hello\n", send("press h", "tick"));
        // A mouse button bind fires the same way as a keyboard one.
        assertEquals("server received command: heal\n", send("press mouse.4", "tick"));

        // Releasing every key and pressing K opens the menu for the next checks.
        send("release z", "release h", "release mouse.4", "tick", "press k", "tick");
        // Presses made while the menu is open send nothing, even on the tick after escape closes
        // it.
        assertEquals("", send("press z", "tick", "release z", "press escape", "tick"));
        // After leave there is no world, so a press sends nothing.
        assertEquals("", send("release z", "tick", "leave", "press z", "tick"));
    }

    @Test
    void datagenRunsTheEntrypointsPackWhichWritesNothing() throws IOException {
        Path out = gameDir.resolve("generated");
        // Datagen runs without start, writing into a folder that does not exist yet.
        Main.runDatagen(out, new PrintStream(output, true));
        // The mod creates one pack with no providers, so nothing is written and the output folder
        // is never made.
        assertTrue(output.toString().contains("1 pack(s), 0 provider(s) ran, 0 file(s) written"));
        assertFalse(Files.exists(out));
    }

    @Test
    void listeningForAKeyEscapeKeepsThePickedKeyAndAClickBindsThatButton() throws IOException {
        start("[{\"keyName\": \"key.keyboard.z\", \"command\": \"/a\"}]");
        send("join", "press k", "tick", "click Edit", "click Key: Z");
        // Escape while listening for a key ends the listening but keeps the Edit Bind screen and
        // the key Z.
        String edit = send("press escape", "screen");
        assertTrue(edit.startsWith("screen \"Edit Bind\""));
        assertTrue(edit.contains("\"Key: Z\""));

        // A mouse press while listening binds that button, saved as key.mouse.right.
        send("click Key: Z", "press mouse.right", "click Save");
        assertTrue(config().contains("\"key.mouse.right\""));
    }

    @Test
    void anUnreadableKeyNameOrABlankCommandSendsNothingAndBreaksNothing() throws IOException {
        // key.keyboard.nope is not a known key name, and the Z bind's command is only spaces.
        start("[{\"keyName\": \"key.keyboard.nope\", \"command\": \"/a\"},"
                + " {\"keyName\": \"key.keyboard.z\", \"command\": \"   \"}]");
        // Neither bind sends anything.
        assertEquals("", send("join", "press z", "tick"));
        String menu = send("press k", "tick", "screen");
        // The unreadable key name still shows as an UNKNOWN row instead of being dropped.
        assertTrue(menu.contains("\"UNKNOWN: /a\""));
        assertTrue(send("click Edit", "screen").contains("\"Key: UNKNOWN\""));
    }
}
