// Stand-in for Bukkit's Material: the block and item types that the plugin and the console use.
package org.bukkit;

public enum Material {
    LAVA, WATER, PAPER, SIGN
}
