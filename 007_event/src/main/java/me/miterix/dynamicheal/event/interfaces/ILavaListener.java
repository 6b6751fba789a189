/*
 * Declares handlers for filling and emptying lava buckets; implementers still mark their own
 * methods with @EventHandler, since method annotations are not inherited.
 */
package me.miterix.dynamicheal.event.interfaces;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;

public interface ILavaListener
{
    @EventHandler
    public void onLavaBucketFill(PlayerBucketFillEvent e);

    @EventHandler
    public void onLavaBucketEmpty(PlayerBucketEmptyEvent e);
}
