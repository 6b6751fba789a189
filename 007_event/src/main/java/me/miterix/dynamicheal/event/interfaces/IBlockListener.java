/*
 * Declares the break, place and interaction handlers a block listener provides; method annotations
 * are not inherited, so implementers repeat @EventHandler.
 */
package me.miterix.dynamicheal.event.interfaces;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public interface IBlockListener
{
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e);

    @EventHandler
    public void onBlockBuild(BlockPlaceEvent e);

    @EventHandler
    public void onBlockClick(PlayerInteractEvent e);
}
