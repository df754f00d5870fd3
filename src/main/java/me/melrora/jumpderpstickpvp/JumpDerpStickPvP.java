/*
 * Sets up the plug-in. On enable it loads arenas from arenas.yml in the data folder, then
 * registers the player listener and the arena creator for events. On disable it calls the
 * manager's forceQuit before saveArenas. Commands branch on the first argument, and a false return
 * makes the server send the command's usage.
 */
package me.melrora.jumpderpstickpvp;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class JumpDerpStickPvP extends JavaPlugin {
	private ArenaManager manager;
	private ArenaCreator creator;

	@Override
	public void onEnable() {
		this.manager = new ArenaManager(new File(getDataFolder(), "arenas.yml"));
		this.manager.loadArenas(getServer());
		this.creator = new ArenaCreator(this.manager);
		getServer().getPluginManager().registerEvents(new PlayerListener(this.manager), this);
		getServer().getPluginManager().registerEvents(this.creator, this);
	}
	
	@Override
	public void onDisable() {
		this.manager.forceQuit();
		this.manager.saveArenas();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// list is checked before the Player test, so a sender that is not a player can still list
		// arenas; every other subcommand needs a player.
		if(args.length == 1 && args[0].equalsIgnoreCase("list")) {
			this.manager.listArenas(sender);
			return true;
		}
		if(!(sender instanceof Player) || args.length == 0) {
			return false;
		}
		Player player = (Player) sender;
		if(args[0].equalsIgnoreCase("creator")) {
			return this.creator.create(player, args);
		}
		if(args[0].equalsIgnoreCase("join") && args.length == 2) {
			this.manager.join(player, args[1]);
			return true;
		}
		if(args[0].equalsIgnoreCase("quit")) {
			this.manager.quit(player, false);
			return true;
		}
		return false;
	}
}
