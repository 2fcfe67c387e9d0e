// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.event;

/** Every event that Lockker handles can be cancelled, so the flag lives here. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
