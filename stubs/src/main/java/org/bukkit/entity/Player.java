// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender implements Entity {
    public Scoreboard scoreboard;
    public Player killer;
    private final String displayName;

    public Player(String name, String displayName) {
        super(name);
        this.displayName = displayName;
    }

    // the same id each time a name joins, as on a server in offline mode
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Player getKiller() {
        return killer;
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage("to " + getName() + ": " + message);
    }
}
