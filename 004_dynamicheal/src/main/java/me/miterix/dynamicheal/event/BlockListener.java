/*
 * Reacts to Bukkit block, interact and bucket events for the plugin and registers itself with the
 * plugin manager as soon as it is built. Only the lava bucket fill handler does anything: when a
 * player fills a bucket from lava, a random roll either takes the plugin's configured lava damage
 * from their health or sends them a yellow warning. The other handlers are registered but have no
 * body.
 */
package me.miterix.dynamicheal.event;

import java.util.Random;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.event.interfaces.IBlockListener;
import me.miterix.dynamicheal.event.interfaces.ILavaListener;
import me.miterix.dynamicheal.event.interfaces.IWaterListener;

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

public class BlockListener implements Listener, IBlockListener, ILavaListener, IWaterListener {
    public DynamicHealing loadedPlugin;

    public BlockListener(DynamicHealing plugin) {
        this.loadedPlugin = plugin;

        // Registration happens here, so building one listener is enough to make its handlers
        // receive events.
        plugin.pluginManager.registerEvents(this, plugin);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {

    }

    @EventHandler
    public void onBlockBuild(BlockPlaceEvent e) {

    }

    @EventHandler
    public void onBlockClick(PlayerInteractEvent e) {

    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onLavaBucketFill(PlayerBucketFillEvent e) {
        Player player = e.getPlayer();
        if(e.getBlockClicked().getType() == Material.LAVA) {
            // nextInt(100) yields 0 to 99, so a hurt chance of 25 hurts on rolls 0 to 24 (25%), 0
            // never hurts and 100 or more always hurts.
            int chance = new Random().nextInt(100);
            if(chance < loadedPlugin.getLavaHurtChance()) {
                // Health may not drop below zero
                player.setHealth(Math.max(0, player.getHealth() - loadedPlugin.getLavaDamage()));
            } else {
                player.sendMessage(ChatColor.YELLOW + "Watch out with the lava!");
            }
        }
    }

    @EventHandler
    public void onLavaBucketEmpty(PlayerBucketEmptyEvent e) {

    }

    /**
     * Bukkit picks handlers by the event type, not by the method name, so this method receives
     * every bucket fill event, lava fills included.
     */
    @EventHandler
    public void onWaterBucketFill(PlayerBucketFillEvent e) {

    }

    @EventHandler
    public void onWaterBucketEmpty(PlayerBucketEmptyEvent e) {

    }
}
