// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	// Makes the main class that plugin.yml names.
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File dataFolder) throws ReflectiveOperationException {
		// Takes the data folder and reads plugin.yml from the classpath; Bukkit's loadPlugin takes
		// the plugin jar instead.
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this.server, dataFolder, (Map<String, Map<String, String>>) description.get("commands"));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		this.plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		this.plugins.remove(plugin);
		this.listeners.values().removeIf(plugin::equals);
	}

	public List<JavaPlugin> getPlugins() {
		return this.plugins;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listeners.put(listener, plugin);
	}

	// Calls each @EventHandler method that takes this event.
	public void callEvent(Object event) {
		// Runs handlers in registration order and ignores EventPriority, which Bukkit uses to
		// order them.
		for (Listener listener : new ArrayList<>(this.listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
