// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private final String[] lines = {"", "", "", ""};

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return this.location;
	}

	public Material getType() {
		return this.type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Returns a Sign even for a block that is not a sign, unlike Bukkit.
	 */
	public Sign getState() {
		return new Sign(this.lines);
	}
}
