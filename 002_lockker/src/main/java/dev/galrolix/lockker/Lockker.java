/*
 * Plugin entry point: enabling stores the shared instance, creates the FileManager and its files,
 * and then registers the GUI and chest-lock listeners. The /lockker command opens the key-creation
 * menu for permitted players. translate is the message formatter that every class uses to fill
 * placeholders.
 */
package dev.galrolix.lockker;

import dev.galrolix.lockker.gui.MainGui;
import dev.galrolix.lockker.threads.LockChest;
import dev.galrolix.lockker.utils.FileManager;
import dev.galrolix.lockker.utils.PermUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Lockker extends JavaPlugin {

	/**
	 * Assigned in onEnable, so getInstance returns null until the plugin has been enabled.
	 */
	private static Lockker plugin;

	public static Lockker getInstance() {
		return plugin;
	}

	/**
	 * Substituted for %version% in translate.
	 */
	private static String version = "1.0.1";
	private static FileManager file;

	public static FileManager getF() {
		return file;
	}

	
	@Override
	public void onEnable() {
		plugin = this;

		// Must exist before the listeners are registered, because every handler reads its config
		// through getF.
		file = new FileManager();
		file.createFiles();

		registerEvents();

	}

	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new MainGui(), this);
		pm.registerEvents(new LockChest(), this);
	}

	/**
	 * Non-player senders are ignored silently, and the method returns true in every case.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("lockker")) {

				if (PermUtils.hasPerm(p, PermUtils.lockker_cmd)) {
					MainGui gui = new MainGui();
					gui.open(p);
				} else {
					p.sendMessage(translate(true, "noPermission", getF().getConfig(), p));
				}
			}
		}
		return true;
	}

	/**
	 * When isFile is true, path is a key looked up in f; otherwise path is the text itself. Player
	 * placeholders are filled only when p is non-null. Then & becomes the § colour prefix and the
	 * server placeholders are filled, so "&aHi %player%" becomes "§aHi " followed by the player's
	 * name.
	 */
	public static String translate(boolean isFile, String path, FileConfiguration f, Player p) {
		String string = "";
		if (isFile) {
			string = f.getString(path);
		} else {
			string = path;
		}

		if (p != null) {
			string = string.replace("%player%", p.getName())
					.replace("%playerxp%", String.valueOf(p.getExp()))
					.replace("%playerlevel%", String.valueOf(p.getLevel()))
					.replace("%uuid%", p.getUniqueId().toString())
					.replace("%playerhealth%", String.valueOf(p.getHealth()))
					.replace("%foodlevel%", String.valueOf(p.getFoodLevel()))
					.replace("%maxhealth%", String.valueOf(p.getMaxHealth()))
					.replace("%playermode%", p.getGameMode().name())
					.replace("%playerip%", p.getAddress().getAddress().toString())
					.replace("%playerworld%", p.getWorld().getName())
					.replace("%player_x%", String.valueOf(p.getLocation().getBlockX()))
					.replace("%player_y%", String.valueOf(p.getLocation().getBlockY()))
					.replace("%player_z%", String.valueOf(p.getLocation().getBlockZ()))
					.replace("%player_pitch%", String.valueOf(p.getLocation().getPitch()))
					.replace("%player_yaw%", String.valueOf(p.getLocation().getYaw()));

		}
		return string.replace("&", "§").replace("%motd%", Bukkit.getMotd())
				.replace("%bukkitversion%", Bukkit.getVersion()).replace("%version%", version)
				.replace("%servername%", Bukkit.getServerName())
				.replace("%onlineplayers%", String.valueOf(Bukkit.getOnlinePlayers().size()));
	}

}
