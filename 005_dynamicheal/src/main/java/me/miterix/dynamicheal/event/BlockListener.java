/*
 * Registers itself with the plugin's event manager when constructed and reacts to bucket fills.
 * When a player fills a bucket from a lava block, a random roll is checked against the plugin's
 * chance setting. If the roll passes, the configured damage is taken from the player's health;
 * otherwise the player gets a yellow warning.
 */
package me.miterix.dynamicheal.event;

import java.util.Random;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.block.Methods;
import me.miterix.dynamicheal.event.inter.IBlockListener;
import me.miterix.dynamicheal.event.inter.ILavaListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockListener implements Listener, IBlockListener, ILavaListener
{
	/**
	 * Plugin whose lavaHurtChanceDH and lavaHurtAmtDH values are read on every lava fill.
	 */
	public DynamicHealing loadedPlugin;

	public BlockListener(DynamicHealing plugin)
	{
		loadedPlugin = plugin;
		// Registration happens inside the constructor, so creating the listener starts event
		// delivery.
		plugin.pluginManager.registerEvents(this, plugin);
	}

	@Override
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{

	}

	@Override
	@EventHandler
	public void onBlockBuild(BlockPlaceEvent e)
	{

	}

	@Override
	@EventHandler
	public void onBlockClick(PlayerInteractEvent e)
	{

	}

	@Override
	@EventHandler
	public void onLavaBucketEmpty(PlayerBucketEmptyEvent e)
	{

	}

	@Override
	@EventHandler(priority = EventPriority.HIGH)
	public void onLavaBucketFill(PlayerBucketFillEvent e)
	{
		Player player = e.getPlayer();
		// Only fills from a lava block trigger the roll; other clicked blocks are ignored.
		if (Methods.checkMaterial(e.getBlockClicked(), Material.LAVA))
		{
			// nextInt(100) yields 0 to 99, so the setting acts as a percentage: with 25, rolls 0
			// to 24 hurt, which is 25 of 100.
			if (new Random().nextInt(100) < loadedPlugin.lavaHurtChanceDH)
			{
				// Clamped at zero so a large damage setting never passes a negative value to
				// setHealth; for example, health 3 minus 5 gives 0.
				player.setHealth(Math.max(0, player.getHealth() - loadedPlugin.lavaHurtAmtDH));
			}
			else
				player.sendMessage(ChatColor.YELLOW + "Watch out with the lava!");
		}
	}
}
