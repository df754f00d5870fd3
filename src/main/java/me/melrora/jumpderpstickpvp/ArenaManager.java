/*
 * Owns every arena by name, tracks which arena each player is in, and persists ready arenas to a
 * YAML file. Joining teleports to the arena spawn; leaving or logging out sends the player to the
 * lobby, while death queues the lobby in the respawn map that PlayerListener reads on respawn.
 * Membership is found by scanning each arena's player list, and join refuses a player already
 * found there, so through join a player is in at most one arena.
 */
package me.melrora.jumpderpstickpvp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class ArenaManager {
	private Map<String,Arena> arenas = new HashMap<String,Arena>();
	/**
	 * Lobby location recorded at death inside an arena, consumed once by playerRespawn.
	 */
	private Map<Player,Location> respawn = new HashMap<Player,Location>();
	private final File config;
	
	public ArenaManager(File file) {
		this.config = file;
	}
	
	/**
	 * Names are exact map keys, so case matters; the world is fixed here at creation.
	 */
	public boolean registerArena(String name, World world) {
		if(this.arenas.containsKey(name)) {
			return false;
		}
		Arena arena = new Arena(name);
		arena.setWorld(world);
		this.arenas.put(name, arena);
		return true;
	}
	
	public Arena getArena(String name) {
		return this.arenas.get(name);
	}
	
	/**
	 * Linear scan; returns the first arena listing the player, or null.
	 */
	public Arena getJoined(Player player) {
		for(Arena arena:this.arenas.values()) {
			if(arena.playerJoined(player)) {
				return arena;
			}
		}
		return null;
	}
	
	/**
	 * Each name under the arenas list becomes an arena built from keys prefixed with that name; a
	 * missing key falls back to the world named world or the zero vector, and an existing arena of
	 * that name is replaced.
	 */
	public void loadArenas(Server server) {
		FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(this.config);
		
		for(String name:fileConfig.getStringList("arenas")) {
			Arena arena = new Arena(name);
			World world = server.getWorld(fileConfig.getString(name + ".world", "world"));
			World lobbyworld = server.getWorld(fileConfig.getString(name + ".lobbyworld", "world"));
			Vector spawn = fileConfig.getVector(name + ".spawn", new Vector());
			Vector corner1 = fileConfig.getVector(name + ".corner1", new Vector());
			Vector corner2 = fileConfig.getVector(name + ".corner2", new Vector());
			Vector lobby = fileConfig.getVector(name + ".lobby", new Vector());
			// Only coordinates are stored, so spawn and lobby come back with default facing.
			arena.setSpawn(new Location(world, spawn.getX(), spawn.getY(),spawn.getZ()));
			arena.setLobby(new Location(lobbyworld, lobby.getX(), lobby.getY(), lobby.getZ()));
			Location corn1 = new Location(world, corner1.getX(), corner1.getY(), corner1.getZ());
			Location corn2 = new Location(world, corner2.getX(), corner2.getY(), corner2.getZ());
			arena.setBounds(corn1, corn2);
			arena.setWorld(world);
			this.arenas.put(name, arena);
		}
	}
	
	public void saveArenas() {
		// The existing file is loaded first, so keys of arenas no longer ready stay in it while
		// the arenas list stops naming them, and loadArenas skips them.
		FileConfiguration fileConfig = YamlConfiguration.loadConfiguration(this.config);
		fileConfig.set("arenas", this.getReadyArenas());

		for(Arena arena:this.arenas.values()) {
			if(arena.isReady()) {
				String name = arena.getName();
				fileConfig.set(name + ".world", arena.getWorld().getName());
				fileConfig.set(name + ".lobbyworld", arena.getLobby().getWorld().getName());
				fileConfig.set(name + ".spawn", arena.getSpawn().toVector());
				fileConfig.set(name + ".lobby", arena.getLobby().toVector());
				fileConfig.set(name + ".corner1", arena.getBounds()[0].toVector());
				fileConfig.set(name + ".corner2", arena.getBounds()[1].toVector());
			}
		}
		try {
			fileConfig.save(this.config);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void listArenas(CommandSender sender) {
		for(String name:this.arenas.keySet()) {
			if(sender.hasPermission("derpstick.arena." + name)) {
				sender.sendMessage(ChatColor.GREEN + name);
			} else {
				sender.sendMessage(ChatColor.RED + name);
			}
		}
	}
	
	/**
	 * Logout true marks a disconnect: messages are skipped, and a player in no arena also loses
	 * any pending respawn entry.
	 */
	public void quit(Player player, boolean logout) {
		Arena arena = getJoined(player);
		if(arena == null) {
			if(logout) {
				this.respawn.remove(player);
			} else {
				player.sendMessage(ChatColor.RED + "You did not join an arena.");
			}
			return;
		}
		arena.quit(player);
		player.teleport(arena.getLobby());
		if(!logout) {
			player.sendMessage(ChatColor.GREEN + "Left the arena.");
		}
	}
	
	/**
	 * Kills a joined player when the given location is outside the arena's bounds; PlayerListener
	 * passes the location moved from.
	 */
	public void checkPlayerMove(Player player, Location loc) {
		Arena arena = getJoined(player);
		if(arena != null && !arena.playerInside(loc)) {
			player.setHealth(0.0);
		}
	}
	
	@SuppressWarnings("deprecation")
	public Location playerRespawn(Player player) {
		return this.respawn.remove(player);
	}
	
	@SuppressWarnings("deprecation")
	public void join(Player player, String arenaname) {
		Arena arena = getJoined(player);
		if(arena == null) {
			arena = getArena(arenaname);
			if(arena == null) {
				player.sendMessage(ChatColor.RED + "Arena does not exist.");
				return;
			}
			if(player.hasPermission("derpstick.arena." + arena.getName())) {
				arena.join(player);
				player.teleport(arena.getSpawn());
				player.sendMessage(ChatColor.GREEN + "Joined arena " + arena.getName());
			} else {
				player.sendMessage(ChatColor.RED + "You don't have permission for this arena.");
			}
		} else {
			player.sendMessage(ChatColor.RED + "You are already in an arena.");
		}
	}

	/**
	 * Removes the player from their arena and queues the lobby as respawn point; returns true only
	 * if the death location lies outside the bounds, which makes the listener clear the drops.
	 */
	public boolean playerDie(Player player) {
		Arena arena = getJoined(player);
		if(arena != null) {
			arena.quit(player);
			this.respawn.put(player, arena.getLobby());
			return !arena.playerInside(player.getLocation());
		}
		return false;
	}

	private List<String> getReadyArenas() {
		List<String> list = new ArrayList<String>();
		for(Arena arena:this.arenas.values()) {
			if(arena.isReady()) {
				list.add(arena.getName());
			}
		}
		return list;
	}

	public void forceQuit() {
		// Players are collected first because quit removes them from ingame, and changing that
		// list while iterating it would throw ConcurrentModificationException.
		List<Player> players = new ArrayList<Player>();
		for(Arena arena:this.arenas.values()) {
			for(Player player:arena.ingame) {
				players.add(player);
			}
		}
		for(Player player:players) {
			quit(player, true);
		}
	}

}
