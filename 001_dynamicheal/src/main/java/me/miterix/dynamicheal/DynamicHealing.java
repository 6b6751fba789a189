/*
 * Loads health settings from the plugin config, registers the lava-bucket and sign listeners, and
 * handles the /givehp and /sethp commands. Both commands look up their target by name through the
 * server and answer the sending player, or write to the server log when the sender is the console.
 * /givehp moves health from the sender to another player, either a fixed 10 points or a chosen
 * amount capped by the configured maximum. /sethp sets a named player's health to a whole value
 * from 0 to 20.
 */
package me.miterix.dynamicheal;

import me.miterix.dynamicheal.event.BlockListener;
import me.miterix.dynamicheal.event.SignListener;
import me.miterix.dynamicheal.player.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicHealing extends JavaPlugin {

	/**
	 * These defaults hold until onEnable overwrites them from config, and the lava listener reads
	 * the two lava fields through the plugin instance on every event.
	 */
	protected double maxGiveHP = 10; //GiveHP config options
	public int lavaHurtChanceDH = 75; //Lava Chance	
	public double lavaHurtAmtDH = 1; //Lava Amount

	/**
	 * The plugin manager is fetched when the plugin object is constructed, and both listener
	 * constructors register themselves through it.
	 */
	public PluginManager pluginManager = getServer().getPluginManager();
	
	
	public void onEnable() {

		getLogger().info("Dynamic Healing v.1.3 enabled!");
		getLogger().info("Loading config file...");
		
		// Writes the bundled config.yml to disk if none exists, so the reads below find their
		// keys.
		saveDefaultConfig();

		maxGiveHP = getConfig().getDouble("max-give-health"); //GiveHP config options		
		lavaHurtChanceDH = getConfig().getInt("lava-hurt-chance"); //Lava Chance			
		lavaHurtAmtDH = getConfig().getDouble("lava-hurt-amt"); //Lava Amount
		
		saveDefaultConfig();

		getLogger().info("Config loaded!");		
		getLogger().info("Loading listeners...");
		
		// Each listener registers itself in its constructor, so creating it is enough and the
		// instance need not be kept.
		new BlockListener(this);
		new SignListener(this);
		
		getLogger().info("Listeners loaded!");	
		getLogger().info("Dynamic Healing v.1.3 loaded!");	
	}	
	
	public void onDisable() {

		getLogger().info("Dynamic Healing v.1.3 disabled!");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("givehp")){
			if(sender instanceof Player){
				Player p = (Player) sender;
				// A player without this permission gets no reply, and the command still counts as
				// handled.
				if(p.hasPermission("dynheal.givehp")){
					// With one argument a fixed 10 points move, whatever max-give-health says: a
					// sender at 14 and a target at 6 end at 4 and 16. The two checks keep both
					// players inside 0 to 20.
					if(args.length == 1){
						Player p2 = Bukkit.getServer().getPlayer(args[0]);
						if(p2 != null){
							if(p.getHealth() > 10){
								if(p2.getHealth() < 10){
									Methods.loseHealth(p, 10);
									Methods.addHealth(p2, 10);
									p.sendMessage(ChatColor.GOLD + args[0] + " has been healed succesfully!");
									p2.sendMessage(ChatColor.GREEN + "You have been healed by " + p.getName());
								}else{
									p.sendMessage(ChatColor.YELLOW + "Player " + p2.getName() + " has enough health!");
								}
							}else{
								p.sendMessage(ChatColor.RED + "You don't have enough health!");
							}
						}else{
							p.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					}
					else if (args.length == 2 && args[1].matches("-?\\d{1,9}")){	
						Player p2 = Bukkit.getServer().getPlayer(args[0]);
						int h = Integer.valueOf(args[1]);
						if (p2 != null){
							if (h < 0){
								p.sendMessage(ChatColor.RED + "Health to give can not be lower than 0");
							}else if (h <= maxGiveHP){
								if (p.getHealth() > h){
									// Keeps the receiver under 20 after the transfer: giving 5 to
									// a player at 14 is allowed (14 < 15, ending at 19), but a
									// player at 15 is refused.
									if (p2.getHealth() < (20-h)){
										p.setHealth(p.getHealth() - h);
										p2.setHealth(p2.getHealth() + h);
										p.sendMessage(ChatColor.GOLD + p2.getName() + " has been healed succesfully!");				
										p2.sendMessage(ChatColor.GREEN + "You have been healed by " + p.getName());
									}else{
										p.sendMessage(ChatColor.YELLOW + "Player " + p2.getName() + " has enough health!");
									}
								}else{
									p.sendMessage(ChatColor.RED + "You don't have enough health!");
								}
							}else{
								p.sendMessage(ChatColor.RED + "Health to give can not be higher than " + maxGiveHP);
							}
						}else{
							p.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "Usage: /givehp <player> [amount]");
					}					
				}				
			}else{
				getLogger().info("You need to be a player to execute this command!!!");
			}
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("sethp")){
			// The arguments are checked before the sender type, so both players and the console
			// get the usage message on bad input.
			if(args.length == 2 && args[1].matches("-?\\d{1,9}")){
				Player p = Bukkit.getServer().getPlayer(args[0]);
				int h = Integer.valueOf(args[1]);	
				
				// Only player senders need dynheal.sethp; console senders skip the permission
				// check.
				if(sender instanceof Player){
					Player p2 = (Player) sender;
					if(p2.hasPermission("dynheal.sethp")){
						if(p != null){
							if(h <= 20 && h >= 0){								
								p.setHealth(h);
								p2.sendMessage(ChatColor.GREEN + p.getName() + "'s health was set to " + h);
								p.sendMessage(ChatColor.YELLOW + "Your health has been set to " + h);
							}else{
								p2.sendMessage(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!");
							}												
						}else{
							p2.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					}					
				}else{				
					if (p != null){
						if (h <= 20 && h >= 0){	
							p.setHealth(h);
							getLogger().info(p.getName() + "'s health was set to " + h);
							p.sendMessage(ChatColor.YELLOW + "Your health has been set to " + h);
						}else{
							getLogger().info("You cant set a player's health above 20 or below 0!!!");
						}
					}else{
						getLogger().info(args[0] + " is not online!");
					}
				}
			}else{					
				if (sender instanceof Player){
					Player p2 = (Player) sender;
					p2.sendMessage(ChatColor.RED + "Usage: /sethp <player> <health>");
				}else{
					getLogger().info("Usage: /sethp <player> <health>");
				}
			}
			return true;
		}
		return false;
	}	
}
