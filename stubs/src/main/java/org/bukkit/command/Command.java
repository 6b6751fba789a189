// Stand-in for Bukkit's Command: the command that a plugin.yml names.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
