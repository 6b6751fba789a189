/*
 * Registers itself on construction; whenever a player fills a bucket from lava, it rolls a percent
 * chance against the plugin's lava hurt chance and removes the configured lava damage on success.
 */
package me.miterix.dynamicheal.event;

import java.util.Random;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.player.Methods;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketFillEvent;

public class BlockListener 
implements Listener
{	
	public DynamicHealing loadedPlugin;
	
	public BlockListener(DynamicHealing plugin)
	{
		loadedPlugin = plugin;
		loadedPlugin.pluginManager.registerEvents(this, loadedPlugin);
	}
		
	@EventHandler
	public void onLavaBucketFill(PlayerBucketFillEvent e)
	{
		Player player = e.getPlayer();
		if (e.getBlockClicked().getType() == Material.LAVA)
		{
			// The roll runs 1 to 100, so a hurt chance of 25 hurts on 25 of 100 outcomes, 0 never
			// hurts and 100 always does.
			int percentChance = 1+(new Random().nextInt(100));
			if (percentChance <= loadedPlugin.getLavaHurtChance())
				Methods.loseHealth(player, loadedPlugin.getLavaDamage());
			// Sent on every lava fill, whether or not damage was dealt.
			player.sendMessage(ChatColor.YELLOW + "Watch out with the lava!");
		}
	}
}
