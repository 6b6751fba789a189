// Stand-in for Bukkit's PotionEffectType: the kinds of potion effect the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW
}
