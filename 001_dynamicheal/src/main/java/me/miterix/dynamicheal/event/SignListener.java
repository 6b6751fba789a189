/*
 * Turns signs whose first line reads [SetHP] into health-setting signs, and sets the clicking
 * player's health from such a sign when it is right-clicked. Creation rewrites the first line with
 * a dark blue color code, and the click handler matches only that colored text. A sign typed as
 * plain [SetHP] by someone without the create permission therefore never triggers.
 */
package me.miterix.dynamicheal.event;

import me.miterix.dynamicheal.DynamicHealing;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener{
	
	public SignListener(DynamicHealing plugin){
		plugin.pluginManager.registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onSignCreation(SignChangeEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("dynheal.signs.create.sethp")){
			if(e.getLine(0).equalsIgnoreCase("[SetHP]") && e.getLine(1) != null && !e.getLine(1).isEmpty()){				
				e.setLine(0, ChatColor.DARK_BLUE + "[SetHP]");		
				p.sendMessage(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!");				
			}
		}		
	}
	
	@EventHandler
	public void onSignClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("dynheal.signs.use.sethp")){
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign){
				Sign s = (Sign) e.getClickedBlock().getState();
				if(s.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[SetHP]")){
					String line = s.getLine(1);
					if(line == null){
						return;
					}
					double h;
					try{
						// The value is trimmed before parsing, so " 12.5 " gives 12.5; decimals
						// are accepted here, unlike in the /sethp command.
						h = Double.parseDouble(line.trim());
					}catch(NumberFormatException ex){
						p.sendMessage(ChatColor.RED + "This sign does not contain a valid health value!");
						return;
					}
					// Only 0 to 20 inclusive is applied, and always to the player who clicked.
					if(h >= 0 && h <= 20){
						p.setHealth(h);
					}else{
						p.sendMessage(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!");
					}
				}
			}
		}
	}
}
