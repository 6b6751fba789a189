/*
 * Bukkit plugin entry point. On enable it reads four settings from config.yml into fields, builds
 * the block and sign listeners with a reference to itself, and connects to a Vault economy
 * provider held in the static eco field. If no economy is found, the plugin disables itself.
 * onCommand handles four commands: givehp moves health from the sender to another player for
 * money, sethp sets an exact health value, dheal heals fully or by an amount, and health reports
 * health. The getters at the end expose the loaded settings to other code.
 */
package me.miterix.dynamicheal;

import me.miterix.dynamicheal.event.BlockListener;
import me.miterix.dynamicheal.event.SignListener;
import me.miterix.dynamicheal.player.Methods;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicHealing extends JavaPlugin {
	/**
	 * These starting values are replaced in onEnable by the matching config keys before any
	 * command or listener can run.
	 */
	private double maxGiveHP = 10.0, lavaHurtAmt = 1.0, giveCost = 1.0;
	private int lavaHurtChance = 75;
	/**
	 * Assigned while the plugin object is constructed, then used by setupEconomy and to disable
	 * the plugin when Vault is missing.
	 */
	public PluginManager pluginManager = getServer().getPluginManager();
	/**
	 * Static so it can be reached without a plugin reference; it stays null unless setupEconomy
	 * finds a provider.
	 */
	public static Economy eco = null;

	public void onEnable() {
		getLogger().info("Dynamic Healing v.1.5.2 enabled!");

		getLogger().info("Loading config file...");
		// Copies the bundled config.yml into the data folder only if no file exists there yet, so
		// the reads below find the keys.
		saveDefaultConfig();
		maxGiveHP = getConfig().getDouble("max-give-health");
		lavaHurtChance = getConfig().getInt("lava-hurt-chance");
		lavaHurtAmt = getConfig().getDouble("lava-hurt-amt");
		giveCost = getConfig().getDouble("give-cost");
		saveDefaultConfig();
		getLogger().info("Config loaded!");

		getLogger().info("Loading listeners...");
		// Each listener gets this plugin instance, through which it can read the getters at the
		// bottom.
		new BlockListener(this);
		new SignListener(this);
		getLogger().info("Listeners loaded!");
		
		getLogger().info("Loading Vault...");
		// givehp depends on eco for balance checks and withdrawals, so without an economy the
		// plugin shuts itself down, and the return skips the final loaded message.
		if (!setupEconomy()) {
            getLogger().severe("Vault not found. Please install Vault from this link: http://dev.bukkit.org/bukkit-plugins/vault/");
            getLogger().severe("Disabling Dynamic Healing v.1.5.2...");
            pluginManager.disablePlugin(this);
            return;
        } else {
        	getLogger().info("Vault loaded!");
        }

		getLogger().info("Dynamic Healing v.1.5.2 loaded!");
	}
	
	//setup Vault 
	private boolean setupEconomy() {
        // Returns true only when the Vault plugin is present, an Economy service is registered,
        // and that registration has a non-null provider.
        if (pluginManager.getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        eco = rsp.getProvider();
        return eco != null;
    }

	public void onDisable() {
		getLogger().info("Dynamic Healing v.1.5.2 disabled!");
	}

	/**
	 * Dispatches on the command name, ignoring case. Every handled command returns true, even
	 * after an error message, so Bukkit does not print its own usage text; an unknown name returns
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("givehp")) {
			if (sender instanceof Player) {
				Player sendp = (Player) sender;
				if (sendp.hasPermission("dynheal.givehp")) {
					// The one-argument form moves a fixed 10 health. Example: sender at 15, target
					// at 6, giveCost 1.0 needs a balance of at least 10, leaves the sender at 5
					// and the target at 16, and withdraws 10.
					if (args.length == 1) {
						Player gotp = Bukkit.getServer().getPlayer(args[0]);
						if (gotp != null) {
							if (Methods.getPlayerHealth(sendp) > 10.0) {
								if (Methods.getPlayerHealth(gotp) < 10.0) {
									if (eco.getBalance(sendp) >= 10 * giveCost) {
										Methods.loseHealth(sendp, 10.0);
										Methods.addHealth(gotp, 10.0);
										sendp.sendMessage(ChatColor.GOLD + args[0] + " has been healed succesfully!");
										gotp.sendMessage(ChatColor.GREEN + "You have been healed by " + sendp.getName());
										eco.withdrawPlayer(sendp, 10 * giveCost);
									} else {
										sendp.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + 10 * giveCost + "$!");
									}
								} else {
									sendp.sendMessage(ChatColor.YELLOW + "Player " + gotp.getName() + " has enough health!");
								}
							} else {
								sendp.sendMessage(ChatColor.RED + "You don't have enough health!");
							}
						} else {
							sendp.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					} else if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
						Player gotp = Bukkit.getServer().getPlayer(args[0]);
						int amount = Integer.valueOf(args[1]);
						if (gotp != null) {
							if (amount < 0) {
								sendp.sendMessage(ChatColor.RED + "Health to give can not be lower than 0");
							} else if (amount <= maxGiveHP) {
								// The sender must keep strictly more health than they give, so
								// giving can never bring them to zero.
								if (Methods.getPlayerHealth(sendp) > amount) {
									// The target must be below 20 minus the amount so the gift
									// stays under 20. With an amount of 4, the target must be
									// below 16.
									if (Methods.getPlayerHealth(gotp) < 20 - amount) {
										// The price is the amount times giveCost; for example, 4
										// health at 2.5 costs 10.0.
										if (eco.getBalance(sendp) >= amount * giveCost) {
											Methods.loseHealth(sendp, amount);
											Methods.addHealth(gotp, amount);
											sendp.sendMessage(ChatColor.GOLD + gotp.getName() + " has been healed succesfully!");
											gotp.sendMessage(ChatColor.GREEN + "You have been healed by " + sendp.getName());
											eco.withdrawPlayer(sendp, amount * giveCost);
										} else {
											sendp.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + amount * giveCost + "$");
										}
									} else {
										sendp.sendMessage(ChatColor.YELLOW + "Player " + gotp.getName() + " has enough health!");
									}
								} else {
									sendp.sendMessage(ChatColor.RED + "You don't have enough health!");
								}
							} else {
								sendp.sendMessage(ChatColor.RED + "Health to give can not be higher than " + maxGiveHP);
							}
						} else {
							sendp.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					} else {
						sendp.sendMessage(ChatColor.RED + "Usage: /givehp <player> [amount]");
					}
				}
			} else {
				// A console sender only gets a log line, since there is no player to message.
				getLogger().info("You need to be a player to execute this command!!!");
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("sethp")) {
			// The number is parsed before the sender type or permission is checked. Both player
			// and console senders then apply the same 0 to 20 range.
			if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
				Player p = Bukkit.getServer().getPlayer(args[0]);
				int health = Integer.valueOf(args[1]);
				if (sender instanceof Player) {
					Player pl = (Player) sender;
					if (pl.hasPermission("dynheal.sethp")) {
						if (p != null) {
							if (health <= 20 && health >= 0) {
								// The int health is widened to the double that setHealth takes.
								p.setHealth(health);
								pl.sendMessage(ChatColor.GREEN + p.getName() + "'s health was set to " + health);
								p.sendMessage(ChatColor.YELLOW + "Your health has been set to " + health);
							} else {
								pl.sendMessage(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!");
							}
						} else {
							pl.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					}
				} else {
					// The console path applies no permission check.
					if (p != null) {
						if (health <= 20 && health >= 0) {
							p.setHealth(health);
							getLogger().info(p.getName() + "'s health was set to " + health);
							p.sendMessage(ChatColor.YELLOW + "Your health has been set to " + health);
						} else {
							getLogger().info("You cant set a player's health above 20 or below 0!!!");
						}
					} else {
						getLogger().info(args[0] + " is not online!");
					}
				}
			} else {
				if (sender instanceof Player) {
					Player pl = (Player) sender;
					pl.sendMessage(ChatColor.RED + "Usage: /sethp <player> <health>");
				} else {
					getLogger().info("Usage: /sethp <player> <health>");
				}
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("dheal")) {
			// With no arguments, the player sender is healed to 20; a console sender only gets a
			// log message.
			if (args.length == 0) {
				if (sender instanceof Player) {
					Player pl = (Player) sender;
					if (pl.hasPermission("dynheal.heal")) {
						pl.setHealth(20.0);
						pl.sendMessage(ChatColor.GREEN + "You have been healed!!!");
					}
				} else {
					getLogger().info("You need to be a player to execute this command!!!");
				}
			} else if (!sender.hasPermission("dynheal.heal")) {
				return true;
			} else if (args.length == 1) {
				Player p = Bukkit.getServer().getPlayer(args[0]);
				if (p != null) {
					p.setHealth(20.0);
					if (sender instanceof Player) {
						Player pl = (Player) sender;
						p.sendMessage(ChatColor.GREEN + "You have been healed by " + pl.getName() + "!!!");
						pl.sendMessage(ChatColor.YELLOW + "Player " + p.getName() + " has been healed succesfully!!!");
					} else {
						p.sendMessage(ChatColor.GREEN + "You have been healed by console!!!");
						getLogger().info("Player " + p.getName() + " has been healed succesfully!!!");
					}
				} else {
					if (sender instanceof Player) {
						Player pl = (Player) sender;
						pl.sendMessage(ChatColor.RED + args[0] + " is not online!");
					} else {
						getLogger().info(args[0] + " is not online!");
					}
				}
			} else if (args.length == 2 && args[1].matches("\\d{1,9}")) {
				Player p = Bukkit.getServer().getPlayer(args[0]);
				int health = Integer.valueOf(args[1]);
				if (p != null) {
					// The added amount must not take the target above 20. At 14, adding 5 gives 19
					// and is allowed; at 16, adding 5 would give 21 and is refused.
					if (health + Methods.getPlayerHealth(p) <= 20) {
						Methods.addHealth(p, health);
						if (sender instanceof Player) {
							Player pl = (Player) sender;
							p.sendMessage(ChatColor.DARK_GREEN + "You have been healed (" + health + ") by " + pl.getName() + "!!!");
							pl.sendMessage(ChatColor.YELLOW + "Player " + p.getName() + " has been healed succesfully!!!");
						} else {
							p.sendMessage(ChatColor.DARK_GREEN + "You have been healed (" + health + ") by console!!!");
							getLogger().info("Player " + p.getName() + " has been healed succesfully!!!");
						}
					} else {
						if (sender instanceof Player) {
							Player pl = (Player) sender;
							pl.sendMessage(ChatColor.RED + "Too much health!!!");
						} else {
							getLogger().info("Too much health!!!");
						}
					}
				} else {
					if (sender instanceof Player) {
						Player pl = (Player) sender;
						pl.sendMessage(ChatColor.RED + args[0] + " is not online!!!");
					} else {
						getLogger().info(args[0] + " is not online!!!");
					}
				}
			} else {
				if (sender instanceof Player) {
					Player pl = (Player) sender;
					pl.sendMessage(ChatColor.RED + "Usage: /dheal [player] [amount]");
				} else {
					getLogger().info("Usage: /dheal [player] [amount]");
				}
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("health")) {
			if (args.length == 0) {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission("dynheal.health")) {
						// The message colour depends on the health band: 18 and up, 15 and up, 10
						// and up, 5 and up, then below 5.
						if (Methods.getPlayerHealth(p) >= 18) {
							p.sendMessage(ChatColor.BLUE + "Your health: " + Methods.getPlayerHealth(p));
						} else if (Methods.getPlayerHealth(p) >= 15) {
							p.sendMessage(ChatColor.GREEN + "Your health: " + Methods.getPlayerHealth(p));
						} else if (Methods.getPlayerHealth(p) >= 10) {
							p.sendMessage(ChatColor.YELLOW + "Your health: " + Methods.getPlayerHealth(p));
						} else if (Methods.getPlayerHealth(p) >= 5) {
							p.sendMessage(ChatColor.BLACK + "Your health: " + Methods.getPlayerHealth(p));
						} else {
							p.sendMessage(ChatColor.RED + "Your health: " + Methods.getPlayerHealth(p));
						}
					}
				} else {
					getLogger().info("Really? You think that the console has health?");
				}
			} else if (args.length == 1) {
				// The target is looked up before the sender is checked, so both the player and
				// console paths share it.
				Player p = Bukkit.getServer().getPlayer(args[0]);
				if (sender instanceof Player) {
					Player p2 = (Player) sender;
					if (p2.hasPermission("dynheal.health.others")) {
						if (p != null) {
							p2.sendMessage(ChatColor.YELLOW + args[0] + "'s health: " + Methods.getPlayerHealth(p));
						} else {
							p2.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					}
				} else {
					// The console can read any online player's health without a permission check.
					if (p != null) {
						getLogger().info(args[0] + "'s health: " + Methods.getPlayerHealth(p));
					} else {
						getLogger().info(args[0] + " is not online!");
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * These getters give other code the config values loaded in onEnable.
	 */
	public double getMaxGiveHP() {
		return maxGiveHP;
	}

	/**
	 * The stored value is an int, widened to double on return.
	 */
	public double getLavaHurtChance() {
		return lavaHurtChance;
	}

	public double getLavaDamage() {
		return lavaHurtAmt;
	}

	public double getGiveCost() {
		return giveCost;
	}
}
