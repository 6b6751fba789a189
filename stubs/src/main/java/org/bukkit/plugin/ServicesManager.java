// Stand-in for Bukkit's ServicesManager: plugins register services here and others look them up by type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<>();

    public <T> void register(Class<T> service, T provider, JavaPlugin plugin) {
        registrations.put(service, new RegisteredServiceProvider<>(provider, plugin));
    }

    // A service whose plugin is disabled is no longer served.
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> registration = (RegisteredServiceProvider<T>) registrations.get(service);
        return registration != null && registration.getPlugin().isEnabled() ? registration : null;
    }
}
