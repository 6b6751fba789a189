/*
 * Manages [SetHP] signs. Creating one with the create permission and a numeric second line from 0
 * to 20 recolors the first line dark blue, which marks the sign as active. Right-clicking an
 * active sign with the use permission sets the clicker's health to that number.
 */
package me.miterix.dynamicheal.event;

import me.miterix.dynamicheal.DynamicHealing;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener
{
	public SignListener(DynamicHealing plugin)
	{
		plugin.pluginManager.registerEvents(this, plugin);
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onSignCreation(SignChangeEvent e)
	{
		Player player = e.getPlayer();
		if (player.hasPermission("dynheal.signs.create.sethp"))
			if (e.getLine(0).equalsIgnoreCase("[SetHP]"))
				if (e.getLine(1) != null && !e.getLine(1).isEmpty())
				{
					try
					{
						// Both bounds are inclusive, so "0" and "20" pass and "20.5" fails. Text
						// that is not a number, such as "abc", throws NumberFormatException, which
						// is caught below.
						if ((Double.valueOf(e.getLine(1)) <= 20) && (Double.valueOf(e.getLine(1)) >= 0))
						{
							// The color prefix is the marker that onSignClick checks, so a sign
							// that fails validation here stays inert.
							e.setLine(0, ChatColor.DARK_BLUE + "[SetHP]");
							player.sendMessage(ChatColor.DARK_RED + "[SetHP]" + ChatColor.BLUE + " sign created!!!");
						}
						else player.sendMessage(ChatColor.RED + "The health specified cannot be higher than 20 or less than 0");
					}
					catch (NumberFormatException ex)
					{
						player.sendMessage(ChatColor.RED + "The health specified is not a number!");
					}
					catch (IndexOutOfBoundsException ex)
					{
						player.sendMessage(ChatColor.RED + "The health specified cannot be higher than 20 or less than 0");
					}
				}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onSignClick(PlayerInteractEvent e)
	{
		Player player = e.getPlayer();
		if (player.hasPermission("dynheal.signs.use.sethp"))
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign)
			{
				Sign sign = (Sign)e.getClickedBlock().getState();
				// This matches the recolored first line written by onSignCreation, so a sign whose
				// first line is only "[SetHP]" does nothing.
				if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[SetHP]"))
					player.setHealth(Double.valueOf(sign.getLine(1)));
			}
	}
}
