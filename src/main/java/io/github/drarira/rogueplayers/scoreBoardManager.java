/*
 * Keeps one scoreboard shared by every player. It has a "Rogues" team for players who are rogue
 * and a below-name objective whose score for each player name is that player's remaining cooldown.
 */
package io.github.drarira.rogueplayers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class scoreBoardManager {
    /**
     * Field initialisers run top to bottom, so the board exists before the team and objective are
     * registered on it.
     */
    public ScoreboardManager manager = Bukkit.getScoreboardManager();
    public Scoreboard board = manager.getNewScoreboard();
    public Team rogues = board.registerNewTeam("Rogues");
    public Objective objective = board.registerNewObjective("roguecooldown", "cooldown");
    public static scoreBoardManager mngr;

    public scoreBoardManager(){
        objective.setDisplaySlot(DisplaySlot.BELOW_NAME);
        objective.setDisplayName("Cooldown");
    }
    public static scoreBoardManager getInstance(){
        return mngr;
    }
    public void setRogue(Player player, int cooldown){
        rogues.addEntry(player.getName());
        Score score = objective.getScore(player.getName());
        score.setScore(cooldown);
    }
    public void setNotRogue(Player player){
        // Only the team entry is removed; the player's cooldown score stays.
        rogues.removeEntry(player.getName());
    }
    public void updateCooldown(Player player, int cooldown){
        Score score = objective.getScore(player.getName());
        score.setScore(cooldown);
    }
    public void seeRogues(Player player){
        player.setScoreboard(board);
    }
}
