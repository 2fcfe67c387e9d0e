/*
 * Maps each permission constant to a config path, and the actual permission node is read from the
 * main config at check time.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import org.bukkit.entity.Player;

public enum PermUtils {

	lockker_cmd("command"),
	lockker_gui("commandGui"),
	lockker_gui_createkey("guiCreateKey");
	
	private String path;
	
	private PermUtils(String path) {
		this.path = path;
	}
	
	public String getPath() { return this.path; }
	
	/**
	 * For example, lockker_gui looks up permission.commandGui and tests the player for the node
	 * stored there.
	 */
	public static boolean hasPerm(Player p, PermUtils perm)
	{
		if (p.hasPermission(Lockker.getF().getConfig().getString("permission."+perm.getPath())))
			return true;
		else
			return false;
	}

}
