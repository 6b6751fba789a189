// Stand-in for the server's console: starts the stand-in server with the plugin jars given (and the Vault
// stand-in unless --without-vault) and reads console lines from standard input until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Console {
    private final Server server;
    private final Map<Player, Block> facing = new HashMap<>();

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        List<String> jars = new ArrayList<>(Arrays.asList(args));
        boolean withVault = !jars.remove("--without-vault");
        List<ClassLoader> loaders = new ArrayList<>();
        for (String jar : jars) {
            loaders.add(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
        }
        Server server = new Server(new File("."));
        server.start(withVault, loaders.toArray(new ClassLoader[0]));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                console.run(line.trim());
            }
        }
        server.shutdown();
    }

    public void run(String line) {
        String[] words = line.split("\\s+");
        try {
            Player player = server.getPlayer(words[0]);
            if (words[0].equals("join")) {
                server.join(words[1]);
                System.out.println(words[1] + " joined the game");
            } else if (words[0].equals("op")) {
                // The server's own op command also accepts a player who is offline, but here the
                // name must belong to an online player or online() throws.
                online(words[1]).setOp(true);
                System.out.println(words[1] + " is now an operator");
            } else if (words[0].equals("money")) {
                Player target = online(words[1]);
                economy().depositPlayer(target, Double.parseDouble(words[2]));
                System.out.println(words[1] + " has " + economy().getBalance(target));
            } else if (words[0].equals("list")) {
                // Unlike the server's list command, which prints only the count and names of
                // online players, this prints each online player's health, balance when an economy
                // is registered, held item, effects and operator status.
                list();
            } else if (player != null && words.length > 1) {
                act(player, words, line);
            } else {
                server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            System.out.println("Could not run '" + line + "': " + e.getMessage());
        }
    }

    private void act(Player player, String[] words, String line) {
        if (words[1].startsWith("/")) {
            server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("sign")) {
            facing.put(player, server.writeSign(player, Arrays.copyOfRange(words, 2, words.length)));
        } else if (words[1].equals("click")) {
            if (!facing.containsKey(player)) {
                throw new IllegalStateException(player.getName() + " faces no sign");
            }
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, facing.get(player)));
        } else if (words[1].equals("fill") && words[2].matches("lava|water")) {
            server.getPluginManager().callEvent(new PlayerBucketFillEvent(player, new Block(Material.valueOf(words[2].toUpperCase()))));
        } else if (words[1].equals("craft")) {
            Material[] grid = new Material[9];
            for (int i = 0; i < 9; i++) {
                grid[i] = words[i + 2].equals("-") ? null : Material.valueOf(words[i + 2].toUpperCase());
            }
            ItemStack hand = server.craft(player, grid);
            System.out.println(hand == null ? "No recipe matches" : player.getName() + " holds " + hand);
        } else if (words[1].equals("use")) {
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
        } else if (words[1].equals("hurt")) {
            player.setHealth(Math.max(0, player.getHealth() - Double.parseDouble(words[2])));
            System.out.println(player.getName() + " is hurt: health " + player.getHealth() + "/" + player.getMaxHealth());
        } else {
            throw new IllegalArgumentException("unknown action");
        }
    }

    private void list() {
        RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
        for (Player player : server.getOnlinePlayers()) {
            System.out.println(player.getName() + ": health " + player.getHealth() + "/" + player.getMaxHealth()
                    + (economy == null ? "" : ", balance " + economy.getProvider().getBalance(player))
                    + ", hand " + (player.getItemInHand() == null ? "empty" : player.getItemInHand())
                    + ", effects " + player.getActivePotionEffects() + (player.isOp() ? ", operator" : ""));
        }
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Economy economy() {
        RegisteredServiceProvider<Economy> registration = server.getServicesManager().getRegistration(Economy.class);
        if (registration == null) {
            throw new IllegalStateException("Vault is not loaded");
        }
        return registration.getProvider();
    }
}
