// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	private final Location location;
	private Material type;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		Bukkit.getServer().print("block: " + location + " " + type);
	}

	public Location getLocation() {
		return location.clone();
	}
}
