/*
 * Maps each permission constant to a config key; hasPerm looks up the permission node stored at
 * that key in the plugin config on every call.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import org.bukkit.entity.Player;

public enum PermUtils {
	lockker_cmd("command.main"),
	lockker_cmd_key("command.key"),
	lockker_cmd_masterkey("command.masterkey"),
	lockker_gui_createkey("gui.createKey"),
	lockker_masterkey_use("use.masterkey");

	private String path;

	PermUtils(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public static boolean hasPerm(Player p, PermUtils perm) {
		// For example, lockker_cmd_key checks the node stored at permission.command.key.
		if (p.hasPermission(Lockker.getF().getConfig().getString("permission." + perm.getPath())))
			return true;

		return false;
	}
}
