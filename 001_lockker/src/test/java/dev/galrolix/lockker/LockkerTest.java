/*
 * Every test gets a new temporary folder and a new Server that enables the plugin from the
 * plugin.yml on the test class path, then plays the player through action lines. Output is checked
 * either line for line with assertEquals, where order matters, or with assertShows, which only
 * needs the expected lines somewhere in it. data reads data.yml from disk to see what the plugin
 * saved.
 */
package dev.galrolix.lockker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.galrolix.lockker.utils.DataUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of release 1.0.5, driven through the stand-in server as a player would. */
class LockkerTest {

	/**
	 * Makes the key Secret1 through GUI slot 13 and chat, and the key lands in inventory slot 0.
	 * It then places two chests side by side at x 1 and 2 and locks them by right-clicking the
	 * first while holding that key.
	 */
	static final String[] LOCK = { "/lockker key", "click 13", "chat Secret1", "place CHEST 1 64 0", "place CHEST 2 64 0", "hold 0", "right 1 64 0" };
	static final String NO_PERMISSION = "message: §cYou do not have permission.";

	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	/**
	 * containsAll ignores order and extra lines; on failure the message lists every printed line.
	 */
	static void assertShows(List<String> out, String... lines) {
		assertTrue(out.containsAll(List.of(lines)), () -> String.join("\n", out));
	}

	String data() throws Exception {
		return Files.readString(new File(folder, "plugins/Lockker/data.yml").toPath());
	}

	@Test
	void enableWritesFilesAndKeepsLocksAcrossRestart() throws Exception {
		assertTrue(new File(folder, "plugins/Lockker/config.yml").isFile());
		assertEquals("", data());
		Location chest = new Location(new World("world"), 3, 64, 5);
		// The second Server rereads data.yml, so these checks pass only if setChestLock wrote the
		// lock to disk.
		DataUtils.setChestLock(UUID.randomUUID().toString(), chest, "§eSecret1");
		new Server(folder).load(getClass().getClassLoader());
		assertTrue(DataUtils.isChestLock(chest));
		assertTrue(DataUtils.isChestKey(chest, "§eSecret1"));
	}

	@Test
	void helpListsCommandsWithPlaceholders() {
		List<String> help = List.of("message: §6Lockker §71.0.5 - chest locks for Player", "message: §e/lockker key §7- make a key",
				"message: §e/lockker masterkey §7- get the master key");
		assertEquals(help, server.run("/lockker"));
		// Extra words after key still fall back to the help, while an unknown subcommand prints
		// nothing.
		assertEquals(help, server.run("/lockker key more"));
		assertEquals(List.of(), server.run("/lockker other"));
		assertShows(server.run("perm lockker.command false", "/lockker key"), NO_PERMISSION);
	}

	@Test
	void keyCommandOpensTheGui() {
		// The 27-slot GUI has panes in slots 0 to 12 and 14 to 26 around the name tag in slot 13.
		assertEquals(List.of("open: §8Lockker: 0-12 STAINED_GLASS_PANE:5 x1, 13 NAME_TAG:0 x1 \"§aCreate a key\" [§7Then type its name in the chat], "
				+ "14-26 STAINED_GLASS_PANE:5 x1", "sound: UI_BUTTON_CLICK 1.0 1.0"), server.run("/lockker key"));
		assertEquals(List.of("permission: lockker.command.key false", NO_PERMISSION), server.run("perm lockker.command.key false", "/lockker key"));
	}

	@Test
	void masterkeyCommandGivesTheMasterKey() {
		assertEquals(List.of("given: 0 TRIPWIRE_HOOK:0 x1 \"§cMaster key\" [§7Opens every locked chest]", "sound: ENTITY_PLAYER_LEVELUP 1.0 1.0"),
				server.run("/lockker masterkey"));
		assertEquals(List.of("permission: lockker.command.masterkey false", NO_PERMISSION), server.run("perm lockker.command.masterkey false", "/lockker masterkey"));
	}

	@Test
	void guiClickAsksForTheKeyName() {
		server.run("/lockker key");
		assertEquals(List.of("cancelled: InventoryClickEvent"), server.run("click 0"));
		assertEquals(List.of("close", "message: §eType the name of your key in the chat, or §6cancel§e.", "cancelled: InventoryClickEvent"),
				server.run("click 13"));
		assertShows(server.run("perm lockker.gui.createkey false", "/lockker key", "click 13"), "close", NO_PERMISSION);
	}

	@Test
	void chatNamesTheKeyOrCancels() {
		assertEquals(List.of("chat: <Player> Secret1"), server.run("chat Secret1"));
		server.run("/lockker key", "click 13");
		assertEquals(List.of("message: §aHere is your key.", "cancelled: AsyncPlayerChatEvent", "given: 0 NAME_TAG:0 x1 \"§eSecret1\"",
				"sound: ENTITY_ITEM_PICKUP 1.0 1.0"), server.run("chat Secret1"));
		// After cancel the inventory still holds only the first key, in slot 0.
		assertShows(server.run("/lockker key", "click 13", "chat cancel", "inv"), "message: §cKey creation cancelled.",
				"inventory: 0 NAME_TAG:0 x1 \"§eSecret1\"");
	}

	@Test
	void keyLocksBothHalvesOfADoubleChest() throws Exception {
		assertShows(server.run("give NAME_TAG", "place CHEST 1 64 0", "hold 0", "right 1 64 0"), "message: §cYou need a named key.");
		// Slot 0 holds the unnamed tag, so the two-letter key lands in slot 1 and Secret1 next in
		// slot 2.
		assertShows(server.run("/lockker key", "click 13", "chat ab", "hold 1", "right 1 64 0"), "message: §cminium 5 characters");
		server.run("/lockker key", "click 13", "chat Secret1", "hold 2");
		// A sneaking right-click is cancelled without locking, which the still empty data.yml
		// confirms.
		assertEquals(List.of("sneaking: true", "cancelled: PlayerInteractEvent"), server.run("sneak", "right 1 64 0"));
		assertEquals("", data());
		// The second sneak turns sneaking off, and the chest at x 2 joins the first, so one click
		// locks both halves.
		assertShows(server.run("sneak", "place CHEST 2 64 0", "right 1 64 0"), "message: §aChest locked.", "sound: BLOCK_CHEST_LOCKED 1.0 1.0");
		assertTrue(data().contains("x: 1") && data().contains("x: 2") && data().contains("world: world"), data());
		// This counts the entries by splitting: a text holding the key twice splits into three
		// parts, and three minus one gives two.
		assertEquals(2, data().split("key: §eSecret1").length - 1);
	}

	@Test
	void onlyTheRightKeyOrTheMasterKeyOpens() {
		server.run(LOCK);
		assertShows(server.run("right 2 64 0"), "chest opens: 2 64 0", "sound: BLOCK_CHEST_OPEN 1.0 1.0");
		server.run("/lockker key", "click 13", "chat Other1", "hold 1");
		assertEquals(List.of("message: §cThis key does not open this chest.", "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
		assertEquals(List.of("hand: empty", "message: §cThis chest is locked.", "cancelled: PlayerInteractEvent"), server.run("hold", "right 1 64 0"));
		assertShows(server.run("/lockker masterkey", "hold 2", "right 1 64 0"), "chest opens: 1 64 0");
		server.run("perm lockker.use.masterkey false");
		assertEquals(List.of(NO_PERMISSION, "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
	}

	@Test
	void keyOrMasterKeyUnlocks() throws Exception {
		server.run(LOCK);
		assertShows(server.run("/lockker key", "click 13", "chat Other1", "hold 1", "left 1 64 0"), "message: §cThis key does not open this chest.");
		assertShows(server.run("hold 0", "left 2 64 0"), "message: §aChest unlocked.", "sound: BLOCK_CHEST_CLOSE 1.0 1.0");
		assertEquals("{}\n", data());
		// The right-click with Secret1 still in hand locks the chest again, so the master key has
		// a lock to remove.
		assertShows(server.run("right 1 64 0", "/lockker masterkey", "hold 2", "left 1 64 0"), "message: §aChest unlocked.");
		assertEquals("{}\n", data());
	}

	@Test
	void nobodyBreaksALockedChest() {
		server.run(LOCK);
		assertEquals(List.of("cancelled: BlockBreakEvent"), server.run("break 1 64 0"));
		assertEquals(List.of("hand: empty", "cancelled: BlockBreakEvent"), server.run("hold", "break 2 64 0"));
	}

	@Test
	void hopperIsKeptFromALockedChest() {
		server.run("place HOPPER 2 63 0");
		server.run(LOCK);
		assertEquals(List.of("message: §cYou cannot place a hopper under a locked chest.", "cancelled: BlockPlaceEvent"), server.run("place HOPPER 1 63 0"));
		// The plugin turns the hopper under the locked half to air and cancels its pull.
		assertEquals(List.of("block: 2 63 0 AIR", "cancelled: InventoryMoveItemEvent"), server.run("hopper 2 63 0"));
	}

	@Test
	void explosionSparesALockedChest() {
		server.run(LOCK);
		server.run("place CHEST 5 64 0");
		// A blast at 1 65 0 covers x 0 to 2 and y 64 to 66, so it reaches both locked halves and
		// the whole explosion is cancelled. One at 5 65 0 reaches only the unlocked chest at x 5,
		// which is destroyed.
		assertEquals(List.of("cancelled: EntityExplodeEvent"), server.run("explode 1 65 0"));
		assertEquals(List.of("block: 5 64 0 AIR"), server.run("explode 5 65 0"));
	}
}
