/*
 * Runs a Bukkit plugin that reads healing settings from its config, needs a Vault economy
 * provider, adds a bandage item crafted from paper, and answers four commands: givehp, sethp,
 * dheal and health. onEnable first loads the four settings and constructs the three listeners with
 * the plugin. It then looks up the economy and disables the plugin if none is found, and only
 * after that adds the bandage recipes. The economy found there is kept in the static eco field,
 * which the givehp branch of onCommand uses to check and charge the sender's balance. The getters
 * at the end expose the loaded settings to other code.
 */
package me.miterix.dynamicheal;

import java.util.ArrayList;
import java.util.List;

import me.miterix.dynamicheal.event.BlockListener;
import me.miterix.dynamicheal.event.ItemListener;
import me.miterix.dynamicheal.event.SignListener;
import me.miterix.dynamicheal.player.Methods;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicHealing extends JavaPlugin {
  
  /**
   * These defaults stay in use until onEnable overwrites them from the config keys
   * max-give-health, lava-hurt-chance, lava-hurt-amt and give-cost.
   */
  private double maxGiveHP = 10.0;
  private int lavaHurtChance = 75;
  private double lavaHurtAmt = 1.0;
  private double giveCost = 1.0;
  /**
   * Fetched through getServer() while the plugin object is being constructed; setupEconomy and the
   * disable path in onEnable both use it.
   */
  public PluginManager pluginManager = getServer().getPluginManager();
  /**
   * Static so other classes can reach the economy once setupEconomy has filled it; it stays null
   * until then.
   */
  public static Economy eco = null;

   public void onEnable() {
     getLogger().info("Dynamic Healing v.1.6.3 enabled!");
     getLogger().info("Loading config file...");
     // Writes the bundled config to the data folder when none exists there, so the getConfig reads
     // below find their keys.
     saveDefaultConfig();
     maxGiveHP = getConfig().getDouble("max-give-health");
     lavaHurtChance = getConfig().getInt("lava-hurt-chance");
     lavaHurtAmt = getConfig().getDouble("lava-hurt-amt");
     giveCost = getConfig().getDouble("give-cost");
     saveDefaultConfig();
     getLogger().info("Config loaded!");
     getLogger().info("Loading listeners...");
     new BlockListener(this);
     new SignListener(this);
     new ItemListener(this);
     getLogger().info("Listeners loaded!");
     getLogger().info("Loading Vault...");
     // The return ends onEnable here, so when Vault or an economy provider is missing, the bandage
     // recipes are never added.
     if (!setupEconomy()) {
       getLogger().severe("Vault not found. Please install Vault from this link: http://dev.bukkit.org/bukkit-plugins/vault/");
       getLogger().severe("Disabling Dynamic Healing v.1.6.3 to prevent error...");
       pluginManager.disablePlugin(this);
       return;
     }
     getLogger().info("Vault loaded!");
     getLogger().info("Loading custom items and recipes...");
     // The bandage is a paper stack with a display name and one lore line; the lore text is only
     // what players see on the item.
     ItemStack bandage = new ItemStack(Material.PAPER);
     ItemMeta bandageMeta = bandage.getItemMeta();
     bandageMeta.setDisplayName("Bandage");
     List<String> bandageLore = new ArrayList<String>();
     bandageLore.add("Heals 2 hearts but gives slowness for 15 seconds.");
     bandageMeta.setLore(bandageLore);
     bandage.setItemMeta(bandageMeta);
     // Together the three recipes let a full row of three paper, in any of the grid's three rows,
     // craft a bandage.
     ShapedRecipe bandageRecipe1 = new ShapedRecipe(bandage);
     bandageRecipe1.shape("PPP", "   ", "   "); //Recipe 1: P1 P2 P3
     ShapedRecipe bandageRecipe2 = new ShapedRecipe(bandage);
     bandageRecipe2.shape("   ", "PPP", "   ");  //Recipe 2: P4 P5 P6
     ShapedRecipe bandageRecipe3 = new ShapedRecipe(bandage);
     bandageRecipe3.shape("   ", "   ", "PPP");  //Recipe 3: P7 P8 P9
     bandageRecipe1.setIngredient('P', Material.PAPER);
     bandageRecipe2.setIngredient('P', Material.PAPER);
     bandageRecipe3.setIngredient('P', Material.PAPER);
     Bukkit.addRecipe(bandageRecipe1);
     Bukkit.addRecipe(bandageRecipe2);
     Bukkit.addRecipe(bandageRecipe3);
     getLogger().info("Custom items and recipes loaded!");
     getLogger().info("Dynamic Healing v.1.6.3 loaded!");
  }
  
  /**
   * Returns true only when the Vault plugin is loaded and a provider for Economy is registered; on
   * success it also stores that provider in eco.
   */
  private boolean setupEconomy() {
    if (pluginManager.getPlugin("Vault") == null) {
        return false;
    }
    RegisteredServiceProvider<Economy> serviceProvider = getServer().getServicesManager().getRegistration(Economy.class);
    if (serviceProvider == null) {
        return false;
    }
    eco = serviceProvider.getProvider();
    return (eco != null);
}
  
  
  public void onDisable() {
    getLogger().info("Dynamic Healing v.1.6.3 disabled!"); 
  }
  
  /**
   * Chooses a branch by command name, ignoring case. Each known command returns true, so the
   * server prints no usage text, and any other name returns false.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("givehp")) {
      // givehp is player-only, and the console only gets a log line. A player without
      // dynheal.givehp gets no reply at all.
      if (sender instanceof Player) {
        Player player = (Player) sender;
        if (player.hasPermission("dynheal.givehp")) {
          // With only a player name, a fixed 10 health moves from sender to target at a cost of 10
          // times giveCost; maxGiveHP is not checked in this branch.
          if (args.length == 1) {
            Player target = Bukkit.getServer().getPlayer(args[0]);
            if (target != null) {
              // The sender must have more than 10 before giving, and the target must be at least
              // 10 below their maximum, so the added health fits.
              if (Methods.getPlayerHealth(player) > 10) {
                if (Methods.getPlayerHealth(target) <= Methods.getMaxHealth(target) - 10) {
                  if (eco.getBalance(player) >= 10 * giveCost) {
                    // Health moves first and the money is withdrawn afterwards; the balance was
                    // already checked above.
                    Methods.loseHealth(player, 10);
                    Methods.addHealth(target, 10);
                    player.sendMessage(ChatColor.GOLD + args[0] +
                    " has been healed succesfully!");
                    target.sendMessage(ChatColor.GREEN +
                    "You have been healed by " + player.getName());
                    eco.withdrawPlayer(player, 10 * giveCost);
                  } else {
                    player.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + 10 * giveCost + "$!");
                  }
                } else {
                  player.sendMessage(ChatColor.YELLOW + "Player " +
                  target.getName() + " has enough health!");
                }
              } else {
                player.sendMessage(ChatColor.RED + "You don't have enough health!");
              }
            } else {
              player.sendMessage(ChatColor.RED + args[0] + " is not online!");
            }
          } else if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
            Player target = Bukkit.getServer().getPlayer(args[0]);
            int health = Integer.valueOf(args[1]);
            if (target != null) {
              if (health < 0) {
                player.sendMessage(ChatColor.RED + "Health to give can not be lower than 0");
              } else if (health <= maxGiveHP) {
                if (Methods.getPlayerHealth(player) > health) {
                  if (Methods.getPlayerHealth(target) <= Methods.getMaxHealth(target) - health) {
                    // Example: with health 4 and giveCost 1.5, the sender needs more than 4 health
                    // and a balance of at least 6.0, and the target must be at most 4 below their
                    // maximum. 6.0 is then withdrawn.
                    if (eco.getBalance(player) >= health * giveCost) {
                      Methods.loseHealth(player, health);
                      Methods.addHealth(target, health);
                      player.sendMessage(ChatColor.GOLD + target.getName() +
                      " has been healed succesfully!");
                      target.sendMessage(ChatColor.GREEN + "You have been healed by " + player.getName());
                      eco.withdrawPlayer(player, health * giveCost);
                    } else {
                      player.sendMessage(ChatColor.RED + "You don't have enough money! Required amount: " + health * giveCost + "$");
                    }
                  } else {
                    player.sendMessage(ChatColor.YELLOW + "Player " +
                    target.getName() + " has enough health!");
                  }
                } else {
                  player.sendMessage(ChatColor.RED + "You don't have enough health!");
                }
              } else {
                player.sendMessage(ChatColor.RED + "Health to give can not be higher than " + maxGiveHP);
              }
            } else {
              player.sendMessage(ChatColor.RED + args[0] + " is not online!");
            }
          } else {
            player.sendMessage(ChatColor.RED + "Usage: /givehp <player> [amount]");
          }  
        }   
      } else {
        getLogger().info("You need to be a player to execute this command!!!");
      } 
      return true;
    } else if (cmd.getName().equalsIgnoreCase("sethp")) {
      // Arguments are parsed before the sender type is checked, so players and console share the
      // same parse; only player senders need dynheal.sethp.
      if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
        Player target = Bukkit.getServer().getPlayer(args[0]);
        int health = Integer.valueOf(args[1]);
        if (sender instanceof Player) {
          Player player = (Player) sender;
          if (player.hasPermission("dynheal.sethp")) {
            if (target != null) {
              // The allowed range is 0 up to the target's maximum, inclusive. With a maximum of
              // 20, the value 20 is set, while 21 or -1 give Illegal parameter.
              if (health <= Methods.getMaxHealth(target) && health >= 0) {
                target.setHealth(health);
                player.sendMessage(ChatColor.GREEN + target.getName() +
                "'s health was set to " + health);
                target.sendMessage(ChatColor.YELLOW + "Your health has been set to " + health + " by " + player.getName());
              } else {
                player.sendMessage(ChatColor.RED + "Illegal parameter!");
              } 
            } else {
              player.sendMessage(ChatColor.RED + args[0] + " is not online!");
            } 
          }
        } else if (target != null) {
          if (health <= Methods.getMaxHealth(target) && health >= 0) {
            target.setHealth(health);
            getLogger().info(target.getName() + "'s health was set to " + health);
            target.sendMessage(ChatColor.YELLOW + "Your health has been set to " + health);
          } else {
            getLogger().info("Illegal parameter!");
          } 
        } else {
          getLogger().info(args[0] + " is not online!");
        } 
      } else if (sender instanceof Player) {
        Player player = (Player) sender;
        player.sendMessage(ChatColor.RED + "Usage: /sethp <player> <health>");
      } else {
        getLogger().info("Usage: /sethp <player> <health>");
      } 
      return true;
    } else if (cmd.getName().equalsIgnoreCase("dheal")) {
      // With no arguments, the sender is healed to their own maximum, which needs dynheal.heal.
      if (args.length == 0) {
        if (sender instanceof Player) {
          Player player = (Player) sender;
          if (player.hasPermission("dynheal.heal")) {
            player.setHealth(Methods.getMaxHealth(player));
            player.sendMessage(ChatColor.GREEN + "You have been healed!!!");
          } 
        } else {
          getLogger().info("You need to be a player to execute this command!!!");
        } 
      } else if (!sender.hasPermission("dynheal.heal")) {
        return true;
      } else if (args.length == 1) {
        Player target = Bukkit.getServer().getPlayer(args[0]);
        if (target != null) {
          target.setHealth(Methods.getMaxHealth(target));
          if (sender instanceof Player) {
            Player player = (Player) sender;
            target.sendMessage(ChatColor.GREEN + "You have been healed by " +
            player.getName() + "!!!");
            player.sendMessage(ChatColor.YELLOW + "Player " +
            target.getName() + " has been healed succesfully!!!");
          } else {
            target.sendMessage(ChatColor.GREEN + "You have been healed!!!");
            getLogger().info("Player " + target.getName() + " has been healed succesfully!!!");
          } 
        } else if (sender instanceof Player) {
          Player player = (Player) sender;
          player.sendMessage(ChatColor.RED + args[0] + " is not online!");
        } else {
          getLogger().info(args[0] + " is not online!");
        } 
      } else if (args.length == 2 && args[1].matches("\\d{1,9}")) {
        Player target = Bukkit.getServer().getPlayer(args[0]);
        int health = Integer.valueOf(args[1]);
        if (target != null) {
          // Rejects any amount that would go past the maximum. At 15 of 20, an amount of 5 is
          // accepted and 6 gives Too much health.
          if (health + Methods.getPlayerHealth(target) <= Methods.getMaxHealth(target)) {
            Methods.addHealth(target, health);
            if (sender instanceof Player) {
              Player player = (Player) sender;
              target.sendMessage(ChatColor.DARK_GREEN + "You have been healed (" + health + ")" + " by " +
              player.getName() + "!!!");
              player.sendMessage(ChatColor.YELLOW + "Player " +
              target.getName() + " has been healed succesfully!!!");
            } else {
              target.sendMessage(ChatColor.DARK_GREEN + "You have been healed (" + health + ")!!!");
              getLogger().info("Player " + target.getName() + " has been healed succesfully!!!");
            } 
          } else if (sender instanceof Player) {
            Player player = (Player) sender;
            player.sendMessage(ChatColor.RED + "Too much health!!!");
          } else {
            getLogger().info("Too much health!!!");
          } 
        } else if (sender instanceof Player) {
          Player player = (Player) sender;
          player.sendMessage(ChatColor.RED + args[0] + " is not online!!!");
        } else {
          getLogger().info(args[0] + " is not online!!!");
        } 
      } else if (sender instanceof Player) {
        Player player = (Player) sender;
        player.sendMessage(ChatColor.RED + "Usage: /dheal [player] [amount]");
      } else {
        getLogger().info("Usage: /dheal [player] [amount]");
      } 
      return true;
    } else if (cmd.getName().equalsIgnoreCase("health")) {
      if (args.length == 0) {
        if (sender instanceof Player) {
          Player player = (Player) sender;
          if (player.hasPermission("dynheal.health")) {
            // Colour bands are checked from the top down: 18 and above is blue, 15 is green, 10 is
            // yellow, 5 is black, and anything below 5 is red. For example, 17.5 shows green.
            if (Methods.getPlayerHealth(player) >= 18.0D) {
              player.sendMessage(ChatColor.BLUE + "Your health: " +
              Methods.getPlayerHealth(player));
            } else if (Methods.getPlayerHealth(player) >= 15.0D) {
              player.sendMessage(ChatColor.GREEN + "Your health: " +
              Methods.getPlayerHealth(player));
            } else if (Methods.getPlayerHealth(player) >= 10.0D) {
              player.sendMessage(ChatColor.YELLOW + "Your health: " +
              Methods.getPlayerHealth(player));
            } else if (Methods.getPlayerHealth(player) >= 5.0D) {
              player.sendMessage(ChatColor.BLACK + "Your health: " +
              Methods.getPlayerHealth(player));
            } else {
              player.sendMessage(ChatColor.RED + "Your health: " +
              Methods.getPlayerHealth(player));
            } 
          } 
        } else {
          getLogger().info("Really? You think that the console has health?");
        } 
      } else if (args.length == 1) {
        Player target = Bukkit.getServer().getPlayer(args[0]);
        if (sender instanceof Player) {
          Player player = (Player) sender;
          if (player.hasPermission("dynheal.health.others")) {
            if (target != null) {
              player.sendMessage(ChatColor.YELLOW + args[0] + "'s health: " + 
              Methods.getPlayerHealth(target));
            } else {
              player.sendMessage(ChatColor.RED + args[0] + " is not online!");
            } 
          } 
        } else if (target != null) {
          getLogger().info(args[0] + "'s health: " + 
          Methods.getPlayerHealth(target));
        } else {
          getLogger().info(args[0] + " is not online!");
        } 
      } 
      return true;
    } 
    return false;
  }
  
  /**
   * These getters return the values loaded in onEnable, or the field defaults if they are called
   * before it runs.
   */
  public double getMaxGiveHP() {
    return this.maxGiveHP;
  }
  
  /**
   * The int chance is widened to double on return.
   */
  public double getLavaHurtChance() {
    return this.lavaHurtChance;
  }
  
  public double getLavaDamage() {
    return this.lavaHurtAmt;
  }
  
  public double getGiveCost() {
    return this.giveCost;
  }
}
