/*
 * Keeps an axis-aligned box of whole blocks in one world. The constructor sorts any two opposite
 * corners so that each min is at most its max. The box can then report whether a location falls
 * inside it and give its eight corner blocks.
 */
package me.melrora.jumpderpstickpvp;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Cuboid {
	private final World world;
	private final int minX, minY, minZ, maxX, maxY, maxZ;

	public Cuboid(Location corner1, Location corner2) {
		this.world = corner1.getWorld();
		this.minX = Math.min(corner1.getBlockX(), corner2.getBlockX());
		this.minY = Math.min(corner1.getBlockY(), corner2.getBlockY());
		this.minZ = Math.min(corner1.getBlockZ(), corner2.getBlockZ());
		this.maxX = Math.max(corner1.getBlockX(), corner2.getBlockX());
		this.maxY = Math.max(corner1.getBlockY(), corner2.getBlockY());
		this.maxZ = Math.max(corner1.getBlockZ(), corner2.getBlockZ());
	}
	
	public boolean contains(Location loc) {
		// Worlds are compared by identity and both ends of each range count as inside. For corners
		// (10, 70, 10) and (-10, 60, -10), block z 10 is inside and z 11 is not.
		return loc.getWorld() == this.world
				&& loc.getBlockX() >= this.minX && loc.getBlockX() <= this.maxX
				&& loc.getBlockY() >= this.minY && loc.getBlockY() <= this.maxY
				&& loc.getBlockZ() >= this.minZ && loc.getBlockZ() <= this.maxZ;
	}
	
	// [0] is the lowest corner, [7] the highest.
	public Block[] corners() {
		Block[] corners = new Block[8];
		int i = 0;
		for(int x:new int[] {this.minX, this.maxX}) {
			for(int y:new int[] {this.minY, this.maxY}) {
				for(int z:new int[] {this.minZ, this.maxZ}) {
					corners[i++] = this.world.getBlockAt(x, y, z);
				}
			}
		}
		return corners;
	}
}
