// Stand-in for the client's connection to a game server (host: Minecraft): the server's part is
// played by printing each line it receives.
package net.minecraft.client.multiplayer;

import java.io.PrintStream;

public class ClientPacketListener {
    private final PrintStream server;

    public ClientPacketListener(PrintStream server) {
        this.server = server;
    }

    public void sendCommand(String command) {
        server.println("server received command: " + command);
    }

    public void sendChat(String message) {
        server.println("server received chat: " + message);
    }
}
