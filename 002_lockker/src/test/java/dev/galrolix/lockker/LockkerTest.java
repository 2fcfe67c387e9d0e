/*
 * Each test starts from a new temporary folder and a new Server that enables the plugin from
 * plugin.yml. It scripts the player through action lines and compares the printed lines with
 * assertEquals, so their order matters. Here /lockker opens the key GUI straight away, and chests
 * pair along the z axis.
 */
package dev.galrolix.lockker;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

/** Each job of release 1.0.1, driven through the stand-in server as a player would. */
class LockkerTest {

	/**
	 * Makes the key Secret1, which lands in slot 0, and places chests at z 0 and z 1 as one double
	 * chest. It then locks that chest by right-clicking the z 0 half with the key.
	 */
	static final String[] LOCK = { "/lockker", "click 13", "chat Secret1", "place CHEST 1 64 0", "place CHEST 1 64 1", "hold 0", "right 1 64 0" };
	static final String NO_PERMISSION = "message: §cYou do not have permission.";

	@TempDir
	File folder;
	Server server;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	String data() throws Exception {
		return Files.readString(new File(folder, "plugins/Lockker/data.yml").toPath());
	}

	@Test
	void enableWritesFilesAndKeepsLocksAcrossRestart() throws Exception {
		assertTrue(new File(folder, "plugins/Lockker/config.yml").isFile());
		assertEquals("", data());
		Location chest = new Location(new World("world"), 3, 64, 5);
		DataUtils.setChestLock(UUID.randomUUID().toString(), chest, "§eSecret1");
		// A second Server on the same folder rereads data.yml, so the lock must have been written
		// to disk to be found.
		new Server(folder).load(getClass().getClassLoader());
		assertTrue(DataUtils.isChestLock(chest));
	}

	@Test
	void commandOpensTheGui() {
		assertEquals(List.of("open: §8Lockker: 0-12 STAINED_GLASS_PANE:5 x1, 13 NAME_TAG:0 x1 \"§aCreate a key\" [§7Then type its name in the chat], "
				+ "14-26 STAINED_GLASS_PANE:5 x1"), server.run("/lockker any words"));
		assertEquals(List.of("permission: lockker.command false", NO_PERMISSION), server.run("perm lockker.command false", "/lockker"));
	}

	@Test
	void guiClickAsksForTheKeyName() {
		server.run("/lockker");
		assertEquals(List.of("cancelled: InventoryClickEvent"), server.run("click 26"));
		assertEquals(List.of("close", "message: §eType the name of your key in the chat, or §6cancel§e.", "cancelled: InventoryClickEvent"),
				server.run("click 13"));
		// With lockker.gui.createkey denied, the click still closes the GUI before the refusal.
		server.run("perm lockker.gui.createkey false", "/lockker");
		assertEquals(List.of("close", NO_PERMISSION, "cancelled: InventoryClickEvent"), server.run("click 13"));
	}

	@Test
	void chatNamesTheKeyOrCancels() {
		server.run("/lockker", "click 13");
		assertEquals(List.of("message: §aHere is your key.", "cancelled: AsyncPlayerChatEvent", "given: 0 NAME_TAG:0 x1 \"§eSecret1\""), server.run("chat Secret1"));
		server.run("/lockker", "click 13");
		// No given line follows cancel, so no key is made.
		assertEquals(List.of("message: §cKey creation cancelled.", "cancelled: AsyncPlayerChatEvent"), server.run("chat cancel"));
	}

	@Test
	void keyLocksBothHalvesOfADoubleChest() throws Exception {
		server.run("give NAME_TAG", "place CHEST 1 64 0", "hold 0");
		assertEquals(List.of("message: §cYou need a named key.", "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
		// Slot 0 holds the unnamed tag, so the key ab lands in slot 1 and the later Secret1 in
		// slot 2.
		server.run("/lockker", "click 13", "chat ab", "hold 1");
		assertEquals(List.of("message: §cminium 5 characters", "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
		// While sneaking, the click is cancelled with no message and nothing is locked.
		assertEquals(List.of("sneaking: true", "cancelled: PlayerInteractEvent"), server.run("sneak", "right 1 64 0"));
		server.run("sneak", "/lockker", "click 13", "chat Secret1", "place CHEST 1 64 1", "hold 2");
		assertEquals(List.of("message: §aChest locked.", "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
		assertTrue(data().contains("z: 0") && data().contains("z: 1"), data());
	}

	@Test
	void onlyTheRightKeyOpens() {
		server.run(LOCK);
		// The z 1 half opens for the key holder and shows the empty chest inventory.
		assertEquals(List.of("chest opens: 1 64 1", "open: CHEST: empty"), server.run("right 1 64 1"));
		server.run("/lockker", "click 13", "chat Other1", "hold 1");
		assertEquals(List.of("message: §cThis key does not open this chest.", "cancelled: PlayerInteractEvent"), server.run("right 1 64 0"));
		assertEquals(List.of("hand: empty", "message: §cThis chest is locked.", "cancelled: PlayerInteractEvent"), server.run("hold", "right 1 64 0"));
	}

	@Test
	void keyUnlocksBothHalves() throws Exception {
		server.run(LOCK);
		server.run("/lockker", "click 13", "chat Other1", "hold 1");
		assertEquals(List.of("message: §cThis key does not open this chest.", "cancelled: PlayerInteractEvent"), server.run("left 1 64 0"));
		assertEquals(List.of("hand: NAME_TAG:0 x1 \"§eSecret1\"", "message: §aChest unlocked.", "cancelled: PlayerInteractEvent"), server.run("hold 0", "left 1 64 0"));
		// The unlock removes the entries of both halves, so data.yml holds only an empty map.
		assertEquals("{}\n", data());
	}

	@Test
	void nobodyBreaksALockedChest() {
		server.run(LOCK);
		assertEquals(List.of("hand: empty", "cancelled: BlockBreakEvent"), server.run("hold", "break 1 64 0"));
	}

	@Test
	void hopperIsKeptFromALockedChest() {
		server.run("place HOPPER 1 63 1");
		server.run(LOCK);
		assertEquals(List.of("message: §cYou cannot place a hopper under a locked chest.", "cancelled: BlockPlaceEvent"), server.run("place HOPPER 1 63 0"));
		// The hopper under the z 1 half is turned to air and its pull cancelled.
		assertEquals(List.of("block: 1 63 1 AIR", "cancelled: InventoryMoveItemEvent"), server.run("hopper 1 63 1"));
	}

	@Test
	void explosionSparesALockedChest() {
		server.run(LOCK);
		// A blast at 2 64 2 covers x 1 to 3, y 63 to 65 and z 1 to 3, so it reaches only the
		// locked z 1 half, and the whole explosion is cancelled.
		assertEquals(List.of("cancelled: EntityExplodeEvent"), server.run("explode 2 64 2"));
	}
}
