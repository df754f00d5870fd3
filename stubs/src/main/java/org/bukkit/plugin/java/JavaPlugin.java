// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.*;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, Map<String, String>> commands;

	public void init(Server server, File dataFolder, Map<String, Map<String, String>> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public Server getServer() {
		return this.server;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	// null for another plug-in's command
	public String getUsage(String label) {
		Map<String, String> command = this.commands.get(label);
		return command == null ? null : command.get("usage");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
