// Stand-in for Bukkit's JavaPlugin: a plugin's name, commands, logger, data folder and config, and its enable and
// disable hooks.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private String name;
    private final Set<String> commands = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    private ClassLoader loader;
    private Logger logger;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    // Called by the server once the plugin is built, as its field initialisers already need getServer().
    public final void init(String name, Collection<?> commandNames, ClassLoader loader) {
        this.name = name;
        commandNames.forEach(command -> commands.add(command.toString()));
        this.loader = loader;
        this.logger = getServer().createLogger(name);
        this.dataFolder = new File(new File(getServer().getFolder(), "plugins"), name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public String getName() {
        return name;
    }

    public Set<String> getCommands() {
        return commands;
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    // Copies the jar's config.yml to plugins/<name>/config.yml unless that file is there.
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = loader.getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                // A config.yml missing from the jar reaches Files.copy as null and fails with a
                // NullPointerException, whereas Bukkit's saveResource throws an
                // IllegalArgumentException naming the resource it could not find.
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try (InputStream in = file.exists() ? new FileInputStream(file) : null; InputStream jar = loader.getResourceAsStream("config.yml")) {
                config = new FileConfiguration(read(in), read(jar));
            } catch (IOException e) {
                // A read failure is thrown here as an UncheckedIOException, whereas Bukkit's YAML
                // loading logs the error and leaves the config empty.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> values = in == null ? null : new Yaml().load(in);
        return values == null ? new HashMap<>() : values;
    }
}
