// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<ItemStack> drops = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	// One block for each coordinate.
	public Block getBlockAt(int x, int y, int z) {
		// Bukkit returns new objects; this reuses one.
		return this.blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(new Location(this, x, y, z)));
	}

	// What players dropped on dying here.
	public List<ItemStack> getDrops() {
		return this.drops;
	}
}
