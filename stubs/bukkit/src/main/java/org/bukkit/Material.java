// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit;

public enum Material {
	AIR(0), CHEST(54), TRIPWIRE_HOOK(131), TRAPPED_CHEST(146), HOPPER(154), STAINED_GLASS_PANE(160), NAME_TAG(421);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
