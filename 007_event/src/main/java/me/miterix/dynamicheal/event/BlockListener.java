/*
 * Reacts to block, bucket and interaction events for the plugin, though only the lava bucket fill
 * handler has a body. The constructor keeps the plugin and registers this instance with the plugin
 * manager, so constructing the listener is all it takes to start receiving events. The lava
 * handler reads its chance and damage from the stored plugin on every event, so whatever values
 * the plugin returns at that moment apply.
 */
package me.miterix.dynamicheal.event;

import java.util.Random;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.event.interfaces.IBlockListener;
import me.miterix.dynamicheal.event.interfaces.ILavaListener;
import me.miterix.dynamicheal.event.interfaces.IWaterListener;
import me.miterix.dynamicheal.player.Methods;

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

public class BlockListener implements Listener, IBlockListener, ILavaListener, IWaterListener
{
    /**
     * Supplies the lava hurt chance and damage; set once in the constructor and read on each lava
     * fill.
     */
    public DynamicHealing loadedPlugin;

    public BlockListener(DynamicHealing plugin)
    {
        this.loadedPlugin = plugin;
        // Each new instance registers itself, so building two listeners would run every handler
        // twice per event.
        plugin.pluginManager.registerEvents(this, plugin);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e)
    {

    }

    @EventHandler
    public void onBlockBuild(BlockPlaceEvent e)
    {

    }

    @EventHandler
    public void onBlockClick(PlayerInteractEvent e)
    {

    }

    @EventHandler
    public void onLavaBucketEmpty(PlayerBucketEmptyEvent e)
    {

    }

    @Override
    @EventHandler(priority = EventPriority.HIGH)
    public void onLavaBucketFill(PlayerBucketFillEvent e)
    {
        Player player = e.getPlayer();

        // Only buckets filled from a block whose type is LAVA are handled; other fills pass
        // through untouched.
        if(e.getBlockClicked().getType() == Material.LAVA) {
            // nextInt(100) yields 0 to 99, so the chance acts as a percentage: with a chance of
            // 25, draws 0 to 24 hurt the player (25 of 100) and 25 to 99 only warn; 0 never hurts
            // and 100 or more always does.
            if(new Random().nextInt(100) < this.loadedPlugin.getLavaHurtChance()) {
                Methods.loseHealth(player, this.loadedPlugin.getLavaDamage());
            } else {
                player.sendMessage(ChatColor.YELLOW + "Watch out with the lava!");
            }
        }
    }

    @EventHandler
    public void onWaterBucketEmpty(PlayerBucketEmptyEvent e) {

    }

    @EventHandler
    public void onWaterBucketFill(PlayerBucketFillEvent e) {

    }
}
