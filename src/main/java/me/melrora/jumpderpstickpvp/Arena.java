/*
 * Holds one named arena's setup (a bounds box, spawn, lobby and world) and the list of players
 * currently in it. ArenaCreator and ArenaManager fill the setup through the setters, and isReady
 * reports when all four parts are set.
 */
package me.melrora.jumpderpstickpvp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Arena {
	private Cuboid bounds;
	private final String name;
	private Location spawn;
	private Location lobby;
	private World world;
	/**
	 * Protected so ArenaManager.forceQuit can walk it directly; membership checks and removal go
	 * through List.contains and List.remove.
	 */
	protected final List<Player> ingame = new ArrayList<Player>();

	public Arena(String arenaName) {
		this.name = arenaName;
	}
	
	public void setBounds(Location bound1, Location bound2) {
		this.bounds = new Cuboid(bound1, bound2);
	}
	
	public void setSpawn(Location loc) {
		this.spawn = loc;
	}
	
	public void setWorld(World arenaWorld) {
		this.world = arenaWorld;
	}
	
	public void setLobby(Location loc) {
		this.lobby = loc;
	}
	public void join(Player player) {
		ingame.add(player);
	}
	
	public boolean playerJoined(Player player) {
		return ingame.contains(player);
	}
	
	public void quit(Player player) {
		ingame.remove(player);
	}
	
	public boolean playerInside(Location loc) {
		return bounds.contains(loc);
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Only an arena that passes this is written by ArenaManager.saveArenas and accepted by join
	 * signs.
	 */
	public boolean isReady() {
		if(this.bounds == null || this.spawn == null || this.world == null || this.lobby == null) {
			return false;
		}
		
		return true;
	}

	public World getWorld() {
		return world;
	}

	public Location getSpawn() {
		return spawn;
	}

	/**
	 * Builds two locations from entries 0 and 7 of the Cuboid's corners; saveArenas stores them as
	 * corner1 and corner2, and loadArenas hands them back to setBounds.
	 */
	public Location[] getBounds() {
		return new Location[] {this.bounds.corners()[0].getLocation(),this.bounds.corners()[7].getLocation()};
	}

	public Location getLobby() {
		return lobby;
	}
	
}
