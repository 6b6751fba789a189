/*
 * Checks the givehp command, which moves health from the sender to a named player, on a server
 * started without Vault. Before each test, Alice joins as an operator with 20 health and Bob as a
 * non-operator with 5; last reads the newest message a player got.
 */
package me.miterix.dynamicheal;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicHealingTest {
    @TempDir
    File folder;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.start(false, getClass().getClassLoader());
        alice = server.join("Alice");
        alice.setOp(true);
        bob = server.join("Bob");
        bob.setHealth(5);
    }

    String last(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @Test
    void giveHpMovesHealth() {
        server.dispatchCommand(alice, "givehp Bob 4");
        // 4 moves from Alice to Bob: Alice goes from 20 to 16 and Bob from 5 to 9.
        assertEquals(16, alice.getHealth());
        assertEquals(9, bob.getHealth());
        assertEquals(ChatColor.GOLD + "Bob has been healed succesfully!", last(alice));
        server.dispatchCommand(alice, "givehp Bob");
        // Without an amount, 10 moves here: Alice goes from 16 to 6 and Bob from 9 to 19.
        assertEquals(6, alice.getHealth());
        assertEquals(19, bob.getHealth());
    }

    @Test
    void giveHpRefusals() {
        server.dispatchCommand(alice, "givehp Bob 0");
        assertEquals(ChatColor.RED + "The amount of health must be positive!", last(alice));
        server.dispatchCommand(alice, "givehp Bob ten");
        assertEquals(ChatColor.RED + "The amount of health must be a whole number!", last(alice));
        server.dispatchCommand(alice, "givehp Carl 2");
        assertEquals(ChatColor.RED + "Carl is not online!", last(alice));
        server.dispatchCommand(alice, "givehp Bob 15");
        // Bob at 5 plus 15 would reach the maximum of 20, and the plugin refuses.
        assertEquals(ChatColor.YELLOW + "Player Bob has enough health!", last(alice));
        alice.setHealth(3);
        server.dispatchCommand(alice, "givehp Bob 3");
        // Giving 3 would leave Alice at 0.
        assertEquals(ChatColor.RED + "You don't have enough health!", last(alice));
        server.dispatchCommand(bob, "givehp Alice 1");
        assertEquals(List.of(ChatColor.RED + "You are not allowed to use this command!"), bob.getMessages());
        // No refusal changed health: Alice keeps the 3 set above and Bob keeps his 5.
        assertEquals(3, alice.getHealth());
        assertEquals(5, bob.getHealth());
    }
}
