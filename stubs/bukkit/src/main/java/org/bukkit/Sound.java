// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit;

public enum Sound {
	BLOCK_CHEST_CLOSE, BLOCK_CHEST_LOCKED, BLOCK_CHEST_OPEN, ENTITY_ITEM_PICKUP, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
