package me.miterix.dynamicheal.player;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Methods
{
	@SuppressWarnings("deprecation")
	public static void addHealth(Player player, double amt)
	{
		// The sum goes to setHealth unclamped; for example 18 + 5 passes 23.
		player.setHealth(getPlayerHealth(player) + amt);
	}
	
	@SuppressWarnings("deprecation")
	public static void loseHealth(Player player, double amt)
	{
		player.setHealth(Math.max(0, getPlayerHealth(player) - amt));
	}
	
	/**
	 * Gets the current health of the player specified, looking up getHealth by reflection.
	 * 
	 * @param p the player whose health is to be retrieved
	 * @return the current health of the player, or 0.0 if it could not be read
	 */
	public static double getPlayerHealth(Player p)
	{
		try {
			Class<?> playerClass = p.getClass();
			Method getHealth = playerClass.getMethod("getHealth");
			// The cast unboxes the result, so it only succeeds when getHealth returns a Double.
			return (double)getHealth.invoke(p);
		} catch (Exception e) {
			Bukkit.getLogger().severe("An exception has been caught while trying to get a player's health!!!");
			e.printStackTrace();
			return 0.0;
		}
	}
		
}
