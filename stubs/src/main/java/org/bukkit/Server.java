// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);

	public World createWorld(String name) {
		World world = new World(name);
		this.worlds.put(name, world);
		return world;
	}

	public World getWorld(String name) {
		return this.worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	// Hands the command to the enabled plug-in that declares it; sends its usage when that returns false.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : this.pluginManager.getPlugins()) {
			String usage = plugin.getUsage(words[0]);
			if (usage != null) {
				if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(usage.replace("<command>", words[0]));
				}
				return true;
			}
		}
		return false;
	}
}
