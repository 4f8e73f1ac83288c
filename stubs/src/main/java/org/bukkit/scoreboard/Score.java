// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.scoreboard;

public class Score {
    public int score;

    public void setScore(int score) {
        this.score = score;
    }
}
