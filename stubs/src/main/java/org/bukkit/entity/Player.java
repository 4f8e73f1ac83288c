// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender implements Entity {
    public Scoreboard scoreboard;
    public Player killer;

    public Player(String name) {
        super(name);
    }

    public String getDisplayName() {
        return getName();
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
