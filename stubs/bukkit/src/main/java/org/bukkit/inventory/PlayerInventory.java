// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.inventory;

import org.bukkit.Bukkit;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory", null);
	}

	/** Puts the item in the first empty slot; off the main thread it throws, as the API is not thread-safe. */
	public void addItem(ItemStack item) {
		if (!Bukkit.getServer().isPrimaryThread())
			throw new IllegalStateException("inventory changed off the main thread");
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) == null) {
				setItem(i, item);
				Bukkit.getServer().print("given: " + i + " " + item);
				return;
			}
		}
		Bukkit.getServer().print("inventory full: " + item);
	}
}
