/*
 * Connects Bukkit player events to ArenaManager and runs the sign interface. Quits, moves, deaths
 * and respawns are forwarded so arena membership, out-of-bounds kills and lobby respawns stay
 * consistent. Signs work in two stages: a plain [DerpPvP] sign right-clicked by someone with
 * derpstick.sign is checked and rewritten with a dark blue header. Only such activated signs join
 * arenas or hand out sticks when clicked, with the per-arena or per-stick permission checked then.
 */
package me.melrora.jumpderpstickpvp;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener {

	private final ArenaManager manager;

	public PlayerListener(ArenaManager arenaManager) {
		this.manager = arenaManager;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent evt) {
		// Logout path: leaves the arena silently, and clears a pending respawn for a player in no
		// arena.
		this.manager.quit(evt.getPlayer(), true);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent evt) {
		// Only moves that pass this block test are checked, and the bounds test uses the position
		// before the move.
		if (evt.getTo().getBlock() != evt.getFrom().getBlock()) {
			this.manager.checkPlayerMove(evt.getPlayer(),
					evt.getFrom());
		}
	}

	/**
	 * HIGHEST priority runs after lower-priority listeners, so the lobby set here overrides the
	 * respawn location they chose.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerRespawn(PlayerRespawnEvent evt) {
		Location loc;
		// Null when the player did not die in an arena, keeping the normal respawn.
		if ((loc = this.manager.playerRespawn(evt.getPlayer())) != null) {
			evt.setRespawnLocation(loc);
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent evt) {
		// Drops are cleared only when playerDie reports a death outside the bounds.
		if (this.manager.playerDie(evt.getEntity())) {
			evt.getDrops().clear();
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt) {
		// Only right clicks on standing or wall signs go further, which the cast to Sign below
		// relies on.
		if (evt.getAction() != Action.RIGHT_CLICK_BLOCK
				|| (evt.getClickedBlock().getType() != Material.SIGN_POST && evt
						.getClickedBlock().getType() != Material.WALL_SIGN)) {
			return;
		}
		Sign sign = (Sign) evt.getClickedBlock().getState();
		// Setup stage: the header is matched ignoring case, and the clicker needs derpstick.sign
		// to activate the sign.
		if (sign.getLine(0).equalsIgnoreCase("[DerpPvP]")
				&& evt.getPlayer().hasPermission("derpstick.sign")) {
			if (sign.getLine(1).equalsIgnoreCase("Join")) {
				Arena arena = this.manager.getArena(sign.getLine(2));
				if (arena == null) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Arena not found");
					sign.update();
				} else if (!arena.isReady()) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Arena not ready");
					sign.update();
				} else if (!arena.playerInside(arena.getSpawn())) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Spawn not in");
					sign.setLine(3, "bounduries");
					sign.update();
				} else {
					// The dark blue header marks the sign as active; the branch below matches this
					// exact text.
					sign.setLine(0, ChatColor.DARK_BLUE + "[DerpPvP]");
					sign.setLine(1, "Join");
					sign.setLine(2, arena.getName());
					sign.update();
				}
			} else if (sign.getLine(1).equalsIgnoreCase("Stick A")) {
				sign.setLine(0, ChatColor.DARK_BLUE + "[DerpPvP]");
				sign.setLine(1, "Stick A");
				sign.update();
			} else if (sign.getLine(1).equalsIgnoreCase("Stick B")) {
				sign.setLine(0, ChatColor.DARK_BLUE + "[DerpPvP]");
				sign.setLine(1, "Stick B");
				sign.update();
			} else if (sign.getLine(1).equalsIgnoreCase("Stick C")) {
				sign.setLine(0, ChatColor.DARK_BLUE + "[DerpPvP]");
				sign.setLine(1, "Stick C");
				sign.update();
			}
		} else if (sign.getLine(0).equals(
				ChatColor.DARK_BLUE + "[DerpPvP]")) {
			if (sign.getLine(1).equals("Join")) {
				// The arena is checked again on each click, and an error rewrites the sign with a
				// red header, taking it out of active use.
				Arena arena = this.manager.getArena(sign.getLine(2));
				if (arena == null) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Arena not found");
					sign.update();
				} else if (!arena.isReady()) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Arena not ready");
					sign.update();
				} else if (!arena.playerInside(arena.getSpawn())) {
					sign.setLine(0, ChatColor.RED + "[DerpPvP]");
					sign.setLine(1, ChatColor.RED + "ERROR");
					sign.setLine(2, "Spawn not in");
					sign.setLine(3, "bounduries");
					sign.update();
				} else {
					// ArenaManager.join still checks the per-arena permission and whether the
					// player is already in an arena.
					this.manager.join(evt.getPlayer(), arena.getName());
				}
			} else if (sign.getLine(1).equals("Stick A")) {
				if (evt.getPlayer().hasPermission("derpstick.stick.a")) {
					// Clearing the whole inventory leaves the player holding only the new stick.
					evt.getPlayer().getInventory().clear();
					ItemStack stick = new ItemStack(Material.STICK);
					ItemMeta stickMeta = stick.getItemMeta();
					stickMeta.setDisplayName(ChatColor.GOLD + "DerpStick A");
					// Sharpness level 2; the third argument true ignores the enchantment's usual
					// level restriction.
					stickMeta.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
					stick.setItemMeta(stickMeta);
					evt.getPlayer().getInventory().addItem(stick);
					// Sends the changed inventory to the client.
					evt.getPlayer().updateInventory();
				} else {
					evt.getPlayer().sendMessage(
							ChatColor.RED
									+ "You don't have permission to use this stick.");
				}
			} else if (sign.getLine(1).equals("Stick B")) {
				if (evt.getPlayer().hasPermission("derpstick.stick.b")) {
					evt.getPlayer().getInventory().clear();
					ItemStack stick = new ItemStack(Material.STICK);
					ItemMeta stickMeta = stick.getItemMeta();
					stickMeta.setDisplayName(ChatColor.GOLD + "DerpStick B");
					// Stick B pairs sharpness 1 with knockback 1.
					stickMeta.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
					stickMeta.addEnchant(Enchantment.KNOCKBACK, 1, true);
					stick.setItemMeta(stickMeta);
					evt.getPlayer().getInventory().addItem(stick);
					evt.getPlayer().updateInventory();
				} else {
					evt.getPlayer().sendMessage(
							ChatColor.RED
									+ "You don't have permission to use this stick.");
				}

			} else if (sign.getLine(1).equals("Stick C")) {
				if (evt.getPlayer().hasPermission("derpstick.stick.c")) {
					evt.getPlayer().getInventory().clear();
					ItemStack stick = new ItemStack(Material.STICK);
					ItemMeta stickMeta = stick.getItemMeta();
					stickMeta.setDisplayName(ChatColor.GOLD + "DerpStick C");
					// Stick C carries knockback 2 and no damage enchantment.
					stickMeta.addEnchant(Enchantment.KNOCKBACK, 2, true);
					stick.setItemMeta(stickMeta);
					evt.getPlayer().getInventory().addItem(stick);
					evt.getPlayer().updateInventory();
				} else {
					evt.getPlayer().sendMessage(
							ChatColor.RED
									+ "You don't have permission to use this stick.");
				}
			}
		}
	}
}
