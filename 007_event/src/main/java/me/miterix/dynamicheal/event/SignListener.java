/*
 * Turns signs into health setters in two steps: placing a sign whose first line is [SetHP] marks
 * it by recolouring that line dark blue, and right-clicking a marked sign sets the clicker's
 * health to the number on its second line. The coloured header written on creation is exactly what
 * the click handler matches, so a plain-text [SetHP] sign that was never marked does nothing when
 * clicked. Separate permissions guard creating and using the signs.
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

public class SignListener implements Listener, ISignListener
{
    public SignListener(DynamicHealing plugin) {
        // Registration happens on construction, so no separate setup call is needed.
        plugin.pluginManager.registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSignCreation(SignChangeEvent e)
    {
        Player player = e.getPlayer();

        if(player.hasPermission("dynheal.signs.create.sethp")) {
            // The match ignores case, so [sethp] also qualifies, but the line is rewritten in the
            // exact [SetHP] form.
            if(e.getLine(0).equalsIgnoreCase("[SetHP]")) {
                // A sign with an empty second line keeps its plain header and so never becomes
                // clickable.
                if(e.getLine(1) != null && !e.getLine(1).isEmpty()) {
                    e.setLine(0, ChatColor.DARK_BLUE + "[SetHP]");
                    player.sendMessage(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!");
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSignClick(PlayerInteractEvent e)
    {
        Player player = e.getPlayer();

        if(player.hasPermission("dynheal.signs.use.sethp")) {
            // Limiting this to RIGHT_CLICK_BLOCK means a block was clicked, so there is a block
            // state to read below.
            if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                if(e.getClickedBlock().getState() instanceof Sign) {
                    Sign sign = (Sign) e.getClickedBlock().getState();

                    if(sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[SetHP]")) {
                        try {
                            // Double.valueOf turns the second line into the new health, for
                            // example "10" gives 10.0; its NumberFormatException is an
                            // IllegalArgumentException, so the same catch also covers text that is
                            // not a number.
                            player.setHealth(Double.valueOf(sign.getLine(1)));
                        } catch (IllegalArgumentException ex) {
                            // Not a number, or outside 0 to max health.
                            player.sendMessage(ChatColor.RED + "This sign does not contain a valid health value!");
                        }
                    }
                }
            }
        }
    }
}
