/*
 * Handles the givehp command, which moves health from the player running it to another online
 * player. The sender needs the dynheal.givehp permission. With one argument a fixed 10 points are
 * moved, and with a second argument that whole number is moved instead. Each branch checks that
 * the target is online, that the sender keeps some health and that the target stays under 20, then
 * changes both healths and messages both players.
 */
package me.miterix.dynamicheal;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicHealing extends JavaPlugin {
    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {

    }

    /**
     * Returns true in every givehp branch, so console senders and other argument counts end
     * silently without the usage text. Any other command returns false.
     */
    public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args){
        if(cmd.getName().equalsIgnoreCase("givehp")){
            if(sender instanceof Player){
                Player player = (Player)sender;
                if(player.hasPermission("dynheal.givehp")){
                    if(args.length==1){
                        Player target = Bukkit.getServer().getPlayer(args[0]);
                        if(target!=null){
                            // Strictly above 10 means the sender keeps more than zero health after
                            // giving 10, and a target below 10 ends below 20.
                            if(player.getHealth()>10){
                                if(target.getHealth()<10){
                                    player.setHealth(player.getHealth()-10);
                                    target.setHealth(target.getHealth()+10);
                                    player.sendMessage(ChatColor.GOLD+args[0]+" has been healed succesfully!");
                                    target.sendMessage(ChatColor.GREEN+"You have been healed by "+player.getName());
                                }else player.sendMessage(ChatColor.YELLOW+"Player "+target.getName()+" has enough health!");
                            }else player.sendMessage(ChatColor.RED+"You don't have enough health!");
                        }else player.sendMessage(ChatColor.RED+args[0]+" is not online!");
                    }else if(args.length==2){
                        Player target = Bukkit.getServer().getPlayer(args[0]);
                        int health;
                        try{
                            // Text such as "2.5" or "ten" throws here and ends the command after
                            // the error message.
                            health = Integer.valueOf(args[1]);
                        }catch(NumberFormatException e){
                            player.sendMessage(ChatColor.RED+"The amount of health must be a whole number!");
                            return true;
                        }
                        // The amount is checked before whether the target is online, so an offline
                        // target with amount 0 gets the positive-number message.
                        if(health<=0){
                            player.sendMessage(ChatColor.RED+"The amount of health must be positive!");
                        }else if(target!=null){
                            if(player.getHealth()>health){
                                // Keeps the target's new health below 20. With health 5, the
                                // target must be under 15, so it ends under 20.
                                if(target.getHealth()<20-health){
                                    player.setHealth(player.getHealth()-health);
                                    target.setHealth(target.getHealth()+health);
                                    player.sendMessage(ChatColor.GOLD+args[0]+" has been healed succesfully!");
                                    target.sendMessage(ChatColor.GREEN+"You have been healed by "+player.getName());
                                }else player.sendMessage(ChatColor.YELLOW+"Player "+target.getName()+" has enough health!");
                            }else player.sendMessage(ChatColor.RED+"You don't have enough health!");
                        }else player.sendMessage(ChatColor.RED+args[0]+" is not online!");
                    }
                }else player.sendMessage(ChatColor.RED+"You are not allowed to use this command!");
            }
            return true;
        }
        return false;
    }
}
