/*
 * Adds an amount to, or subtracts it from, a player's current health without clamping, so callers
 * check the range first.
 */
package me.miterix.dynamicheal.player;

import org.bukkit.entity.Player;

public class Methods {

	public static void addHealth(Player p, double amt){
		p.setHealth(p.getHealth() + amt);
	}
	
	public static void loseHealth(Player p, double amt){
		p.setHealth(p.getHealth() - amt);
	}
}
