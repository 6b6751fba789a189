package me.miterix.dynamicheal.player;

import org.bukkit.entity.Player;

public class Methods {
    public static void addHealth(Player player, double amt) {
        // Bukkit's setHealth throws when the sum exceeds max health, so callers must keep amt in
        // range.
        player.setHealth(getPlayerHealth(player) + amt);
    }

    public static void loseHealth(Player player, double amt) {
        // A loss larger than current health stops at zero, as setHealth rejects a negative value.
        player.setHealth(Math.max(0, getPlayerHealth(player) - amt));
    }

    public static double getPlayerHealth(Player p) {
        return p.getHealth();
    }

    public static double getMaxHealth(Player p) {
        return p.getMaxHealth();
    }
}
