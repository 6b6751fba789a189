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

// 005 runs 001's DynamicHealing with its own listeners; the commands are 001's code and are tested there.
class DynamicHealingTest {
    @TempDir
    File folder;
    Server server;
    Player alice;

    DynamicHealing start(String config) throws Exception {
        new File(folder, "plugins/DynamicHealing").mkdirs();
        Files.writeString(new File(folder, "plugins/DynamicHealing/config.yml").toPath(), config);
        server = new Server(folder);
        server.start(true, getClass().getClassLoader());
        alice = server.join("Alice");
        alice.setOp(true);
        return (DynamicHealing) server.getPluginManager().getPlugin("DynamicHealing");
    }

    void fillLava() {
        server.getPluginManager().callEvent(new PlayerBucketFillEvent(alice, new Block(Material.LAVA)));
    }

    @Test
    void enableReadsConfigAndRegistersListeners() throws Exception {
        DynamicHealing plugin = start("lava-hurt-amt: 3\n");
        assertTrue(plugin.isEnabled());
        // The written file has no chance value, so 75 comes from the jar's default config.yml; the
        // 3 on the next line comes from the file.
        assertEquals(75, plugin.lavaHurtChanceDH);
        assertEquals(3, plugin.lavaHurtAmtDH);
        assertTrue(server.getLog().contains("[INFO] [DynamicHealing] Listeners loaded!"));
    }

    @Test
    void signCreation() throws Exception {
        start("");
        assertEquals(ChatColor.DARK_BLUE + "[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]", "12").getState()).getLine(0));
        assertEquals(ChatColor.DARK_RED + "SetHP" + ChatColor.BLUE + " sign created!!!", alice.getMessages().get(0));
        // An empty second line leaves the header unformatted; so does a writer without operator
        // status, as Bob shows below.
        assertEquals("[SetHP]", ((Sign) server.writeSign(alice, "[SetHP]", "").getState()).getLine(0));
        Player bob = server.join("Bob");
        assertEquals("[SetHP]", ((Sign) server.writeSign(bob, "[SetHP]", "12").getState()).getLine(0));
    }

    @Test
    void signUseSetsHealth() throws Exception {
        start("");
        Block sign = server.writeSign(alice, "[SetHP]", "12");
        server.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, sign));
        assertEquals(12, alice.getHealth());
        sign = server.writeSign(alice, "[SetHP]", "lots");
        server.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, sign));
        // Index 2 means two earlier messages to Alice in this test come before the error.
        assertEquals(ChatColor.RED + "This sign does not contain a valid health value!", alice.getMessages().get(2));
    }

    @Test
    void lavaBucketHurtsByChanceDownToZero() throws Exception {
        start("lava-hurt-chance: 100\nlava-hurt-amt: 5\n");
        fillLava();
        assertEquals(15, alice.getHealth());
        alice.setHealth(3);
        fillLava();
        // 3 minus 5 would be -2, which setHealth rejects; the health ends at 0 instead.
        assertEquals(0, alice.getHealth());
        start("lava-hurt-chance: 0\n");
        fillLava();
        // With chance 0, the fresh Alice from the restart keeps her 20 health.
        assertEquals(20, alice.getHealth());
        // The warning still comes, and it is the only message the new Alice has received.
        assertEquals(List.of(ChatColor.YELLOW + "Watch out with the lava!"), alice.getMessages());
    }
}
