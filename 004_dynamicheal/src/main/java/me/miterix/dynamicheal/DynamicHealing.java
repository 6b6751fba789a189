package me.miterix.dynamicheal;

import me.miterix.dynamicheal.event.BlockListener;
import me.miterix.dynamicheal.event.SignListener;
import me.miterix.dynamicheal.player.Methods;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicHealing extends JavaPlugin
{
	private double maxGiveHP = 10;
	private int lavaHurtChance = 75;
	private double lavaHurtAmt = 1;
	private double giveCost = 1;
	public PluginManager pluginManager = getServer().getPluginManager();

	public static Economy eco = null;

	public void onEnable()
	{        
		// Print details to console on enabling.
		getLogger().info("Dynamic Healing v.1.5 enabled!");

		getLogger().info("Loading config file...");
		// Create config file if it does not exist already.
		this.saveDefaultConfig();

		// Load max GiveHP from config file.
		maxGiveHP = getConfig().getDouble("max-give-health");

		// Load lava-hurt-chance from config file.
		lavaHurtChance = getConfig().getInt("lava-hurt-chance");

		// Load lava-hurt-amt from config file.
		lavaHurtAmt = getConfig().getDouble("lava-hurt-amt");

		// Load give-cost from config file.
		giveCost = getConfig().getDouble("give-cost");

		// Create config file if it does not exist already again.
		this.saveDefaultConfig();

		getLogger().info("Config loaded!");

		getLogger().info("Loading listeners...");

		// Create and enable BlockListener.
		new BlockListener(this);

		new SignListener(this); // Create and enable SignListener.

		getLogger().info("Listeners loaded!");

		getLogger().info("Loading Vault...");

		if(!setupEconomy())
		{
			getLogger().severe("Vault not found. Please install Vault 1.4.1 from this link: http://dev.bukkit.org/bukkit-plugins/vault/files/47-vault-1-4-1/");
			getLogger().severe("Disabling Dynamic Healing v.1.5...");
			pluginManager.disablePlugin(this);
		}	
		else
		{
			getLogger().info("Vault loaded!");

			// Print details to console on enabling.
			getLogger().info("Dynamic Healing v.1.5 loaded!");
		}
	}

	private boolean setupEconomy()
	{
		if(pluginManager.getPlugin("Vault") == null)
			return false;

		RegisteredServiceProvider<Economy> serviceProvider  = getServer().getServicesManager().getRegistration(Economy.class);

		if(serviceProvider == null)
			return false;

		eco = serviceProvider.getProvider();

		return eco != null;

	}

	public void onDisable()
	{
		// Print details to console on disabling.
		getLogger().info("Dynamic Healing v.1.5 disabled!");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("givehp")) // If command is /givehp.
		{
			// Set output color for player.
			ChatColor colorP = ChatColor.GOLD;

			if(sender instanceof Player) // If sender is a player.
			{
				// Cast CommandSender to Player.
				Player player = (Player)sender;

				if(player.hasPermission("dynheal.givehp"))
				{
					if(args.length == 1) // If there is 1 argument.
					{
						Player healedP = getServer().getPlayer(args[0]);

						if(healedP != null) // If player is online.
						{
							if(player.getHealth() > 10) // If player has enough health.
							{
								if(healedP.getHealth() < 10) // If player does not have enough health.
								{
									if(eco.getBalance(player) >= 10 * giveCost)
									{
										// Give 10 HP to the healed player.
										Methods.loseHealth(player, 10);
										Methods.addHealth(healedP, 10);

										// Send healing message to player.
										colorP = ChatColor.GOLD;
										player.sendMessage(colorP + args[0] + " has been healed succesfully!");

										// Send healed message to healed player.
										colorP = ChatColor.GREEN;
										healedP.sendMessage(colorP + "You have been healed by " + player.getName());
										
										eco.withdrawPlayer(player, 10 * giveCost);
									}
									else
										player.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + 10 * giveCost + "$");
								}
								else // If player has enough HP.
								{
									colorP = ChatColor.YELLOW; // Set output color to yellow.
									player.sendMessage(colorP + "Player " + healedP.getName() + " has enough health!"); // Send a message to the player.
								}
							}
							else // If player does not have enough HP.
							{
								colorP = ChatColor.RED; // Set output color to red.
								player.sendMessage(colorP + "You don't have enough health!"); // Send a message to the player.
							}
						}
						else // If player is offline.
						{
							colorP = ChatColor.RED;
							player.sendMessage(colorP + args[0] + " is not online!");
						}
					}
					else if(args.length == 2 && args[1].matches("-?\\d{1,9}")) // If there are 2 arguments and the second is a whole number.
					{
						Player healedP = getServer().getPlayer(args[0]);
						int hpToGive = Integer.valueOf(args[1]);

						if(healedP != null) // If player is online.
						{
							if(hpToGive >= 0 && hpToGive <= maxGiveHP)
							{
								if(player.getHealth() > hpToGive) // If player has enough health.
								{
									if(healedP.getHealth() < 20 - hpToGive) // If player does not have enough health.
									{
										if(eco.getBalance(player) >= hpToGive * giveCost)
										{
											// Give hpToGive amount of HP to the healed player.
											Methods.loseHealth(player, hpToGive);
											Methods.addHealth(healedP, hpToGive);

											// Send healing message to player.
											colorP = ChatColor.GOLD;
											player.sendMessage(colorP + healedP.getName() + " has been healed succesfully!");

											// Send healed message to healed player.
											colorP = ChatColor.GREEN; // Set output color to green.
											healedP.sendMessage(colorP + "You have been healed by " + player.getName());
											
											eco.withdrawPlayer(player, hpToGive * giveCost);
										}
										else
											player.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + hpToGive * giveCost + "$");
									}
									else // If player has enough HP.
									{
										colorP = ChatColor.YELLOW; // Set output color to yellow.
										player.sendMessage(colorP + "Player " + healedP.getName() + " has enough health!"); // Send a message to the player.
									}
								}
								else // If player does not have enough HP.
									player.sendMessage(ChatColor.RED + "You don't have enough health!"); // Send a message to the player.
							}
							else
							{
								colorP = ChatColor.RED;
								if(hpToGive < 0)
									player.sendMessage(colorP + "Health to give can not be lower than 0");
								else
									player.sendMessage(colorP + "Health to give can not be higher than " + maxGiveHP);									
							}
						}
						else // If player is offline.
						{
							colorP = ChatColor.RED;
							player.sendMessage(colorP + args[0] + " is not online!");
						}
					}
					else // If there are 0 or more than 2 arguments, or the amount is not a whole number.
					{
						colorP = ChatColor.RED;
						player.sendMessage(colorP + "Usage: /givehp <player> [amount]");
					}
				}
			}
			else // If sender is console.
			{
				getLogger().info("You need to be a player to execute this command!!!");
			}
			
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("sethp")) // If command is /sethp.
		{
			// Set output color to gold.
			ChatColor colorP = ChatColor.GOLD;

			if(args.length == 2 && args[1].matches("-?\\d{1,9}")) // If there are 2 arguments and the second is a whole number.
			{
				Player healedP = getServer().getPlayer(args[0]);
				int setHP = Integer.valueOf(args[1]);

				if(sender instanceof Player) // If sender is a player.
				{
					Player player = (Player)sender;

					if(player.hasPermission("dynheal.sethp"))
					{
						if(healedP != null) // If healedP is online.
						{
							if(setHP <= 20 && setHP >= 0) // If setHP is in range. (0 <= setHP <= 20)
							{
								healedP.setHealth(setHP); // Set healed player's health to setHP.

								// Send messages to the player and healedP.
								colorP = ChatColor.GREEN;
								player.sendMessage(colorP + healedP.getName() + "'s health was set to " + setHP);
								colorP = ChatColor.YELLOW;
								healedP.sendMessage(colorP + "Your health has been set to " + setHP);
							}
							else // If setHP is out of range. (> 20 or < 0)
							{
								colorP = ChatColor.RED;
								player.sendMessage(colorP + "You cant set a player's health above 20 or below 0!!!");
							}
						}
						else // If healedP is offline.
						{
							colorP = ChatColor.RED; // Set output color to red.
							player.sendMessage(colorP + args[0] + " is not online!"); // Send message to the player.
						}
					}
				}
				else // If sender is console.
				{
					if(healedP != null) // If healedP is online.
					{
						if(setHP <= 20 && setHP >= 0) // If setHP is in range. (0 <= setHP <= 20)
						{
							healedP.setHealth(setHP); // Set healed player's health to setHP.

							// Send messages to the console and healedP.
							getLogger().info(healedP.getName() + "'s health was set to " + setHP);
							colorP = ChatColor.YELLOW;
							healedP.sendMessage(colorP + "Your health has been set to " + setHP);
						}
						else // If setHP is out of range. (> 20 or < 0)
							getLogger().info("You cant set a player's health above 20 or below 0!!!");
					}
					else
						getLogger().info(args[0] + " is not online!");
				}
			}
			else // If there are not exactly 2 arguments, or the health is not a whole number.
			{
				if(sender instanceof Player) // If sender is a player.
				{
					Player player = (Player)sender;

					// Send usage message to the player.
					colorP = ChatColor.RED;
					player.sendMessage(colorP + "Usage: /sethp <player> <health>");
				}
				else // If sender is console.
				{
					getLogger().info("Usage: /sethp <player> <health>");
				}
			}
			
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("dheal")) // If command is /dheal.
		{
			// Output color for players.
			ChatColor colorP;

			if(args.length == 0) // If there are no arguments.
			{
				// Set output color to green.
				colorP = ChatColor.GREEN;

				if(sender instanceof Player) // If sender is a player.
				{
					// Cast CommandSender to Player.
					Player player = (Player)sender;

					// If the player has the dynheal.heal permission.
					if(player.hasPermission("dynheal.heal"))
					{
						player.setHealth(20);
						player.sendMessage(colorP + "You have been healed!!!");
					}
				}
				else // If sender is console.
				{
					getLogger().info("You need to be a player to execute this command!!!");
				}
			}
			else if(!sender.hasPermission("dynheal.heal")) // If sender may not heal.
				return true;
			else if(args.length == 1) // If there is 1 argument.
			{
				Player healedP = getServer().getPlayer(args[0]);

				if(healedP != null) // If player is online.
				{
					healedP.setHealth(20);

					if(sender instanceof Player) // If sender is a player.
					{
						Player player = (Player)sender;

						colorP = ChatColor.GREEN; // Set output color for player to green.

						// Send message to the player.
						healedP.sendMessage(colorP + "You have been healed by " + player.getName() + "!!!");

						// Send message to the healer.
						colorP = ChatColor.YELLOW; // Set output color to yellow.
						player.sendMessage(colorP + "Player " + healedP.getName() + " has been healed succesfully!!!");
					}
					else // If sender is console.
					{
						// Set output color for healed player to green.
						colorP = ChatColor.GREEN;
						healedP.sendMessage(colorP + "You have been healed by console!!!");

						// Send message to the console.
						getLogger().info("Player " + healedP.getName() + " has been healed succesfully!!!");
					}
				}
				else // If player is offline.
				{
					if(sender instanceof Player) // If sender is a player.
					{
						Player player = (Player)sender;
						colorP = ChatColor.RED;
						player.sendMessage(colorP + args[0] + " is not online!");
					}
					else // If sender is console.
					{
						getLogger().info(args[0] + " is not online!");
					}
				}
			}
			else if(args.length == 2 && args[1].matches("\\d{1,9}")) // If there are 2 arguments and the second is a whole number of 0 or more.
			{
				Player healedP = getServer().getPlayer(args[0]);
				int healAmt = Integer.valueOf(args[1]);

				if(healedP != null) // If healedP is online.
				{
					if(healAmt + healedP.getHealth() <= 20) // If heal amount is in range. (healAmt + healedP HP <= 20)
					{
						// Add healAmt to health of healedP.
						Methods.addHealth(healedP, healAmt);

						if(sender instanceof Player) // If sender is a player.
						{
							Player player = (Player)sender;

							colorP = ChatColor.DARK_GREEN; // Set output color for healed player to dark green.

							// Send message to the healed player.
							healedP.sendMessage(colorP + "You have been healed (" + healAmt + ") by " + player.getName() + "!!!");

							// Send message to the player.
							colorP = ChatColor.YELLOW; // Set output color to yellow.
							player.sendMessage(colorP + "Player " + healedP.getName() + " has been healed succesfully!!!");
						}
						else // If sender is console.
						{
							// Set output color for healed player to dark green.
							colorP = ChatColor.DARK_GREEN;
							healedP.sendMessage(colorP + "You have been healed (" + healAmt + ") by console!!!");

							// Send message to the console.
							getLogger().info("Player " + healedP.getName() + " has been healed succesfully!!!");
						}
					}
					else // If heal amount is out of range. (healAmt + healedP HP > 20)
					{
						if(sender instanceof Player) // If sender is a player.
						{
							Player player = (Player)sender;
							colorP = ChatColor.RED;
							player.sendMessage(colorP + "Too much health!!!");
						}
						else // If sender is console.
						{
							getLogger().info("Too much health!!!");
						}
					}
				}
				else // If healedP is offline.
				{
					if(sender instanceof Player) // If sender is a player.
					{
						Player player = (Player)sender;
						colorP = ChatColor.RED;
						player.sendMessage(colorP + args[0] + " is not online!!!");
					}
					else // If sender is console.
					{
						getLogger().info(args[0] + " is not online!!!");
					}
				}
			}
			else // If there are more than 2 arguments, or the amount is not a whole number of 0 or more.
			{
				if(sender instanceof Player) // If sender is a player.
				{
					Player player = (Player)sender;
					colorP = ChatColor.RED;
					player.sendMessage(colorP + "Usage: /dheal [player] [amount]");
				}
				else // If sender is console.
				{
					getLogger().info("Usage: /dheal [player] [amount]");
				}
			}
			
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("health")) // If command is /health.
		{
			// Output color for players.
			ChatColor colorP;

			if(args.length == 0) // If there are no arguments.
			{
				if(sender instanceof Player) // If sender is a player.
				{
					// Cast CommandSender to Player.
					Player player = (Player)sender;

					// If the player has the dynheal.health permission.
					if(player.hasPermission("dynheal.health"))
					{
						// Send message to the player according to his/her HP.
						if(player.getHealth() >= 18)
						{
							colorP = ChatColor.BLUE;
							player.sendMessage(colorP + "Your health: " + player.getHealth());
						}
						else if(player.getHealth() >= 15)
						{
							colorP = ChatColor.GREEN;
							player.sendMessage(colorP + "Your health: " + player.getHealth());
						}
						else if(player.getHealth() >= 10)
						{
							colorP = ChatColor.YELLOW;
							player.sendMessage(colorP + "Your health: " + player.getHealth());
						}
						else if(player.getHealth() >= 5)
						{
							colorP = ChatColor.BLACK;
							player.sendMessage(colorP + "Your health: " + player.getHealth());
						}
						else
						{
							colorP = ChatColor.RED;
							player.sendMessage(colorP + "Your health: " + player.getHealth());
						}
					}
				}
				else // If sender is console.
				{
					// Send message to the console.
					getLogger().info("Really? You think that the console has health?");
				}
			}                
			else if(args.length == 1) // If there is 1 argument.
			{
				Player healedP = getServer().getPlayer(args[0]);

				if(sender instanceof Player) // If sender is a player.
				{
					Player player = (Player)sender;

					// If the player has the dynheal.health.others permission.
					if(player.hasPermission("dynheal.health.others"))
					{
						if(healedP != null) // If the player is online.
						{
							// Send HP of the player to the sender.
							colorP = ChatColor.YELLOW;
							player.sendMessage(colorP + args[0] + "'s health: " + healedP.getHealth());
						}
						else // If the player is offline.
						{
							colorP = ChatColor.RED;
							player.sendMessage(colorP + args[0] + " is not online!");
						}
					}
				}
				else // If sender is console.
				{
					if(healedP != null) // If player is online.
						getLogger().info(args[0] + "'s health: " + healedP.getHealth());
					else // If player is offline.
						getLogger().info(args[0] + " is not online!");
				}
			}
			
			return true;
		}
		else
			return false;
	}

	public double getMaxGiveHP()
	{
		return maxGiveHP;
	}

	public double getLavaHurtChance()
	{
		return lavaHurtChance;
	}

	public double getLavaDamage()
	{
		return lavaHurtAmt;
	}
	
	public double getGiveCost()
	{
		return giveCost;
	}
}
