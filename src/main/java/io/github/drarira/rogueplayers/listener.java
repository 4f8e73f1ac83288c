/*
 * Connects Bukkit events to the per-player rogue records kept by the plugin. Player-on-player hits
 * and kills update the attacker's record, joins create or refresh a record, and chat from rogue
 * players gets a red prefix showing the remaining cooldown.
 */
package io.github.drarira.rogueplayers;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public final class listener implements Listener {

        @EventHandler
        public void playerHitPlayerevent(EntityDamageByEntityEvent event) {
            Entity damager = event.getDamager();
            Entity damaged = event.getEntity();
            // Only hits where both sides are players count; damage from mobs or projectiles is
            // ignored.
            if(damager instanceof Player && damaged instanceof Player){
                roguePlayer damagerRogue = rogueplayers.getInstance().getRoguePlayer((Player)damager);
                roguePlayer damagedRogue = rogueplayers.getInstance().getRoguePlayer((Player)damaged);
                damagerRogue.damagedSomeone(damagedRogue);
            }
        }
        @EventHandler
        public void playerKilledPlayerEvent(PlayerDeathEvent event) {
            Player killed = event.getEntity();
            Player killer = killed.getKiller();
            // getKiller is null for deaths not caused by a player, so those change no rank.
            if(killer != null){
                rogueplayers.getInstance().getRoguePlayer(killer).killedSomeone(rogueplayers.getInstance().getRoguePlayer(killed));
            }
        }
        @EventHandler
        public void playerJoinEvent(PlayerJoinEvent event){
            Player p = event.getPlayer();
            if(rogueplayers.getInstance().getRoguePlayer(p) == null){
                rogueplayers.getInstance().addRoguePlayer(p);
            }else{
                // A rejoining player arrives as a new Player object, so the stored reference is
                // replaced and the shared scoreboard is attached again; on a first join the
                // roguePlayer constructor does both.
                rogueplayers.getInstance().getRoguePlayer(p).player = p;
                rogueplayers.getInstance().getManager().seeRogues(p);
            }
        }

        @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
            if(rogueplayers.getInstance().getRoguePlayer(e.getPlayer()).isRogue()) {
                // %1$s and %2$s stand for the sender's name and the message, so a rogue with 540
                // seconds left chats as "[ROGUE 540s]Steve: hi".
                String rogueFormat = ChatColor.RED + "[ROGUE " + rogueplayers.getInstance().getRoguePlayer(e.getPlayer()).getCooldown() + "s]" + ChatColor.RESET + "%1$s: %2$s";
                e.setFormat(rogueFormat);
            }
        }
    }
