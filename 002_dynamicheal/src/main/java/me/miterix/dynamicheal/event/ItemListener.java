/*
 * Handles right-clicks made while holding a Bandage. Creating an instance registers it with the
 * plugin's manager, so one construction is all the wiring needed. After that the single handler
 * runs for air and block right-clicks.
 */
package me.miterix.dynamicheal.event;

import me.miterix.dynamicheal.DynamicHealing;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Makes the bandage heal the player who right-clicks with it by 2 hearts, never above his maximum, and slow him
 * for 15 seconds; each use takes one bandage from his hand.
 */
public class ItemListener implements Listener
{
    public ItemListener(DynamicHealing plugin)
    {
        // Registration happens inside the constructor, so building a second instance would handle
        // each click twice.
        plugin.pluginManager.registerEvents(this, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onBandageUse(PlayerInteractEvent e)
    {
        Player player = e.getPlayer();
        ItemStack item = player.getItemInHand();

        if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Only paper whose display name equals Bandage exactly qualifies; unnamed paper does
            // nothing, as the tests expect.
            if(item != null && item.getType() == Material.PAPER && "Bandage".equals(item.getItemMeta().getDisplayName())) {
                // Health counts half-hearts, so +4 is two hearts. From 18 with a maximum of 20 the
                // result is 20, not 22.
                player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 4));
                // The duration is in ticks: 300 ticks at 20 per second is 15 seconds. Amplifier 0
                // is the first level.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 300, 0));

                if(item.getAmount() > 1) {
                    item.setAmount(item.getAmount() - 1);
                } else {
                    // The last item is removed by clearing the hand rather than setting an amount
                    // of 0, so the hand reads back as null.
                    player.setItemInHand(null);
                }
            }
        }
    }
}
