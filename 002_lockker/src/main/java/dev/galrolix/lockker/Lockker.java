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

	private static Lockker plugin;

	public static Lockker getInstance() {
		return plugin;
	}

	private static String version = "1.0.1";
	private static FileManager file;

	public static FileManager getF() {
		return file;
	}

	
	@Override
	public void onEnable() {
		plugin = this;

		file = new FileManager();
		file.createFiles();

		registerEvents();

	}

	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new MainGui(), this);
		pm.registerEvents(new LockChest(), this);
	}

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

	public static String translate(boolean isFile, String path, FileConfiguration f, Player p) {
		String string = "";
		if (isFile) {
			string = f.getString(path);
		} else {
			string = path;
		}

		if (p != null) {
			string = string.replace("%player%", p.getName())
					.replace("%playerxp%", new StringBuilder(String.valueOf(p.getExp())).toString())
					.replace("%playerlevel%", new StringBuilder(String.valueOf(p.getLevel())).toString())
					.replace("%uuid%", p.getUniqueId().toString())
					.replace("%playerhealth%", new StringBuilder(String.valueOf(p.getHealth())).toString())
					.replace("%foodlevel%", new StringBuilder(String.valueOf(p.getFoodLevel())).toString())
					.replace("%maxhealth%", new StringBuilder(String.valueOf(p.getMaxHealth())).toString())
					.replace("%playermode%", p.getGameMode().name())
					.replace("%playerip%", p.getAddress().getAddress().toString())
					.replace("%playerworld%", p.getWorld().getName())
					.replace("%player_x%", new StringBuilder(String.valueOf(p.getLocation().getBlockX())).toString())
					.replace("%player_y%", new StringBuilder(String.valueOf(p.getLocation().getBlockY())).toString())
					.replace("%player_z%", new StringBuilder(String.valueOf(p.getLocation().getBlockZ())).toString())
					.replace("%player_pitch%", new StringBuilder(String.valueOf(p.getLocation().getPitch())).toString())
					.replace("%player_yaw%", new StringBuilder(String.valueOf(p.getLocation().getYaw())).toString());

		}
		return string.replace("&", "§").replace("%motd%", Bukkit.getMotd())
				.replace("%bukkitversion%", Bukkit.getVersion()).replace("%version%", version)
				.replace("%servername%", Bukkit.getServerName())
				.replace("%onlineplayers%", new StringBuilder(String.valueOf(Bukkit.getOnlinePlayers().size())).toString());
	}

}
