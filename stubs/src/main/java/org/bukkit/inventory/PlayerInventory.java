// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<>();

	public void clear() {
		this.contents.clear();
	}

	/**
	 * Appends each item; Bukkit merges stacks.
	 */
	public void addItem(ItemStack... items) {
		this.contents.addAll(Arrays.asList(items));
	}

	public List<ItemStack> getContents() {
		return this.contents;
	}
}
