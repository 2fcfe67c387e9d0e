// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Location;

public class Inventory {

	private final ItemStack[] items;
	private final String name;
	private final Location location;

	public Inventory(int size, String name, Location location) {
		this.items = new ItemStack[size];
		this.name = name;
		this.location = location;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	/** Each filled slot, runs of the same item folded: "0-12 STAINED_GLASS_PANE:5 x1, 13 ...". */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (int i = 0, j; i < items.length; i = j) {
			for (j = i + 1; j < items.length && Objects.equals(items[j], items[i]); j++);
			if (items[i] != null)
				s.append(s.length() > 0 ? ", " : "").append(i).append(j - 1 > i ? "-" + (j - 1) : "").append(" ").append(items[i]);
		}
		return s.length() > 0 ? s.toString() : "empty";
	}
}
