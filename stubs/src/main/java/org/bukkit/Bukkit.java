// Stand-in for Bukkit's static entry point: hands on to the one running stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.inventory.ShapedRecipe;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    static void setServer(Server running) {
        server = running;
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return server.addRecipe(recipe);
    }

    public static Logger getLogger() {
        return server.getLogger();
    }
}
