/*
 * Contract for block break, place and interaction handlers. Java does not inherit method
 * annotations from interfaces, so implementing classes repeat @EventHandler, as BlockListener
 * does.
 */
package me.miterix.dynamicheal.event.inter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public interface IBlockListener
{
	@EventHandler
	void onBlockBreak(BlockBreakEvent event);

	@EventHandler
	void onBlockBuild(BlockPlaceEvent event);

	@EventHandler
	void onBlockClick(PlayerInteractEvent event);
}
