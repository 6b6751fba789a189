/*
 * Adds SetHP signs. Creating one needs a permission, "[SetHP]" on the first line and a non-empty
 * second line; the first line is then rewritten in dark blue. A permitted player who right-clicks
 * such a sign has their health set to the number on its second line, kept between zero and their
 * maximum health.
 */
package me.miterix.dynamicheal.event;

import me.miterix.dynamicheal.DynamicHealing;
import me.miterix.dynamicheal.event.interfaces.ISignListener;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener, ISignListener {
    public SignListener(DynamicHealing plugin) {
        plugin.pluginManager.registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSignCreation(SignChangeEvent e) {
        Player player = e.getPlayer();
        if(player.hasPermission("dynheal.signs.create.sethp")) {
            if (e.getLine(0).equalsIgnoreCase("[SetHP]")) {
                if ((e.getLine(1) != null) && (!e.getLine(1).isEmpty())) {
                    e.setLine(0, ChatColor.DARK_BLUE + "[SetHP]");
                    player.sendMessage(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!");
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSignClick(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if(player.hasPermission("dynheal.signs.use.sethp")) {
            // The && stops early unless the action is a right click on a block, so getClickedBlock
            // is only asked for a block in that case.
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
                Sign sign = (Sign)e.getClickedBlock().getState();
                if(sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[SetHP]")) {
                    double health;
                    try {
                        // For example, "15" gives 15.0. Text that is not a number ends the click
                        // without changing health.
                        health = Double.parseDouble(sign.getLine(1));
                    } catch (NumberFormatException ex) {
                        return;
                    }
                    // parseDouble accepts "NaN", and NaN would pass through Math.min and Math.max
                    // unchanged.
                    if (!Double.isNaN(health)) {
                        // With a maximum of 20, "50" gives 20 and "-3" gives 0.
                        player.setHealth(Math.min(player.getMaxHealth(), Math.max(0, health)));
                    }
                }
            }
        }
    }
}
