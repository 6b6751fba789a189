/*
 * Declares the sign creation and sign click handlers that SignListener implements to build and use
 * [SetHP] signs.
 */
package me.miterix.dynamicheal.event.interfaces;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public interface ISignListener
{
    @EventHandler
    public void onSignCreation(SignChangeEvent e);

    @EventHandler
    public void onSignClick(PlayerInteractEvent e);
}
