// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.command;

public interface CommandSender {
}
