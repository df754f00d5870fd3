/*
 * Tests the plug-in end to end with JUnit. Each test gets a new server, two worlds, an admin and a
 * player, and a plug-in loaded and enabled on a temporary data folder. Helpers send commands, read
 * the last chat line, click corners with a stick, right-click one shared sign block and walk the
 * player along z; readyArena builds a complete arena a. Assertions check replies, which block the
 * player stands on, sign text, items and world drops.
 */
package me.melrora.jumpderpstickpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class JumpDerpStickPvPTest {
	@TempDir
	File dataFolder;
	/**
	 * JUnit makes a new instance for each test method, so these fields start fresh every time.
	 */
	private final Server server = new Server();
	private final PluginManager plugins = this.server.getPluginManager();
	private final World world = this.server.createWorld("world");
	private final Block spawn = this.world.getBlockAt(0, 64, 0);
	private final Block lobby = this.world.getBlockAt(100, 64, 100);
	/**
	 * Lies in a second world, to test the same-world checks.
	 */
	private final Location nether = new Location(this.server.createWorld("nether"), 0, 64, 0);
	private final Player admin = new Player(this.server, this.spawn.getLocation());
	private final Player player = new Player(this.server, this.spawn.getLocation());
	private JavaPlugin plugin;

	@BeforeEach
	void enable() throws ReflectiveOperationException {
		// Also called mid-test to reload; each call makes a new plug-in instance that reads
		// arenas.yml from the same folder.
		this.plugin = this.plugins.loadPlugin(this.dataFolder);
		this.plugins.enablePlugin(this.plugin);
	}

	private void send(Player sender, String args) {
		this.server.dispatchCommand(sender, "derppvp " + args);
	}

	private String told(Player receiver) {
		// Only the newest message is read; this throws if the receiver has been told nothing.
		return receiver.getMessages().get(receiver.getMessages().size() - 1);
	}

	private void corner(Block block) {
		// The admin left-clicks with a stick, which is how bound corners are picked.
		this.plugins.callEvent(new PlayerInteractEvent(this.admin, Action.LEFT_CLICK_BLOCK, Material.STICK, block));
	}

	private void walk(int z) {
		// Uses move rather than teleport, so the plug-in's move handling sees every step.
		this.player.move(this.world.getBlockAt(0, 64, z).getLocation());
	}

	private void assertAt(Block block) {
		// assertSame works because World.getBlockAt returns the same Block object for a coordinate
		// every time.
		assertSame(block, this.player.getLocation().getBlock());
	}

	// Arena "a": bounds from (10, 70, 10) to (-10, 60, -10), spawn and lobby as above.
	private void readyArena() {
		send(this.admin, "creator create a");
		send(this.admin, "creator edit setbounds a");
		corner(this.world.getBlockAt(10, 70, 10));
		corner(this.world.getBlockAt(-10, 60, -10));
		// The admin still stands at 0, 64, 0, so that block becomes the spawn.
		send(this.admin, "creator edit setspawn a");
		this.admin.teleport(this.lobby.getLocation());
		send(this.admin, "creator edit setlobby a");
		this.player.addPermission("derpstick.arena.a");
		this.admin.addPermission("derpstick.sign");
	}

	// Returns the sign's lines after the clicker right-clicked it.
	private String sign(Player clicker, String... lines) {
		// Every call uses block 0, 64, 50, so a call with no lines re-clicks whatever sign the
		// previous call left there.
		Block block = this.world.getBlockAt(0, 64, 50);
		block.setType(Material.WALL_SIGN);
		Sign sign = block.getState();
		for(int i = 0; i < lines.length; i++) {
			sign.setLine(i, lines[i]);
		}
		sign.update();
		this.plugins.callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_BLOCK, Material.AIR, block));
		// Read again after the click, because a Sign holds a copy of the lines taken when getState
		// ran.
		sign = block.getState();
		return sign.getLine(0) + "/" + sign.getLine(1) + "/" + sign.getLine(2);
	}

	@Test
	void disableSavesReadyArenasAndEnableLoadsThem() throws ReflectiveOperationException {
		readyArena();
		send(this.admin, "creator create b");
		send(this.player, "join a");
		// Disabling while the player is in arena a moves them to the lobby.
		this.plugins.disablePlugin(this.plugin);
		assertAt(this.lobby);
		enable();
		// Arena b never got bounds, spawn or lobby and is gone after reload, so only the finished
		// arena was saved.
		send(this.player, "join b");
		assertEquals(ChatColor.RED + "Arena does not exist.", told(this.player));
		send(this.player, "join a");
		assertAt(this.spawn);
		// Two steps past the z 10 bound end at the lobby, so the reloaded bounds still apply.
		walk(11);
		walk(12);
		assertAt(this.lobby);
	}

	@Test
	void createArena() {
		send(this.admin, "creator create a");
		send(this.admin, "creator create a");
		assertEquals(ChatColor.RED + "Arena already exists.", told(this.admin));
		send(this.admin, "creator create");
		assertEquals(ChatColor.RED + "/derppvp creator create <arena>", told(this.admin));
	}

	@Test
	void setBoundsWithTwoStickClicks() {
		send(this.admin, "creator edit setbounds a");
		assertEquals(ChatColor.RED + "Arena does not exists.", told(this.admin));
		send(this.admin, "creator create a");
		send(this.admin, "creator edit setbounds a");
		this.admin.teleport(this.nether);
		// The corner in the other world is refused without being kept, so the next click counts as
		// the first corner.
		corner(this.nether.getBlock());
		assertEquals(ChatColor.RED + "Corner must be in the same world as arena.", told(this.admin));
		this.admin.teleport(this.spawn.getLocation());
		corner(this.spawn);
		assertEquals(ChatColor.GREEN + "Now, left click the other corner.", told(this.admin));
		// Both corners may be the same block, which gives a one-block box.
		corner(this.spawn);
		assertEquals(ChatColor.GREEN + "Arena bounds successfully set.", told(this.admin));
	}

	@Test
	void setSpawnWhereThePlayerStands() {
		readyArena();
		this.admin.teleport(this.nether);
		send(this.admin, "creator edit setspawn a");
		assertEquals(ChatColor.RED + "Spawn must be in the same world as arena.", told(this.admin));
		this.admin.teleport(this.lobby.getLocation());
		// The command accepts this spawn outside the bounds; join then uses it as it is.
		send(this.admin, "creator edit setspawn a");
		send(this.player, "join a");
		assertAt(this.lobby);
	}

	@Test
	void setLobbyWhereThePlayerStands() {
		readyArena();
		this.admin.teleport(this.nether);
		// The command accepts a lobby in another world, and quitting sends the player there.
		send(this.admin, "creator edit setlobby a");
		send(this.player, "join a");
		send(this.player, "quit");
		assertAt(this.nether.getBlock());
	}

	@Test
	void cancelDropsTheBoundSelection() {
		send(this.admin, "creator create a");
		send(this.admin, "creator edit setbounds a");
		send(this.admin, "creator cancel");
		// After cancel, the next stick click only reports that the selection was dropped.
		corner(this.spawn);
		assertEquals(ChatColor.GREEN + "Removed bound selection state.", told(this.admin));
	}

	@Test
	void listShowsWhichArenasTheSenderMayJoin() {
		readyArena();
		send(this.admin, "creator create b");
		send(this.player, "list");
		// Green marks a, which the player holds derpstick.arena.a for; red marks b.
		assertEquals(List.of(ChatColor.GREEN + "a", ChatColor.RED + "b"), this.player.getMessages());
	}

	@Test
	void joinPutsThePlayerAtTheSpawn() {
		readyArena();
		// The admin has derpstick.sign but not derpstick.arena.a, so the join is refused.
		send(this.admin, "join a");
		assertEquals(ChatColor.RED + "You don't have permission for this arena.", told(this.admin));
		send(this.player, "join x");
		assertEquals(ChatColor.RED + "Arena does not exist.", told(this.player));
		send(this.player, "join a");
		assertAt(this.spawn);
		send(this.player, "join a");
		assertEquals(ChatColor.RED + "You are already in an arena.", told(this.player));
	}

	@Test
	void quitSendsThePlayerToTheLobby() {
		readyArena();
		send(this.player, "quit");
		assertEquals(ChatColor.RED + "You did not join an arena.", told(this.player));
		send(this.player, "join a");
		send(this.player, "quit");
		assertEquals(ChatColor.GREEN + "Left the arena.", told(this.player));
		assertAt(this.lobby);
	}

	@Test
	void signsAreSetUpWithThePermission() {
		readyArena();
		// Without derpstick.sign the click leaves the typed lines unchanged.
		assertEquals("[DerpPvP]/join/a", sign(this.player, "[DerpPvP]", "join", "a"));
		// No lines are given, so this re-clicks the same sign, now with a dark blue tag and Join
		// capitalised.
		assertEquals(ChatColor.DARK_BLUE + "[DerpPvP]/Join/a", sign(this.admin));
		// Only two lines are written, so the third keeps "a" from the previous sign; the stick
		// line comes out as Stick A.
		assertEquals(ChatColor.DARK_BLUE + "[DerpPvP]/Stick A/a", sign(this.admin, "[DerpPvP]", "stick a"));
		String error = ChatColor.RED + "[DerpPvP]/" + ChatColor.RED + "ERROR/";
		assertEquals(error + "Arena not found", sign(this.admin, "[DerpPvP]", "Join", "b"));
		this.admin.teleport(this.world.getBlockAt(0, 64, 30).getLocation());
		send(this.admin, "creator edit setspawn a");
		// A spawn at z 30 lies outside the bounds z -10 to 10, so the sign shows the error.
		assertEquals(error + "Spawn not in", sign(this.admin, "[DerpPvP]", "Join", "a"));
	}

	@Test
	void joinSignJoinsTheArena() {
		readyArena();
		sign(this.admin, "[DerpPvP]", "Join", "a");
		// The player's click uses the join sign the admin has just set up.
		sign(this.player);
		assertAt(this.spawn);
	}

	private ItemMeta stickFrom(String stick) {
		// The admin sets up the stick sign, then the player gets the permission named with the
		// lowercased letter and clicks it.
		sign(this.admin, "[DerpPvP]", "Stick " + stick);
		this.player.addPermission("derpstick.stick." + stick.toLowerCase());
		sign(this.player);
		// The size stays 1 across the calls for A, B and C, so taking a stick leaves only the new
		// stick in the inventory.
		assertEquals(1, this.player.getInventory().getContents().size());
		return this.player.getInventory().getContents().get(0).getItemMeta();
	}

	@Test
	void stickSignsGiveTheirStick() {
		readyArena();
		sign(this.admin, "[DerpPvP]", "Stick A");
		sign(this.admin);
		// The admin lacks derpstick.stick.a, so the click is refused.
		assertEquals(ChatColor.RED + "You don't have permission to use this stick.", told(this.admin));
		ItemMeta stickA = stickFrom("A");
		assertEquals(ChatColor.GOLD + "DerpStick A", stickA.getDisplayName());
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 2), stickA.getEnchants());
		assertEquals(Map.of(Enchantment.DAMAGE_ALL, 1, Enchantment.KNOCKBACK, 1), stickFrom("B").getEnchants());
		assertEquals(Map.of(Enchantment.KNOCKBACK, 2), stickFrom("C").getEnchants());
	}

	@Test
	void walkingOutOfTheBoundsKills() {
		readyArena();
		send(this.player, "join a");
		this.player.getInventory().addItem(new ItemStack(Material.STICK));
		// Block z 10 is the bound itself, so two steps onto it keep the player inside.
		walk(10);
		walk(10);
		assertAt(this.world.getBlockAt(0, 64, 10));
		walk(11);
		walk(12);
		assertAt(this.lobby);
		send(this.player, "join a");
		assertAt(this.spawn);
		this.player.getInventory().addItem(new ItemStack(Material.STICK));
		this.player.setHealth(0.0);
		assertEquals(1, this.world.getDrops().size());
	}

	@Test
	void leavingTheServerQuitsTheArenaAndTheSelection() {
		readyArena();
		send(this.player, "join a");
		send(this.admin, "creator edit setbounds a");
		// Quitting the server must take the player out of the arena and drop the admin's selection
		// started just before.
		this.plugins.callEvent(new PlayerQuitEvent(this.player));
		this.plugins.callEvent(new PlayerQuitEvent(this.admin));
		assertAt(this.lobby);
		corner(this.spawn);
		assertEquals(ChatColor.GREEN + "Left click the first corner", told(this.admin));
	}
}
