/*
 * Exercises the economy-backed healing plugin on a test server, with a focus on how sign values
 * are clamped. start boots a server with or without the economy and joins an op player and a
 * non-op player. run sends commands as a player or, for null, as the console. healthAfterSign
 * resets the op player to 10 health, writes a SetHP sign, and right-clicks it through the plugin
 * manager. The health read afterwards shows what the sign did.
 */
package me.miterix.dynamicheal;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicHealingTest {
    @TempDir
    File folder;
    Server server;
    Player alice;
    Player bob;

    DynamicHealing start(boolean vault, String config) throws Exception {
        new File(folder, "plugins/DynamicHealing").mkdirs();
        Files.writeString(new File(folder, "plugins/DynamicHealing/config.yml").toPath(), config);
        server = new Server(folder);
        server.start(vault, getClass().getClassLoader());
        alice = server.join("Alice");
        alice.setOp(true);
        bob = server.join("Bob");
        return (DynamicHealing) server.getPluginManager().getPlugin("DynamicHealing");
    }

    static String last(Player player) {
        return player.getMessages().isEmpty() ? null : player.getMessages().get(player.getMessages().size() - 1);
    }

    void run(Player player, String line) {
        server.dispatchCommand(player == null ? server.getConsoleSender() : player, line);
    }

    /**
     * Resetting to 10 first means a result of 10 marks a value the sign refused, since every
     * accepted value in the tests differs from 10.
     */
    double healthAfterSign(String value) {
        alice.setHealth(10);
        Block sign = server.writeSign(alice, "[SetHP]", value);
        server.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, sign));
        return alice.getHealth();
    }

    @Test
    void enableReadsConfigAndFindsVault() throws Exception {
        DynamicHealing plugin = start(true, "give-cost: 2\n");
        assertTrue(plugin.isEnabled());
        assertEquals(2, plugin.getGiveCost());
        assertNotNull(DynamicHealing.eco);
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Dynamic Healing v.1.5 loaded!"));
    }

    @Test
    void enableWithoutVaultDisablesThePlugin() throws Exception {
        // Disabled without the economy, the plugin ignores sethp, so the target stays at 20.
        assertFalse(start(false, "").isEnabled());
        assertTrue(server.getLog().contains("[SEVERE] [DynamicHealing] Disabling Dynamic Healing v.1.5..."));
        run(alice, "sethp Bob 5");
        assertEquals(20, bob.getHealth());
    }

    @Test
    void giveHpCostsMoney() throws Exception {
        start(true, "give-cost: 2\n");
        DynamicHealing.eco.depositPlayer(alice, 50);
        bob.setHealth(5);
        run(alice, "givehp Bob 4");
        // Cost is amount times give-cost: 4 points cost 8 (50 to 42); the no-amount form moves 10
        // points for 20 (42 to 22).
        assertEquals(16, alice.getHealth());
        assertEquals(9, bob.getHealth());
        assertEquals(42, DynamicHealing.eco.getBalance(alice));
        run(alice, "givehp Bob");
        assertEquals(19, bob.getHealth());
        assertEquals(22, DynamicHealing.eco.getBalance(alice));
    }

    @Test
    void giveHpRefusals() throws Exception {
        start(true, "give-cost: 2\nmax-give-health: 5\n");
        DynamicHealing.eco.depositPlayer(alice, 5);
        bob.setHealth(5);
        run(alice, "givehp Bob 4");
        assertEquals(ChatColor.RED + "You don't have enough money! Required amount: 8.0$", last(alice));
        run(alice, "givehp Bob");
        // Here the no-amount refusal ends like the amount form, with no extra exclamation mark.
        assertEquals(ChatColor.RED + "You don't have enough money! Required amount: 20.0$", last(alice));
        run(alice, "givehp Bob 6");
        assertEquals(ChatColor.RED + "Health to give can not be higher than 5.0", last(alice));
        run(alice, "givehp Bob -1");
        assertEquals(ChatColor.RED + "Health to give can not be lower than 0", last(alice));
        run(alice, "givehp Carl 1");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        run(bob, "givehp Alice 1");
        assertEquals(List.of(), bob.getMessages());
        alice.setHealth(1);
        run(alice, "givehp Bob 1");
        assertEquals(ChatColor.RED + "You don't have enough health!", last(alice));
        // The balance is unchanged, so refusals cost nothing.
        assertEquals(5, DynamicHealing.eco.getBalance(alice));
    }

    @Test
    void setHp() throws Exception {
        start(true, "");
        run(alice, "sethp Bob 5");
        assertEquals(5, bob.getHealth());
        run(null, "sethp Bob 7");
        assertEquals(7, bob.getHealth());
        // A console set tells the target the new value.
        assertEquals(ChatColor.YELLOW + "Your health has been set to 7", last(bob));
        run(alice, "sethp Bob -1");
        assertEquals(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!", last(alice));
    }

    @Test
    void dheal() throws Exception {
        start(true, "");
        alice.setHealth(5);
        run(alice, "dheal");
        assertEquals(20, alice.getHealth());
        bob.setHealth(5);
        run(alice, "dheal Bob");
        assertEquals(20, bob.getHealth());
        assertEquals(ChatColor.YELLOW + "Player Bob has been healed succesfully!!!", last(alice));
        bob.setHealth(5);
        run(alice, "dheal Bob 3");
        assertEquals(8, bob.getHealth());
        // The heal message to the target names the sender.
        assertEquals(ChatColor.DARK_GREEN + "You have been healed (3) by Alice!!!", last(bob));
        // 8 + 13 = 21 exceeds 20, so the heal is refused.
        run(alice, "dheal Bob 13");
        assertEquals(ChatColor.RED + "Too much health!!!", last(alice));
        run(alice, "dheal Carl");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        // A non-op cannot heal even themselves; health stays 8.
        run(bob, "dheal Bob");
        assertEquals(8, bob.getHealth());
    }

    @Test
    void healthShowsColouredHealth() throws Exception {
        start(true, "");
        alice.setHealth(7);
        run(alice, "health");
        // 7 health is shown in black.
        assertEquals(ChatColor.BLACK + "Your health: 7.0", last(alice));
        run(null, "health Alice");
        // A console health query is answered in the server log.
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Alice's health: 7.0"));
        run(bob, "health");
        // A non-op gets nothing even when asking about their own health.
        assertEquals(List.of(), bob.getMessages());
    }

    @Test
    void signCreation() throws Exception {
        start(true, "");
        assertEquals(ChatColor.DARK_BLUE + "[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]", "12").getState()).getLine(0));
        assertEquals(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!", last(alice));
        // An empty value line leaves the sign plain.
        assertEquals("[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]", "").getState()).getLine(0));
    }

    @Test
    void signUseClampsHealth() throws Exception {
        start(true, "");
        assertEquals(12, healthAfterSign("12"));
        // Values outside 0 to 20 are clamped on use: 25 gives 20 and -3 gives 0.
        assertEquals(20, healthAfterSign("25"));
        assertEquals(0, healthAfterSign("-3"));
        // Non-numeric text, including NaN, leaves health at the reset value of 10.
        assertEquals(10, healthAfterSign("many"));
        assertEquals(10, healthAfterSign("NaN"));
    }

    @Test
    void lavaBucketHurtsByChanceDownToZero() throws Exception {
        start(true, "lava-hurt-chance: 100\nlava-hurt-amt: 5\n");
        alice.setHealth(3);
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        // 3 minus 5 stops at 0 rather than going negative.
        assertEquals(0, alice.getHealth());
        // A restart gives fresh players at 20; with chance 0 the fill does no damage and only
        // warns.
        start(true, "lava-hurt-chance: 0\n");
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        assertEquals(20, alice.getHealth());
        assertEquals(ChatColor.YELLOW + "Watch out with the lava!", last(alice));
    }
}
