// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    // the stand-in server is its own scheduler
    public static Server getScheduler() {
        return server;
    }

    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
