// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
