// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
