// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {
    private final Player player;
    public String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
