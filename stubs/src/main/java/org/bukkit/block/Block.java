// Stand-in for Bukkit's Block: a block of one material; a sign block holds a Sign state.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;
    private final BlockState state;

    public Block(Material type) {
        this.type = type;
        this.state = type == Material.SIGN ? new Sign() : new BlockState();
    }

    public Material getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }
}
