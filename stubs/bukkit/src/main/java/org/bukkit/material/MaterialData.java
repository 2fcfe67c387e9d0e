// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.material;

public class MaterialData {

	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
