/*
 * Drives the healing plugin through a test server and checks its chat replies, health changes and
 * log lines. start boots a fresh server and two joined players, and every test calls it first. The
 * tests then send commands, sign writes and clicks, and bucket-fill events through the server's
 * plugin manager. last reads the newest chat line a player received. Config text written before
 * start is what the plugin reads on enable, so each test picks its settings through the string it
 * passes.
 */
package me.miterix.dynamicheal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

    /**
     * With null no config file is written, so the plugin must create and read its own defaults.
     * The first player joined is made op and the second is not, and the refusal tests depend on
     * that split.
     */
    DynamicHealing start(String config) throws Exception {
        if (config != null) {
            new File(folder, "plugins/DynamicHealing").mkdirs();
            Files.writeString(new File(folder, "plugins/DynamicHealing/config.yml").toPath(), config);
        }
        server = new Server(folder);
        server.start(true, getClass().getClassLoader());
        alice = server.join("Alice");
        alice.setOp(true);
        bob = server.join("Bob");
        return (DynamicHealing) server.getPluginManager().getPlugin("DynamicHealing");
    }

    /**
     * Returns null instead of throwing when nothing was sent, so an assertion on a silent player
     * fails as a plain mismatch.
     */
    static String last(Player player) {
        List<String> messages = player.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Sign use is driven as a right-click on the sign block, passed through the plugin manager so
     * every registered listener sees it.
     */
    void click(Player player, Block sign) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
    }

    @Test
    void enableSavesAndReadsConfig() throws Exception {
        DynamicHealing plugin = start(null);
        assertTrue(plugin.isEnabled());
        assertTrue(new File(folder, "plugins/DynamicHealing/config.yml").isFile());
        // These are the defaults written when no config exists: a give cap of 10, a 75 percent
        // lava chance and 1 point of lava damage.
        assertEquals(10, plugin.maxGiveHP);
        assertEquals(75, plugin.lavaHurtChanceDH);
        assertEquals(1, plugin.lavaHurtAmtDH);
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Dynamic Healing v.1.3 loaded!"));
    }

    @Test
    void giveHpMovesHealth() throws Exception {
        start(null);
        bob.setHealth(5);
        server.dispatchCommand(alice, "givehp Bob 4");
        // Worked transfer of 4 points: the giver goes from 20 to 16 and the receiver from 5 to 9.
        assertEquals(16, alice.getHealth());
        assertEquals(9, bob.getHealth());
        assertEquals(ChatColor.GOLD + "Bob has been healed succesfully!", last(alice));
        assertEquals(ChatColor.GREEN + "You have been healed by Alice", last(bob));
        // With no amount, 10 points move (giver 16 to 6, receiver 9 to 19), matching the default
        // cap.
        server.dispatchCommand(alice, "givehp Bob");
        assertEquals(6, alice.getHealth());
        assertEquals(19, bob.getHealth());
    }

    @Test
    void giveHpRefusals() throws Exception {
        // Caps gifts at 3, so the 4-point request below trips the cap check; the message prints
        // the cap as a double.
        start("max-give-health: 3\n");
        server.dispatchCommand(alice, "givehp Carl 2");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        server.dispatchCommand(alice, "givehp Bob 4");
        assertEquals(ChatColor.RED + "Health to give can not be higher than 3.0", last(alice));
        // The receiver is still at full 20 here, so even a gift within the cap is refused as not
        // needed.
        server.dispatchCommand(alice, "givehp Bob 2");
        assertEquals(ChatColor.YELLOW + "Player Bob has enough health!", last(alice));
        alice.setHealth(10);
        bob.setHealth(5);
        // At 10 health the no-amount form fails the health check, even though the configured cap
        // is 3.
        server.dispatchCommand(alice, "givehp Bob");
        assertEquals(ChatColor.RED + "You don't have enough health!", last(alice));
        // A non-op sender gets no reply at all and the target's health stays unchanged.
        server.dispatchCommand(bob, "givehp Alice 2");
        assertEquals(List.of(), bob.getMessages());
        assertEquals(10, alice.getHealth());
        server.dispatchCommand(alice, "givehp Bob 1 2");
        assertEquals(ChatColor.RED + "Usage: /givehp <player> [amount]", last(alice));
        server.dispatchCommand(alice, "givehp Bob -3");
        assertEquals(ChatColor.RED + "Health to give can not be lower than 0", last(alice));
    }

    @Test
    void setHpFromPlayerAndConsole() throws Exception {
        start(null);
        // A player sender gets a confirmation. A console sender, below, makes the target get a
        // message and writes the result to the server log instead.
        server.dispatchCommand(alice, "sethp Bob 5");
        assertEquals(5, bob.getHealth());
        assertEquals(ChatColor.GREEN + "Bob's health was set to 5", last(alice));
        server.dispatchCommand(server.getConsoleSender(), "sethp Bob 7");
        assertEquals(7, bob.getHealth());
        assertEquals(ChatColor.YELLOW + "Your health has been set to 7", last(bob));
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Bob's health was set to 7"));
    }

    @Test
    void setHpRefusals() throws Exception {
        start(null);
        server.dispatchCommand(alice, "sethp Bob 21");
        assertEquals(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!", last(alice));
        server.dispatchCommand(alice, "sethp Carl 5");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        // Neither a non-op sender nor a console value of -1 changes health; the console's range
        // message goes to the log.
        server.dispatchCommand(bob, "sethp Alice 5");
        server.dispatchCommand(server.getConsoleSender(), "sethp Bob -1");
        assertEquals(20, alice.getHealth());
        assertEquals(20, bob.getHealth());
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] You cant set a player's health above 20 or below 0!!!"));
    }

    @Test
    void signCreation() throws Exception {
        start(null);
        // The lowercase tag is accepted and rewritten to the coloured, canonical [SetHP].
        Sign sign = (Sign) server.writeSign(alice, "[sethp]", "12").getState();
        assertEquals(ChatColor.DARK_BLUE + "[SetHP]", sign.getLine(0));
        assertEquals(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!", last(alice));
        // An empty value line, or a non-op writer, leaves the first line plain and uncoloured.
        assertEquals("[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]", "").getState()).getLine(0));
        assertEquals("[SetHP]", ((Sign) server.writeSign(bob, "[SetHP]", "12").getState()).getLine(0));
    }

    @Test
    void signUseSetsHealthOrTellsTheBadValue() throws Exception {
        start(null);
        click(alice, server.writeSign(alice, "[SetHP]", "12"));
        assertEquals(12, alice.getHealth());
        click(alice, server.writeSign(alice, "[SetHP]", "lots"));
        assertEquals(ChatColor.RED + "This sign does not contain a valid health value!", last(alice));
        // 25 is reported with the range message, not the invalid-value one.
        click(alice, server.writeSign(alice, "[SetHP]", "25"));
        assertEquals(ChatColor.RED + "You cant set a player's health above 20 or below 0!!!", last(alice));
        // A non-op click on an op's valid sign changes neither player's health.
        click(bob, server.writeSign(alice, "[SetHP]", "3"));
        assertEquals(12, alice.getHealth());
        assertEquals(20, bob.getHealth());
    }

    @Test
    void lavaBucketHurtsByChance() throws Exception {
        // A chance of 100 always hurts, so the lava fill takes 2 points (20 to 18); the water fill
        // does nothing, and no warning is sent when damage is dealt.
        start("lava-hurt-chance: 100\nlava-hurt-amt: 2\n");
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.WATER)));
        assertEquals(18, alice.getHealth());
        assertEquals(List.of(), alice.getMessages());
        // Restarting builds a new server with fresh players at 20; with a chance of 0 no damage is
        // dealt and only the warning is sent.
        start("lava-hurt-chance: 0\n");
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
        assertEquals(20, alice.getHealth());
        assertEquals(ChatColor.YELLOW + "Watch out with the lava!", last(alice));
    }
}
