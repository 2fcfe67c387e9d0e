// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	/**
	 * The owner is ignored here, unlike Bukkit, where the new inventory reports owner as its
	 * holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title, null);
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static void broadcastMessage(String message) {
		server.print("broadcast: " + message);
	}

	public static String getMotd() {
		return "A Minecraft Server";
	}

	public static String getVersion() {
		return "stand-in (MC: 1.12.2)";
	}

	public static String getServerName() {
		return "Stand-in Server";
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return List.of(server.player);
	}
}
