// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit;

public final class ChatColor {
    public static final net.md_5.bungee.api.ChatColor RED = net.md_5.bungee.api.ChatColor.RED;
}
