/*
 * Handles the subcommands of /rogue after the plugin has stripped the subcommand word from the
 * arguments. Each case looks up online players by name through the server and fetches their rogue
 * records from the plugin instance. It then either reports that state or calls the same methods
 * the event listener triggers (going rogue, registering damage, ranking up), so admins can drive
 * the rogue logic without real combat. Errors go back to the sender as chat text and are never
 * thrown.
 */
package io.github.drarira.rogueplayers;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class debugCommandExecutor {
    /**
     * Prints one labelled line such as "Kills: 3" with the label blue and bold; RESET keeps that
     * styling off the value.
     */
    public void sendInfo(String item, String info, CommandSender sender){
        sender.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + item + ": " + ChatColor.RESET + info);
    }
    /**
     * Returns true for every known subcommand, even after an error message, so no usage text is
     * shown; an unknown subcommand falls through to false, which Bukkit answers with the command's
     * usage.
     */
    public boolean execute(CommandSender sender, String command, String[] args){
        switch(command){
            case "about":
                sender.sendMessage("This plugin was made by Jane Example/Builder42. Please do not copy.");
                return true;
            case "help":
                sender.sendMessage(ChatColor.GREEN + "Rogue debug commands help:");
                sender.sendMessage(ChatColor.GREEN + "[] are required arguments, () are non required arguments (although maybe required for admins on the console).");
                sender.sendMessage(ChatColor.BOLD + "/rogue makerogue [player]" + ChatColor.RESET + ": Makes [player] rogue.");
                sender.sendMessage(ChatColor.BOLD + "/rogue damageplayer (damager) [player]" + ChatColor.RESET + ": Makes the plugin think you or (damager) damaged [player].");
                sender.sendMessage(ChatColor.BOLD + "/rogue info [player]" + ChatColor.RESET + ": Gives rogue information about [player].");
                sender.sendMessage(ChatColor.BOLD + "/rogue rankup [player]" + ChatColor.RESET + ": Make [player] go rankup.");
                sender.sendMessage(ChatColor.BOLD + "/rogue about" + ChatColor.RESET + ": About the plugin.");
                return true;
            case "makerogue":
                // Any argument count other than one does nothing and still returns true.
                if(args.length == 1){
                    if (rogueplayers.getInstance().getServer().getPlayer(args[0]) != null){
                        rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[0])).goneRogue();
                    }else{
                        sender.sendMessage("Error: " + args[0] + " is not a valid player.");
                    }
                }
                return true;
            case "damageplayer":
                // With one argument the sender is the damager and args[0] the victim; a console
                // sender has no rogue record, so it is told to use the two-argument form.
                if(args.length == 1){
                    if (rogueplayers.getInstance().getServer().getPlayer(args[0]) != null) {
                        if (sender instanceof Player) {
                            Player sen = (Player) sender;
                            rogueplayers.getInstance().getRoguePlayer(sen).damagedSomeone(rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[0])));
                            return true;
                        } else {
                            sender.sendMessage("Error: Sorry, you are not a player. Please use /rogue damageplayer [damager] [player to be damaged]");
                            return true;
                        }
                    }
                    sender.sendMessage("Error: " + args[0] + " is not a valid player.");
                }else if(args.length == 2) {
                    // args[0] is the damager, args[1] the damaged player
                    if (rogueplayers.getInstance().getServer().getPlayer(args[0]) != null && rogueplayers.getInstance().getServer().getPlayer(args[1]) != null) {
                        // Takes the same path as a real hit: the damager's record counts the hit
                        // against the victim's record.
                        rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[0])).damagedSomeone(rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[1])));
                        return true;
                    }
                    sender.sendMessage("Error: Sorry, you are not a player. Please use /rogue damageplayer [damager] [player to be damaged]");
                    sender.sendMessage("Error: " + args[0] + " is not a valid player.");
                }
                return true;
            case "info":
                if (args.length == 1) {
                    if (rogueplayers.getInstance().getServer().getPlayer(args[0]) != null) {
                        roguePlayer rogue = rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[0]));
                        sendInfo("Info about", args[0], sender);
                        if (rogue.isRogue()) {
                            sendInfo("Rogue", "True", sender);
                        } else {
                            sendInfo("Rogue", "False", sender);
                        }
                        // Reads the public fields directly; Cooldown is in seconds because the
                        // timer lowers it once per run, and RogueDamageCooldown is how many runs
                        // that countdown stays paused.
                        sendInfo("Kills", rogue.kills + "", sender);
                        sendInfo("Rank", rogue.rank + "", sender);
                        sendInfo("Cooldown", rogue.cooldown + " seconds", sender);
                        sendInfo("Damages", rogue.damages + "", sender);
                        sendInfo("RogueDamageCooldown", rogue.rogueDamageCooldown + "", sender);
                    }else{
                        sender.sendMessage("Error: Sorry, " + args[0] + " is not a player. Please use /rogue info [player]");
                    }
                }else{
                    sender.sendMessage("Error: Please use /rogue info [player]");
                }
                return true;
            case "rankup":
                if(args.length == 1){
                    if (rogueplayers.getInstance().getServer().getPlayer(args[0]) != null){
                        // rankUp first makes a non-rogue player rogue and caps the rank at 5.
                        rogueplayers.getInstance().getRoguePlayer(rogueplayers.getInstance().getServer().getPlayer(args[0])).rankUp();
                        return true;
                    }else {
                        sender.sendMessage("Error: " + args[0] + " is not a valid player.");
                    }
                }
                return true;
        }
        // Reached only when no case matches the subcommand.
        return false;
    }
}
