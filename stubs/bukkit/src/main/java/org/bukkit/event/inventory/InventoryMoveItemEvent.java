// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** A hopper pulling an item: the destination is the initiator. */
public class InventoryMoveItemEvent extends Event {

	private final Inventory source;
	private final Inventory destination;

	public InventoryMoveItemEvent(Inventory source, Inventory destination) {
		this.source = source;
		this.destination = destination;
	}

	public Inventory getSource() {
		return source;
	}

	public Inventory getInitiator() {
		return destination;
	}
}
