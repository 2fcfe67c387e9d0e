// Stand-in for the Bukkit server API (1.12 era), with only the members Lockker calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<>();

	/** Queues the task for the main thread, from any thread. */
	public synchronized void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/** Runs the queued tasks on the calling thread; the server calls it from the main thread after each action. */
	public void runTasks() {
		List<Runnable> due;
		synchronized (this) {
			due = new ArrayList<>(tasks);
			tasks.clear();
		}
		due.forEach(Runnable::run);
	}
}
