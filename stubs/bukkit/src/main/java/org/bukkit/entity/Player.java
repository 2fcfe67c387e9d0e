// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, HumanEntity {

	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<>();
	private Inventory openInventory;
	private int heldSlot = -1;
	private boolean sneaking;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	/**
	 * These stats and the game mode are fixed values here, while a Bukkit player reports its
	 * actual state.
	 */
	public float getExp() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}

	public double getHealth() {
		return 20;
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return 20;
	}

	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("message: " + message);
	}

	/** Every permission is true, as for an operator, until the server sets it. */
	public boolean hasPermission(String node) {
		return permissions.getOrDefault(node, true);
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node, value);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Bukkit.getServer().print("open: " + inventory.getName() + ": " + inventory);
	}

	public void closeInventory() {
		openInventory = null;
		Bukkit.getServer().print("close");
	}

	/** The inventory on the player's screen: an opened one, else the player's own. */
	public Inventory getOpenInventory() {
		return openInventory != null ? openInventory : inventory;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** A slot of the inventory, or -1 for an empty hand. */
	public void setHeldSlot(int slot) {
		heldSlot = slot;
	}

	/**
	 * An empty hand gives null here, where Bukkit gives an item of type AIR.
	 */
	public ItemStack getItemInHand() {
		return heldSlot < 0 ? null : inventory.getItem(heldSlot);
	}

	/**
	 * The location is ignored, unlike Bukkit, which plays the sound to this player at that
	 * location.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound: " + sound + " " + volume + " " + pitch);
	}
}
