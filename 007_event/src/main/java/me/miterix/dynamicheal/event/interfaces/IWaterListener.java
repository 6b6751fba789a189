/*
 * Declares handlers for filling and emptying water buckets, taking the same bucket event types as
 * the lava interface.
 */
package me.miterix.dynamicheal.event.interfaces;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;

public interface IWaterListener
{
    @EventHandler
    public void onWaterBucketFill(PlayerBucketFillEvent e);

    @EventHandler
    public void onWaterBucketEmpty(PlayerBucketEmptyEvent e);
}
