// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    public final List<Team> teams = new ArrayList<>();
    public final List<Objective> objectives = new ArrayList<>();

    public Team registerNewTeam(String name) {
        Team team = new Team(name);
        teams.add(team);
        return team;
    }

    public Objective registerNewObjective(String name, String criteria) {
        // Name and criteria are ignored. Bukkit keeps the name and rejects a duplicate.
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }
}
