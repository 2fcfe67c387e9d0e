// Stand-in for a Minecraft server running one plugin: it reads the plugin's plugin.yml, enables it with
// its data folder plugins/<name>/, and turns typed player actions into commands and events (see README).
// One world, all air until blocks are placed, and one player standing like an operator.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class with one world and one player, where Bukkit's Server is an interface that
 * server software implements.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Thread mainThread = Thread.currentThread();
	private final File folder;
	private final World world = new World("world");
	final Player player = new Player("Player", new Location(world, 0, 64, 0));
	private final Map<Block, Inventory> containers = new HashMap<>();
	private final List<String> output = new ArrayList<>();
	private JavaPlugin plugin;
	private Map<String, Object> description;

	/** A server whose working folder holds plugins/. */
	public Server(File folder) {
		this.folder = folder;
		// Each new Server replaces the static one, while Bukkit.setServer refuses to set a second
		// server.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** True on the thread that made the server, where actions and scheduled tasks run. */
	public boolean isPrimaryThread() {
		return Thread.currentThread() == mainThread;
	}

	public File getDataFolder() {
		return new File(folder, "plugins/" + description.get("name"));
	}

	/** One line of what the player sees or the server does. */
	public void print(String line) {
		output.add(line);
	}

	/** Enables the plugin whose plugin.yml the loader holds; returns what that printed. */
	public List<String> load(ClassLoader loader) throws ReflectiveOperationException {
		output.clear();
		description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Only onEnable is called, with no onLoad before it, unlike a Bukkit server, which calls
		// onLoad first.
		plugin.onEnable();
		print("enabled: " + description.get("name") + " " + description.get("version"));
		return new ArrayList<>(output);
	}

	/** Runs the action lines; returns what they printed. */
	public List<String> run(String... lines) {
		output.clear();
		for (String line : lines)
			act(line);
		return new ArrayList<>(output);
	}

	private void act(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
				case "chat" -> {
					AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(player, line.trim().substring(4).trim());
					// Like a real server, chat is fired off the main thread.
					if (CompletableFuture.supplyAsync(() -> call(e)).join())
						print("chat: <" + player.getName() + "> " + e.getMessage());
				}
				case "click" -> {
					Inventory inventory = player.getOpenInventory();
					call(new InventoryClickEvent(player, inventory, inventory.getItem(Integer.parseInt(a[1]))));
				}
				case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(a[1]),
						a.length > 2 ? Integer.parseInt(a[2]) : 1, a.length > 3 ? Short.parseShort(a[3]) : 0));
				case "hold" -> {
					player.setHeldSlot(a.length > 1 ? Integer.parseInt(a[1]) : -1);
					print("hand: " + (player.getItemInHand() != null ? player.getItemInHand() : "empty"));
				}
				case "inv" -> print("inventory: " + player.getInventory());
				case "sneak" -> {
					player.setSneaking(!player.isSneaking());
					print("sneaking: " + player.isSneaking());
				}
				case "perm" -> {
					player.setPermission(a[1], Boolean.parseBoolean(a[2]));
					print("permission: " + a[1] + " " + player.hasPermission(a[1]));
				}
				case "place" -> {
					Block placed = new Block(at(a, 2), Material.valueOf(a[1]));
					if (call(new BlockPlaceEvent(placed, player)))
						placed.getLocation().getBlock().setType(placed.getType());
				}
				case "right", "left" -> {
					Block block = at(a, 1).getBlock();
					boolean right = a[0].equals("right");
					if (call(new PlayerInteractEvent(player, right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, player.getItemInHand(), block))
							&& right && (block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST)) {
						print("chest opens: " + block.getLocation());
						player.openInventory(container(block));
					}
				}
				case "break" -> {
					Block block = at(a, 1).getBlock();
					if (call(new BlockBreakEvent(block, player)))
						block.setType(Material.AIR);
				}
				case "hopper" -> {
					Block hopper = at(a, 1).getBlock();
					Inventory source = container(hopper.getLocation().add(0, 1, 0).getBlock());
					if (call(new InventoryMoveItemEvent(source, container(hopper))))
						print("hopper pulls from: " + source.getLocation());
				}
				case "explode" -> {
					Location center = at(a, 1);
					List<Block> blocks = new ArrayList<>();
					for (int x = -1; x <= 1; x++)
						for (int y = -1; y <= 1; y++)
							for (int z = -1; z <= 1; z++) {
								Block block = center.clone().add(x, y, z).getBlock();
								if (block.getType() != Material.AIR)
									blocks.add(block);
							}
					if (call(new EntityExplodeEvent(blocks)))
						blocks.forEach(b -> b.setType(Material.AIR));
				}
				default -> command(a);
			}
			scheduler.runTasks();
		} catch (RuntimeException e) {
			print("error: " + e);
		}
	}

	private void command(String[] a) {
		String name = a[0].startsWith("/") ? a[0].substring(1) : "";
		if (description.get("commands") instanceof Map<?, ?> commands && commands.containsKey(name)) {
			// The boolean onCommand returns is dropped and no permission from plugin.yml is
			// tested. Bukkit tests that permission first and may show the usage text on false.
			plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(a, 1, a.length));
		} else if (!name.isEmpty()) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			print("unknown action: " + a[0]);
		}
	}

	/** Fires the event at the listeners; true when none cancelled it. */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled())
			print("cancelled: " + event.getClass().getSimpleName());
		return !event.isCancelled();
	}

	private Location at(String[] a, int i) {
		return new Location(world, Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	/** The inventory of a chest or hopper block. */
	private Inventory container(Block block) {
		return containers.computeIfAbsent(block, b -> new Inventory(b.getType() == Material.HOPPER ? 5 : 27, b.getType().name(), b.getLocation()));
	}

	/** java -jar bukkit-stand-in.jar plugin.jar: actions from standard input until its end or "stop". */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader())).forEach(System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			server.run(line).forEach(System.out::println);
	}
}
