/*
 * Tells whether a block is currently of the given material.
 */
package me.miterix.dynamicheal.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class Methods {
	public static boolean checkMaterial(Block b, Material m){
		if(b.getType() == m){
			return true;
		}
		return false;
	}
}
