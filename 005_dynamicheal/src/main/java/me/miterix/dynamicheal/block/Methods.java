/*
 * Static helpers that report whether a block's current type equals a given material, or whether
 * its current state equals a given state object.
 */
package me.miterix.dynamicheal.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class Methods
{
	public static boolean checkMaterial(Block block, Material material)
	{
		if (block.getType() == material)
			return true;
		return false;
	}
	public static boolean checkState(Block block, BlockState blockState)
	{
		// The result depends on how the BlockState implementation defines equals.
		if (block.getState().equals(blockState))
			return true;
		return false;
	}
}
