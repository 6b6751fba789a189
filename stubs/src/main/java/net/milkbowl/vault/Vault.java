// Stand-in for the Vault plugin: a plugin named Vault that registers an in-memory economy with the server's
// ServicesManager when it is enabled.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    public static class MemoryEconomy implements Economy {
        private final Map<String, Double> balances = new HashMap<>();

        public double getBalance(Player player) {
            return balances.getOrDefault(player.getName(), 0.0);
        }

        // Refuses to take more than the balance.
        public boolean withdrawPlayer(Player player, double amount) {
            if (amount > getBalance(player)) {
                return false;
            }
            balances.put(player.getName(), getBalance(player) - amount);
            return true;
        }

        public boolean depositPlayer(Player player, double amount) {
            balances.put(player.getName(), getBalance(player) + amount);
            return true;
        }
    }

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this);
    }
}
