// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private Location location;
	private final Set<String> permissions = new HashSet<>();
	private final List<String> messages = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, Location location) {
		this.server = server;
		this.location = location;
	}

	public World getWorld() {
		return this.location.getWorld();
	}

	public Location getLocation() {
		return this.location;
	}

	/**
	 * Fires no PlayerTeleportEvent, unlike Bukkit.
	 */
	public void teleport(Location location) {
		this.location = location;
	}

	// Fires PlayerMoveEvent, then puts the player there, unless the event moved them elsewhere.
	public void move(Location to) {
		Location from = this.location;
		this.server.getPluginManager().callEvent(new PlayerMoveEvent(this, from, to));
		if (this.location == from) {
			this.location = to;
		}
	}

	// At 0 the player dies: the drops fall where they stood, then they respawn where the event says.
	public void setHealth(double health) {
		if (health > 0) {
			return;
		}
		PlayerDeathEvent death = new PlayerDeathEvent(this, new ArrayList<>(this.inventory.getContents()));
		this.server.getPluginManager().callEvent(death);
		this.inventory.clear();
		getWorld().getDrops().addAll(death.getDrops());
		// Respawns at once, at 0, 64, 0 by default; Bukkit waits for the client's respawn.
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, new Location(getWorld(), 0, 64, 0));
		this.server.getPluginManager().callEvent(respawn);
		this.location = respawn.getRespawnLocation();
	}

	public void addPermission(String permission) {
		this.permissions.add(permission);
	}

	/**
	 * Only added permissions count; Bukkit also grants defaults and operator rights.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return this.permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		this.messages.add(message);
	}

	public List<String> getMessages() {
		return this.messages;
	}

	public PlayerInventory getInventory() {
		return this.inventory;
	}

	public void updateInventory() {
	}
}
