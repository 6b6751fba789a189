// Stand-in for Bukkit's Damageable: an entity with health.
package org.bukkit.entity;

public interface Damageable {
    double getHealth();

    double getMaxHealth();

    void setHealth(double health);
}
