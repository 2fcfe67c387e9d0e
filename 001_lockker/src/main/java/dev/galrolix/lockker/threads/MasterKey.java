/*
 * Gives a player the master key, built from the items.masterkey config section, by adding it to
 * their inventory.
 */
package dev.galrolix.lockker.threads;

import dev.galrolix.lockker.Lockker;
import dev.galrolix.lockker.utils.ItemUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MasterKey {
	
	public void give(Player p) {
		ItemStack it = ItemUtils.getItems("items.masterkey", p, Lockker.getF().getConfig());
		
		p.getInventory().addItem(it);
	}
}
