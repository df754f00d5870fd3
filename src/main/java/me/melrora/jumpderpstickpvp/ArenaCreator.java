/*
 * Runs the /derppvp creator subcommands that build arenas, and the two-click stick selection of
 * arena bounds. Create registers an arena, and setspawn or setlobby apply at once. Setbounds
 * instead puts the player into selection mode, after which onPlayerInteract takes their next two
 * left clicks on blocks while holding a stick as the corners. The two maps hold that per-player
 * state and are emptied on completion, cancel or logout.
 */
package me.melrora.jumpderpstickpvp;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ArenaCreator implements Listener {
	private final ArenaManager manager;
	/**
	 * A key being present means the player is selecting; the value is null until the first corner
	 * is clicked, then holds that corner.
	 */
	private Map<Player,Location> selection = new HashMap<Player,Location>();
	/**
	 * Arena the finished selection is applied to, always put together with the selection entry.
	 */
	private Map<Player,Arena> selectionArena = new HashMap<Player,Arena>();
	
	public ArenaCreator(ArenaManager arenaManager) {
		this.manager = arenaManager;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt) {
		// Ignores players not in selection mode, and anything other than a left click on a block
		// with a stick as the used item.
		if(!selection.containsKey(evt.getPlayer()) || evt.getAction() != Action.LEFT_CLICK_BLOCK || evt.getMaterial() != Material.STICK) {
			return;
		}
		// Cancelled so the selecting click has no normal effect on the block.
		evt.setCancelled(true);
		// Corners must be in the arena's world; a click elsewhere only warns and keeps the
		// selection state, so the player can retry.
		if(selectionArena.get(evt.getPlayer()).getWorld() == evt.getPlayer().getWorld()) {
			if(selection.get(evt.getPlayer()) == null) {
				selection.put(evt.getPlayer(), evt.getClickedBlock().getLocation());
				evt.getPlayer().sendMessage(ChatColor.GREEN + "Now, left click the other corner.");
			} else {
				// Second corner: both map entries are removed, ending selection mode, and the
				// stored first corner plus this block become the bounds.
				Arena arena = selectionArena.remove(evt.getPlayer());
				arena.setBounds(selection.remove(evt.getPlayer()), evt.getClickedBlock().getLocation());
				evt.getPlayer().sendMessage(ChatColor.GREEN + "Arena bounds successfully set.");
			}
		} else {
			evt.getPlayer().sendMessage(ChatColor.RED + "Corner must be in the same world as arena.");
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent evt) {
		// Drops any unfinished selection so neither map keeps the departed Player.
		selection.remove(evt.getPlayer());
		selectionArena.remove(evt.getPlayer());
	}
	
	/**
	 * Returns false when there is no subcommand at args[1] or it is unknown, so the caller can
	 * show usage; args[0] is never read. Example: ["creator","edit","setspawn","a1"] sets arena
	 * a1's spawn to where the player stands.
	 */
	public boolean create(Player player, String[] args) {
		if(args.length <= 1) {	
			return false;
		}
		if(args[1].equalsIgnoreCase("create")) {
			if(args.length == 3) {
				// The arena is tied to the creator's current world; registerArena refuses a name
				// already in use.
				if(manager.registerArena(args[2], player.getWorld())) {
					player.sendMessage(ChatColor.GREEN + "Arena successfully created. Now edit this arena using /derppvp creator edit.");
				} else {
					player.sendMessage(ChatColor.RED + "Arena already exists.");
				}
			} else {
				player.sendMessage(ChatColor.RED + "/derppvp creator create <arena>");
			}
			return true;
		}
		if(args[1].equalsIgnoreCase("edit")) {
			if(args.length <= 2) {
				player.sendMessage(ChatColor.RED + "/derppvp creator edit <setbounds|setspawn|setlobby>");	
				return true;
			}
			if(args[2].equalsIgnoreCase("setbounds")) {
				if(args.length == 4) {
					Arena arena;
					if((arena = manager.getArena(args[3])) != null) {
						// A null value marks waiting for the first corner, and calling setbounds
						// again restarts the selection.
						selection.put(player,null);
						selectionArena.put(player, arena);
						player.sendMessage(ChatColor.GREEN + "Left click the first corner");
					} else {
						player.sendMessage(ChatColor.RED + "Arena does not exists.");
					}
				} else {
					player.sendMessage(ChatColor.RED + "/derppvp creator edit setbounds <arena>");
				}
			} else if(args[2].equalsIgnoreCase("setspawn")) {
				if(args.length == 4) {
					Arena arena;
					if((arena = manager.getArena(args[3])) != null) {
						// The spawn must be in the arena's world, while the lobby below may be set
						// from any world.
						if(arena.getWorld() == player.getWorld()) {
							arena.setSpawn(player.getLocation());
							player.sendMessage(ChatColor.GREEN + "Spawn set.");
						} else {
							player.sendMessage(ChatColor.RED + "Spawn must be in the same world as arena.");
						}
					} else {
						player.sendMessage(ChatColor.RED + "Arena does not exists.");
					}
				} else {
					player.sendMessage(ChatColor.RED + "/derppvp creator edit setspawn <arena>");
				}
			} else if(args[2].equalsIgnoreCase("setlobby")) {
				if(args.length == 4) {
					Arena arena;
					if((arena = manager.getArena(args[3])) != null) {

							arena.setLobby(player.getLocation());
							player.sendMessage(ChatColor.GREEN + "Lobby set.");
			
					} else {
						player.sendMessage(ChatColor.RED + "Arena does not exists.");
					}
				} else {
					player.sendMessage(ChatColor.RED + "/derppvp creator edit setlobby <arena>");
				}
			}
			return true;
		}
		if(args[1].equalsIgnoreCase("cancel")) {
			selection.remove(player);
			selectionArena.remove(player);
			player.sendMessage(ChatColor.GREEN + "Removed bound selection state.");
			return true;
		}
		return false;
	}
}
