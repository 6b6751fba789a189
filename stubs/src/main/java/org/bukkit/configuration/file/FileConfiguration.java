// Stand-in for Bukkit's FileConfiguration: a plugin's config.yml, read with SnakeYAML; the jar's config.yml
// gives any key that the file lacks.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    public double getDouble(String path) {
        return get(path).doubleValue();
    }

    public int getInt(String path) {
        return get(path).intValue();
    }

    private Number get(String path) {
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value instanceof Number ? (Number) value : 0;
    }
}
