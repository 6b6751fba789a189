/*
 * Tests the economy-backed healing plugin end to end on a test server: money-costed gifts, admin
 * heals, health readouts, SetHP signs, lava bucket damage and a crafted bandage. start writes the
 * config, boots the server with or without an economy, and joins an op player and a non-op player.
 * run sends a command as a player, or as the console when given null. call fires events through
 * the plugin manager so the plugin's listeners react. The economy is reached through the static
 * DynamicHealing.eco, so balances are set and read directly between commands.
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
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicHealingTest {
    @TempDir
    File folder;
    Server server;
    Player alice;
    Player bob;

    /**
     * The config is always written, even when empty, so the plugin always reads a file. The tests
     * that expect a disabled plugin pass false as the first argument to server.start.
     */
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

    /**
     * A null player stands for the console, whose replies go to the server log instead of a
     * message list.
     */
    void run(Player player, String line) {
        server.dispatchCommand(player == null ? server.getConsoleSender() : player, line);
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    @Test
    void enableReadsConfigAndFindsVault() throws Exception {
        DynamicHealing plugin = start(true, "give-cost: 2\n");
        assertTrue(plugin.isEnabled());
        // give-cost comes from the config while the give cap keeps its default of 10. The economy
        // handle is static and set during enable.
        assertEquals(2, plugin.getGiveCost());
        assertEquals(10, plugin.getMaxGiveHP());
        assertNotNull(DynamicHealing.eco);
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Dynamic Healing v.1.6.3 loaded!"));
    }

    @Test
    void enableWithoutVaultDisablesThePlugin() throws Exception {
        DynamicHealing plugin = start(false, "");
        // Once disabled, the plugin's commands are refused by the server, and the bandage recipe
        // is absent, so a row of paper crafts nothing.
        assertFalse(plugin.isEnabled());
        assertTrue(server.getLog().contains("[SEVERE] [DynamicHealing] Disabling Dynamic Healing v.1.6.3 to prevent error..."));
        run(alice, "dheal");
        assertTrue(last(alice).startsWith("Cannot execute command 'dheal'"));
        assertNull(server.craft(alice, Material.PAPER, Material.PAPER, Material.PAPER, null, null, null, null, null, null));
    }

    @Test
    void giveHpCostsMoney() throws Exception {
        start(true, "give-cost: 2\n");
        DynamicHealing.eco.depositPlayer(alice, 50);
        bob.setHealth(5);
        run(alice, "givehp Bob 4");
        // Cost is amount times give-cost: 4 points cost 8 (50 to 42), and the no-amount form moves
        // 10 points for 20 (42 to 22).
        assertEquals(16, alice.getHealth());
        assertEquals(9, bob.getHealth());
        assertEquals(42, DynamicHealing.eco.getBalance(alice));
        assertEquals(ChatColor.GOLD + "Bob has been healed succesfully!", last(alice));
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
        // A balance of 5 is below both costs. The no-amount message ends in an extra exclamation
        // mark.
        assertEquals(ChatColor.RED + "You don't have enough money! Required amount: 8.0$", last(alice));
        run(alice, "givehp Bob");
        assertEquals(ChatColor.RED + "You don't have enough money! Required amount: 20.0$!", last(alice));
        // At 6 points the cost of 12 is also unaffordable, yet the cap message wins, so the cap is
        // checked before money.
        run(alice, "givehp Bob 6");
        assertEquals(ChatColor.RED + "Health to give can not be higher than 5.0", last(alice));
        run(alice, "givehp Carl 1");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        run(bob, "givehp Alice 1");
        assertEquals(List.of(), bob.getMessages());
        bob.setHealth(20);
        run(alice, "givehp Bob 1");
        assertEquals(ChatColor.YELLOW + "Player Bob has enough health!", last(alice));
        // Giving 1 point from 1 health is refused for lack of health.
        alice.setHealth(1);
        run(alice, "givehp Bob 1");
        assertEquals(ChatColor.RED + "You don't have enough health!", last(alice));
        run(alice, "givehp Bob -3");
        assertEquals(ChatColor.RED + "Health to give can not be lower than 0", last(alice));
        // The balance is still 5, so no refused request charged anything.
        assertEquals(5, DynamicHealing.eco.getBalance(alice));
    }

    @Test
    void setHp() throws Exception {
        start(true, "");
        run(alice, "sethp Bob 5");
        assertEquals(5, bob.getHealth());
        // The target is told who set the health.
        assertEquals(ChatColor.YELLOW + "Your health has been set to 5 by Alice", last(bob));
        run(null, "sethp Bob 7");
        assertEquals(7, bob.getHealth());
        // Out-of-range values get a short generic message here.
        run(alice, "sethp Bob 21");
        assertEquals(ChatColor.RED + "Illegal parameter!", last(alice));
        run(bob, "sethp Alice 3");
        assertEquals(20, alice.getHealth());
    }

    @Test
    void dhealHealsSelfOthersAndByAmount() throws Exception {
        start(true, "");
        alice.setHealth(5);
        // With no arguments the sender heals to the full 20 with a green reply; naming a player
        // heals that player fully.
        run(alice, "dheal");
        assertEquals(20, alice.getHealth());
        assertEquals(ChatColor.GREEN + "You have been healed!!!", last(alice));
        bob.setHealth(5);
        run(alice, "dheal Bob");
        assertEquals(20, bob.getHealth());
        assertEquals(ChatColor.YELLOW + "Player Bob has been healed succesfully!!!", last(alice));
        bob.setHealth(5);
        // With an amount, that many points are added (5 to 8). The console's confirmation goes to
        // the log and the target is told the amount.
        run(null, "dheal Bob 3");
        assertEquals(8, bob.getHealth());
        assertEquals(ChatColor.DARK_GREEN + "You have been healed (3)!!!", last(bob));
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Player Bob has been healed succesfully!!!"));
    }

    @Test
    void dhealRefusals() throws Exception {
        start(true, "");
        bob.setHealth(15);
        // 15 + 6 = 21 would exceed 20, so the heal is refused.
        run(alice, "dheal Bob 6");
        assertEquals(ChatColor.RED + "Too much health!!!", last(alice));
        run(alice, "dheal Carl");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        // Earlier messages are cleared so the emptiness check below sees only the non-op's own
        // dheal.
        bob.getMessages().clear();
        run(bob, "dheal");
        assertEquals(List.of(), bob.getMessages());
        assertEquals(15, bob.getHealth());
        alice.setHealth(5);
        run(bob, "dheal Alice");
        assertEquals(5, alice.getHealth());
    }

    @Test
    void healthShowsColouredHealth() throws Exception {
        start(true, "");
        run(alice, "health");
        // 20 health shows blue and 4 shows red; another player's health is shown in yellow.
        assertEquals(ChatColor.BLUE + "Your health: 20.0", last(alice));
        alice.setHealth(4);
        run(alice, "health");
        assertEquals(ChatColor.RED + "Your health: 4.0", last(alice));
        run(alice, "health Bob");
        assertEquals(ChatColor.YELLOW + "Bob's health: 20.0", last(alice));
        run(bob, "health Alice");
        assertEquals(List.of(), bob.getMessages());
    }

    @Test
    void signCreatesAndSetsHealth() throws Exception {
        start(true, "");
        Block block = server.writeSign(alice, "[SetHP]", "12");
        assertEquals(ChatColor.DARK_BLUE + "[SetHP]", ((Sign) block.getState()).getLine(0));
        assertEquals(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!", last(alice));
        // A sign with only the tag line stays plain.
        assertEquals("[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]").getState()).getLine(0));
        call(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, block));
        assertEquals(12, alice.getHealth());
        // A value of 25 gets the invalid-value message, not a range message.
        call(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, server.writeSign(alice, "[SetHP]", "25")));
        assertEquals(ChatColor.RED + "This sign does not contain a valid health value!", last(alice));
    }

    @Test
    void lavaBucketHurtsByChance() throws Exception {
        start(true, "lava-hurt-chance: 100\nlava-hurt-amt: 2\n");
        call(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        assertEquals(18, alice.getHealth());
        bob.setHealth(1);
        call(new PlayerBucketFillEvent(bob, new Block(Material.LAVA)));
        // From 1 health a 2-point hurt stops at 0 rather than going negative.
        assertEquals(0, bob.getHealth());
        // A restart gives fresh players at 20; with chance 0 the fill only warns.
        start(true, "lava-hurt-chance: 0\n");
        call(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        assertEquals(20, alice.getHealth());
        assertEquals(ChatColor.YELLOW + "Watch out with the lava!", last(alice));
    }

    @Test
    void bandageIsCraftedFromARowOfPaper() throws Exception {
        start(true, "");
        // Three paper across the middle row gives named paper in the player's hand, which craft
        // returns.
        ItemStack hand = server.craft(alice, null, null, null, Material.PAPER, Material.PAPER, Material.PAPER, null, null, null);
        assertEquals(Material.PAPER, hand.getType());
        assertEquals("Bandage", hand.getItemMeta().getDisplayName());
        // The bottom row works too, and the result stacks onto the held bandage, making 2.
        server.craft(alice, null, null, null, null, null, null, Material.PAPER, Material.PAPER, Material.PAPER);
        assertEquals(2, alice.getItemInHand().getAmount());
        // A vertical column of paper matches no recipe and returns null.
        assertNull(server.craft(bob, Material.PAPER, null, null, Material.PAPER, null, null, Material.PAPER, null, null));
    }

    @Test
    void bandageHealsUpToTheMaximumAndSlows() throws Exception {
        start(true, "");
        // Two crafts leave a stack of 2 in hand, so the first use below leaves 1.
        server.craft(alice, Material.PAPER, Material.PAPER, Material.PAPER, null, null, null, null, null, null);
        server.craft(alice, Material.PAPER, Material.PAPER, Material.PAPER, null, null, null, null, null, null);
        alice.setHealth(10);
        // A right-click in air carries no block, so null is passed.
        call(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, null));
        // From 10, +4 gives 14, and the slow effect lasts 300 ticks.
        assertEquals(14, alice.getHealth());
        assertEquals(1, alice.getItemInHand().getAmount());
        assertEquals(300, alice.getActivePotionEffects().iterator().next().getDuration());
        alice.setHealth(18);
        call(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, null));
        // From 18, healing stops at the maximum of 20, and using the last bandage empties the
        // hand.
        assertEquals(20, alice.getHealth());
        assertNull(alice.getItemInHand());
        // Unnamed paper gives neither healing nor a potion effect.
        bob.setItemInHand(new ItemStack(Material.PAPER));
        bob.setHealth(10);
        call(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, null));
        assertEquals(10, bob.getHealth());
        assertEquals(List.of(), List.copyOf(bob.getActivePotionEffects()));
    }
}
