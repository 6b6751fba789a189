// Stand-in for the Bukkit server, the host program: loads the plugins (and the Vault stand-in), keeps the
// players and the recipes, dispatches commands and logs as a server would.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<ShapedRecipe> recipes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Logger logger = createLogger("Server");
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    // The server runs in folder: plugins keep their files in folder/plugins/<name>.
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    // Loads the Vault stand-in (unless left out) and each plugin's plugin.yml from its loader, then enables them.
    public void start(boolean withVault, ClassLoader... loaders) throws IOException, ReflectiveOperationException {
        if (withVault) {
            pluginManager.addPlugin(new Vault(), "Vault", List.of(), getClass().getClassLoader());
        }
        for (ClassLoader loader : loaders) {
            pluginManager.loadPlugin(loader);
        }
        for (JavaPlugin plugin : new ArrayList<>(pluginManager.getPlugins())) {
            pluginManager.enablePlugin(plugin);
        }
    }

    public void shutdown() {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }

    // The lines that every logger of this server printed.
    public List<String> getLog() {
        return log;
    }

    public Logger createLogger(String name) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] [" + name + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown());
                log.add(line);
                System.out.println(line);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return created;
    }

    public Player join(String name) {
        Player player = new Player(name);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    // Runs a command line (without its slash) for the plugin whose plugin.yml names the command.
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (!plugin.getCommands().contains(words[0])) {
                continue;
            }
            if (!plugin.isEnabled()) {
                sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + plugin.getName() + " - plugin is disabled.");
                return true;
            }
            try {
                return plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], args);
            } catch (RuntimeException e) {
                sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin " + plugin.getName(), e);
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    // The player writes a sign: SignChangeEvent goes out, and the lines that its handlers leave go on the sign.
    public Block writeSign(Player player, String... lines) {
        Block block = new Block(Material.SIGN);
        String[] text = {"", "", "", ""};
        System.arraycopy(lines, 0, text, 0, Math.min(lines.length, 4));
        SignChangeEvent event = new SignChangeEvent(block, player, text);
        pluginManager.callEvent(event);
        for (int i = 0; i < 4; i++) {
            ((Sign) block.getState()).setLine(i, event.getLine(i));
        }
        return block;
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    // Crafts a 3x3 grid (row by row, null for an empty slot) by the recipe that matches it exactly; the result
    // goes into the player's hand, where a stack of the same item grows. Returns the hand, or null for no match.
    public ItemStack craft(Player player, Material... grid) {
        for (ShapedRecipe recipe : recipes) {
            String[] shape = recipe.getShape();
            Map<Character, Material> ingredients = recipe.getIngredientMap();
            boolean matches = true;
            for (int i = 0; i < 9 && matches; i++) {
                String row = i / 3 < shape.length ? shape[i / 3] : "";
                matches = grid[i] == ingredients.get(i % 3 < row.length() ? row.charAt(i % 3) : ' ');
            }
            if (matches) {
                ItemStack result = recipe.getResult();
                ItemStack hand = player.getItemInHand();
                if (hand != null && hand.isSimilar(result)) {
                    hand.setAmount(hand.getAmount() + result.getAmount());
                } else {
                    player.setItemInHand(result);
                }
                return player.getItemInHand();
            }
        }
        return null;
    }
}
