// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final Material material;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Material material, Block clickedBlock) {
		super(player);
		this.action = action;
		this.material = material;
		this.clickedBlock = clickedBlock;
	}

	public Action getAction() {
		return this.action;
	}

	public Material getMaterial() {
		return this.material;
	}

	public Block getClickedBlock() {
		return this.clickedBlock;
	}

	// Nothing to cancel: a click changes no block here.
	public void setCancelled(boolean cancel) {
	}
}
