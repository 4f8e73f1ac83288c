/*
 * Plugin entry point that owns the shared state: a static instance that other classes reach
 * through getInstance, the list of per-player records, the scoreboard manager and the debug
 * command executor. Enabling sets these up in dependency order, starts a once-per-second tick over
 * all records and registers players already online. The /rogue command is forwarded to the
 * executor when debug commands are allowed.
 */
package io.github.drarira.rogueplayers;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class rogueplayers extends JavaPlugin {
    public static rogueplayers plugin;
    /**
     * A copy-on-write list, so the asynchronous chat handler can read it while the main thread
     * appends new players.
     */
    public List<roguePlayer> roguePlayers = new CopyOnWriteArrayList<roguePlayer>();
    public scoreBoardManager scrmngr;
    public static boolean debugCommands = false;
    public debugCommandExecutor debugCommandExecutor = new debugCommandExecutor();

    @Override
    public void onEnable() {
        // Set first because the scoreboard, the listener and every roguePlayer reach the plugin
        // through getInstance.
        plugin = this;
        createConfig();
        // Created before any record, since the roguePlayer constructor calls getManager().
        scrmngr = new scoreBoardManager();
        getServer().getPluginManager().registerEvents(new listener(), plugin);
        // No initial delay, then every 20 ticks, which is one second at the normal tick rate.
        Bukkit.getScheduler().runTaskTimer(plugin, new timer(plugin), 0, 20);
        if(getInstance().getConfig().getInt("rogue.allowDebugCommands") == 1){
            debugCommands = true;
        }
        // Players already online when the plugin is enabled get no join event, so they are
        // registered here.
        Collection<? extends Player> players = Bukkit.getOnlinePlayers();
        for(Player p : players){
            if(getRoguePlayer(p) == null){
                addRoguePlayer(p);
            }
        }
    }
    @Override
    public void onDisable() {
        plugin = null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        switch(cmd.getName().toLowerCase()) {
            case "rogue":
                if (debugCommands) {
                    if (args.length == 0) {
                        return false;
                    }
                    // first argument is the subcommand, the rest are its arguments
                    String command = args[0];
                    // For example "/rogue info Steve" becomes command "info" with args ["Steve"].
                    args = Arrays.copyOfRange(args, 1, args.length);
                    return debugCommandExecutor.execute(sender, command, args);
                } else {
                    sender.sendMessage(ChatColor.RED + "This command has been disabled by the server admin, to enable it please set allowdebugcommands to 1 in the Rogueplayers plugin configuration.");
                    return true;
                }
        }
        return false;
    }
    public static rogueplayers getInstance(){
        return plugin;
    }
    public scoreBoardManager getManager(){
        return scrmngr;
    }
    public void addRoguePlayer(Player player){
        // The id equals the new record's index because records are only appended.
        roguePlayer newRoguePlayer = new roguePlayer(player, roguePlayers.size());
        roguePlayers.add(newRoguePlayer);
    }
    public roguePlayer getRoguePlayer(Player player){
        // Linear search by UUID; returns null when the player has no record yet, which callers use
        // to detect a first join.
        for (int i = 0; i < roguePlayers.size(); i++){
            if(roguePlayers.get(i).getPlayer().getUniqueId().equals(player.getUniqueId())){
                return roguePlayers.get(i);
            }
        }
        return null;
    }
    public boolean updateRoguePlayer(roguePlayer roguePlayer, int id){
        roguePlayers.set(id, roguePlayer);
        return true;
    }
    public List<roguePlayer> getRoguePlayers(){
        return roguePlayers;
    }
    private void createConfig() {
        try {
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists()) {
                getLogger().info("Config.yml not found, creating!");
                saveDefaultConfig();
                saveConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
