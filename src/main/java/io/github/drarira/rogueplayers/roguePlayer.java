/*
 * Holds one player's rogue state and the rules that change it. Hits on non-rogue players build up
 * toward going rogue, and kills raise the rank. A once-per-second tick counts the cooldown down,
 * dropping a rank each time it reaches zero until the player stops being rogue. Cooldowns come
 * from configured values, and transitions update the shared scoreboard and may run a configured
 * command as the console or the player.
 */
package io.github.drarira.rogueplayers;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class roguePlayer {
    public boolean goneRogue = false;
    public int kills = 0;
    public int rank = 0;
    public int cooldown = 0;
    public int damages = 0;
    /**
     * Ticks during which the cooldown countdown is frozen after this rogue player was hit.
     */
    public int rogueDamageCooldown = 0;
    /**
     * Index in the plugin's list at creation time, used by updateRoguePlayer.
     */
    public int id;
    public Player player;

    public roguePlayer(Player player, int id){
        this.player = player;
        this.id = id;
        // Attaches the shared scoreboard, so the plugin's manager must exist before any record is
        // built.
        rogueplayers.getInstance().getManager().seeRogues(this.player);
    }

    public void rankUp(){
        if(!isRogue()){
            goneRogue();
        }
        if(rank < 5){
            rank++;
        }
        // Recomputed from the new rank, so a rankup also restarts the countdown at the longer
        // length.
        cooldown = calculateCooldown(rank);
        getPlayer().sendMessage(ChatColor.RED + "You've gone rankup, your rogue rank is now" + getRank() + " and your cooldown is now " + getCooldown() + " seconds.");
    }

    public void resetRogue(){
        goneRogue = false;
        kills = 0;
        cooldown = 0;
        rank = 0;
        damages = 0;
        rogueDamageCooldown = 0;
        rogueplayers.getInstance().getManager().setNotRogue(player);
        player.sendMessage(ChatColor.RED + "You are no longer rogue!");

        if(rogueplayers.getInstance().getConfig().getInt("rogue.enableBroadcastMessages") == 1){
            Bukkit.broadcastMessage(ChatColor.RED + player.getDisplayName() + " is no longer rogue!");
        }
        if(rogueplayers.getInstance().getConfig().getInt("executeCommand.enabled") == 1){
            CommandSender sender = Bukkit.getServer().getConsoleSender();
            if(rogueplayers.getInstance().getConfig().getInt("executeCommand.executeCommandAsPlayer") == 1){
                sender = player;
            }
            Bukkit.getServer().dispatchCommand(sender, rogueplayers.getInstance().getConfig().getString("executeCommand.whenNotRogue"));
        }
    }

    public void secondPassed(){
        if(goneRogue) {
            // While a damage freeze is active, it counts down instead of the cooldown. Otherwise,
            // at rank 2 with cooldown 0 the rank drops to 1 and the cooldown restarts at
            // calculateCooldown(1); at rank 1 with cooldown 0 the player is reset.
            if (rogueDamageCooldown == 0) {
                if (!(cooldown == 0)) {
                    cooldown--;
                    rogueplayers.getInstance().getManager().updateCooldown(player, cooldown);
                } else if (cooldown == 0 && !(rank == 1)) {
                    rank--;
                    cooldown = calculateCooldown(rank);
                    rogueplayers.getInstance().getManager().updateCooldown(player, cooldown);
                    if(rogueplayers.getInstance().getConfig().getInt("executeCommand.enabled") == 1){
                        CommandSender sender = Bukkit.getServer().getConsoleSender();
                        if(rogueplayers.getInstance().getConfig().getInt("executeCommand.executeCommandAsPlayer") == 1){
                            sender = player;
                        }
                        Bukkit.getServer().dispatchCommand(sender, rogueplayers.getInstance().getConfig().getString("executeCommand.whenDerank"));
                    }
                    getPlayer().sendMessage("You've gone rogue rankdown, your current rank is " + getRank() + " and your timeout for this rank is now " + getCooldown() + " seconds");
                } else if (cooldown == 0 && rank == 1) {
                    resetRogue();
                }
            } else {
                rogueDamageCooldown--;
            }
        }
    }

    public boolean isRogue(){
        return goneRogue;
    }

    public int getCooldown(){
        return cooldown;
    }

    public int getKills(){
        return kills;
    }

    public int getRank(){
        return rank;
    }

    public void damagedSomeone(roguePlayer damaged){
        if(!damaged.isRogue()) {
            // Hits build toward going rogue only while the attacker is rank 0; once damages
            // reaches rogue.damagesForRogue, the attacker becomes rank 1.
            if (rank == 0){
                damages++;
            }
            if(damages >= rogueplayers.getInstance().getConfig().getInt("rogue.damagesForRogue") && rank == 0){
                goneRogue();
            }
            // Every hit on a non-rogue player restarts the attacker's countdown for the current
            // rank.
            cooldown = calculateCooldown(rank);
        }else if(damaged.isRogue()){
            // Hitting a rogue player only freezes, and optionally refills, the victim's countdown;
            // the attacker's own state is unchanged.
            damaged.resetRogueDamageCooldown();
            if (rogueplayers.getInstance().getConfig().getInt("rogue.recalculateCooldownOnRogueDamaged") == 1){
                damaged.cooldown = calculateCooldown(damaged.rank);
            }
        }
    }

    public void killedSomeone(roguePlayer killed){
        if(!killed.isRogue()) {
            // The flag is set directly, so the team entry and configured command that goneRogue()
            // handles are left as they are; a rank 0 killer becomes rank 1.
            goneRogue = true;
            kills++;
            if (rank < 5) {
                rank++;
            }
            cooldown = calculateCooldown(rank);
            getPlayer().sendMessage("You've killed a player, your rank is now: " + getRank() + ".");
        }
    }

    public void goneRogue(){
        rank = 1;
        goneRogue = true;
        cooldown = calculateCooldown(rank);
        rogueplayers.getInstance().getManager().setRogue(player, cooldown);
        player.sendMessage(ChatColor.RED + "You have gone rogue! You are rogue for " + cooldown + " seconds!");
        if(rogueplayers.getInstance().getConfig().getInt("executeCommand.enabled") == 1){
            CommandSender sender = Bukkit.getServer().getConsoleSender();
            if(rogueplayers.getInstance().getConfig().getInt("executeCommand.executeCommandAsPlayer") == 1){
                sender = player;
            }
            Bukkit.getServer().dispatchCommand(sender, rogueplayers.getInstance().getConfig().getString("executeCommand.whenGoneRogue"));
        }
    }
    public void resetRogueDamageCooldown(){
        // The freeze is set only when rogue.recalculateCooldownOnRogueDamaged is 1; otherwise hits
        // leave it unchanged.
        if(rogueplayers.getInstance().getConfig().getInt("rogue.recalculateCooldownOnRogueDamaged") == 1){
            rogueDamageCooldown = rogueplayers.getInstance().getConfig().getInt("rogue.rogueDamagedCooldown");
        }
    }

    // cooldownForKill * rank ^ cooldownMultiplier
    public int calculateCooldown(int rank) {
        // With cooldownForKill 60 and cooldownMultiplier 2, rank 3 gives 60 * 3^2 = 540 seconds;
        // the double from Math.pow is truncated to int.
        return (int) (rogueplayers.getInstance().getConfig().getInt("rogue.cooldownForKill") * Math.pow(rank,rogueplayers.getInstance().getConfig().getInt("rogue.cooldownMultiplier")));
    }

    public Player getPlayer(){
        return player;
    }
}
