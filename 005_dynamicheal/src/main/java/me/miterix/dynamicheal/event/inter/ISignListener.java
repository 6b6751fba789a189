/*
 * Contract for sign creation and right-click handlers, implemented by SignListener with its own
 * HIGH-priority @EventHandler annotations.
 */
package me.miterix.dynamicheal.event.inter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public interface ISignListener
{
	@EventHandler
	void onSignCreation(SignChangeEvent event);

	@EventHandler
	void onSignClick(PlayerInteractEvent event);
}
