/*
 * Damages players who fill a bucket from lava, by a configured amount with a configured percent
 * chance, and otherwise warns them.
 */
package me.miterix.dynamicheal.event;

import java.util.Random;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.block.Methods;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketFillEvent;

public class BlockListener implements Listener{
		
	public DynamicHealing loadedPlugin;
	
	public BlockListener(DynamicHealing plugin) {
		this.loadedPlugin = plugin;
		this.loadedPlugin.pluginManager.registerEvents(this, this.loadedPlugin);
	}
	
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onLavaBucketFillDH(PlayerBucketFillEvent e){		
		Player p = e.getPlayer();
		if(Methods.checkMaterial(e.getBlockClicked(), Material.LAVA)){
			// nextInt(100) yields 0 to 99, so a chance of 75 hurts on 75 of 100 rolls, 0 never
			// hurts, and 100 or more always does.
			if(new Random().nextInt(100) < this.loadedPlugin.lavaHurtChanceDH){
				// Math.max keeps health from going below 0, so 0.5 health minus 1 becomes 0.
				p.setHealth(Math.max(0, p.getHealth() - this.loadedPlugin.lavaHurtAmtDH));
			}else{
				p.sendMessage(ChatColor.YELLOW + "Watch out with the lava!");
			}	
		}					
	}
	
	
}
