// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
    public final String name;
    public final Set<String> entries = new HashSet<>();

    public Team(String name) {
        this.name = name;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public void removeEntry(String entry) {
        entries.remove(entry);
    }
}
