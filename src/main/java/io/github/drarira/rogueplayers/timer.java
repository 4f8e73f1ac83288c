/*
 * A Runnable the plugin schedules every 20 ticks, which calls secondPassed on each tracked player
 * record in list order.
 */
package io.github.drarira.rogueplayers;

import org.bukkit.plugin.java.JavaPlugin;

public class timer implements Runnable{
    private final JavaPlugin plugin;

    public timer(JavaPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void run(){
        for(int i = 0; i < rogueplayers.getInstance().getRoguePlayers().size(); i++){
            rogueplayers.getInstance().getRoguePlayers().get(i).secondPassed();
        }
    }
}
