/*
 * Runs a scripted session. The plug-in is loaded with target/example as its data folder, and an
 * admin builds arena1 with bounds, spawn and lobby. A stick sign and a join sign are set up, and
 * both players right-click each. Alex then walks along z from 9 to 12, and disabling the plug-in
 * saves the arenas. Finally the messages, sign lines and the saved arenas.yml are printed.
 */
package me.melrora.jumpderpstickpvp;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

// The start: plays the server on the Bukkit stand-in in stubs/ and prints what comes out.
public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		World world = server.createWorld("world");
		File arenas = new File("target/example/arenas.yml");
		// Removing the previous file makes each run start with no saved arenas.
		arenas.delete();
		JavaPlugin plugin = server.getPluginManager().loadPlugin(arenas.getParentFile());
		server.getPluginManager().enablePlugin(plugin);
		Player admin = new Player(server, new Location(world, 0, 64, 0));
		Player alex = new Player(server, new Location(world, 100, 64, 100));
		admin.addPermission("derpstick.sign");
		alex.addPermission("derpstick.arena.arena1");
		alex.addPermission("derpstick.stick.a");
		server.dispatchCommand(admin, "derppvp creator create arena1");
		server.dispatchCommand(admin, "derppvp creator edit setbounds arena1");
		click(server, admin, Action.LEFT_CLICK_BLOCK, world.getBlockAt(-10, 60, -10));
		click(server, admin, Action.LEFT_CLICK_BLOCK, world.getBlockAt(10, 70, 10));
		server.dispatchCommand(admin, "derppvp creator edit setspawn arena1");
		// Standing on alex's spot places the lobby at 100, 64, 100, next to the signs.
		admin.teleport(alex.getLocation());
		server.dispatchCommand(admin, "derppvp creator edit setlobby arena1");
		Block[] signs = {world.getBlockAt(101, 64, 105), world.getBlockAt(102, 64, 105)};
		for(Block block:signs) {
			block.setType(Material.SIGN_POST);
			Sign sign = block.getState();
			sign.setLine(0, "[DerpPvP]");
			sign.setLine(1, block == signs[0] ? "Stick A" : "Join");
			sign.setLine(2, block == signs[0] ? "" : "arena1");
			sign.update();
		}
		// The admin clicks each sign first; holding derpstick.sign is what turns the typed lines
		// into working signs that alex's clicks then use.
		for(Player player:new Player[] {admin, alex}) {
			for(Block sign:signs) {
				click(server, player, Action.RIGHT_CLICK_BLOCK, sign);
			}
		}
		System.out.println("alex took a stick and stands at " + alex.getLocation());
		// The bounds end at z 10, so the steps to 11 and 12 fall outside; the next print shows
		// where the plug-in left alex.
		for(int z = 9; z <= 12; z++) {
			alex.move(new Location(world, 0, 64, z));
		}
		System.out.println("alex walked out, died and respawned at " + alex.getLocation());
		server.getPluginManager().disablePlugin(plugin);
		System.out.println("admin was told: " + admin.getMessages() + "\nalex was told: " + alex.getMessages());
		for(Block block:signs) {
			Sign sign = block.getState();
			System.out.println("sign: " + sign.getLine(0) + " / " + sign.getLine(1) + " / " + sign.getLine(2));
		}
		System.out.println("arenas.yml:\n" + Files.readString(arenas.toPath()));
	}

	private static void click(Server server, Player player, Action action, Block block) {
		// Each click is made holding a stick.
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, Material.STICK, block));
	}
}
