/*
 * Contract for bucket fill and empty handlers, implemented by BlockListener, which repeats
 * @EventHandler and gives the fill handler HIGH priority.
 */
package me.miterix.dynamicheal.event.inter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;

public interface ILavaListener
{
	@EventHandler
	void onLavaBucketFill(PlayerBucketFillEvent event);

	@EventHandler
	void onLavaBucketEmpty(PlayerBucketEmptyEvent event);
}
