/*
 * Turns signs tagged [SetHP] into health setters. On creation, players with the create permission
 * get the tag recolored dark blue, but only when the second line holds text. On right-click,
 * players with the use permission who hit a sign bearing that colored tag have their health set to
 * the number on the second line.
 */
package me.miterix.dynamicheal.event;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.event.inter.ISignListener;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener, ISignListener
{
	public SignListener(DynamicHealing plugin)
	{
		plugin.pluginManager.registerEvents(this, plugin);
	}

	@Override
	@EventHandler(priority = EventPriority.HIGH)
	public void onSignClick(PlayerInteractEvent event)
	{
		Player player = event.getPlayer();
		// The instanceof test guards the cast below, so right-clicks on non-sign blocks fall
		// through.
		if (player.hasPermission("dynheal.signs.use.sethp") && event.getAction() == Action.RIGHT_CLICK_BLOCK
				&& (event.getClickedBlock().getState() instanceof Sign))
		{
			Sign sign = (Sign) event.getClickedBlock().getState();
			// Only signs recolored in onSignCreation match, since plain typed text lacks the color
			// code.
			if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[SetHP]"))
				try
				{
					// For example, "10" gives 10.0. NumberFormatException extends
					// IllegalArgumentException, so one catch covers both parse and range failures.
					player.setHealth(Double.valueOf(sign.getLine(1)));
				}
				catch (IllegalArgumentException ex)
				{
					// Not a number, or outside 0 to max health.
					player.sendMessage(ChatColor.RED + "This sign does not contain a valid health value!");
				}
		}
	}

	@Override
	@EventHandler(priority = EventPriority.HIGH)
	public void onSignCreation(SignChangeEvent event)
	{
		Player player = event.getPlayer();
		// The typed tag is compared case-insensitively, so [sethp] qualifies and is rewritten as
		// [SetHP].
		if (player.hasPermission("dynheal.signs.create.sethp") && event.getLine(0).equalsIgnoreCase("[SetHP]"))
			if (event.getLine(1) != null && !event.getLine(1).isEmpty())
			{
				event.setLine(0, ChatColor.DARK_BLUE + "[SetHP]");
				player.sendMessage(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!");
			}
	}
}
