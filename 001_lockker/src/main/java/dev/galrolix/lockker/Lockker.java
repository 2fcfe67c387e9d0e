/*
 * Plugin entry point that stores itself and a FileManager in static fields on enable, has the
 * FileManager create its files and registers the GUI and chest-lock listeners. The /lockker
 * command sends player senders on by a single argument, either to the key-creation GUI or to a
 * master-key handout, checking a general permission and then one per subcommand. The static
 * translate method is the shared text step used across the plugin: it fills player and server
 * placeholders and turns & colour codes into section signs.
 */
package dev.galrolix.lockker;

import dev.galrolix.lockker.gui.MainGui;
import dev.galrolix.lockker.threads.LockChest;
import dev.galrolix.lockker.threads.MasterKey;
import dev.galrolix.lockker.utils.FileManager;
import dev.galrolix.lockker.utils.PermUtils;
import dev.galrolix.lockker.utils.SoundUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Lockker extends JavaPlugin{
	
	/**
	 * Set in onEnable, so getInstance returns null before that; MainGui uses it to schedule work
	 * back onto the server thread.
	 */
	private static Lockker plugin;
	public static Lockker getInstance() {
		return plugin;
	}
	
	/**
	 * Substituted for %version% in translate.
	 */
	private static String version = "1.0.5";
	
	/**
	 * Created in onEnable; the config lookups in these classes all go through getF().getConfig().
	 */
	private static FileManager file;
	public static FileManager getF() {
		return file;
	}
	
	public void onEnable() {
		plugin = this;
		
		file = new FileManager();
		// Runs before listeners are registered, since every handler reads the config through this
		// FileManager.
		file.createFiles();
		registerEvents();
	}
	
	public void registerEvents() {
		PluginManager pm = getServer().getPluginManager();
		// These instances receive the events, so MainGui's pending-chat list lives on this
		// registered instance and not on the one the key subcommand creates to open the menu.
		pm.registerEvents(new MainGui(), this);
		pm.registerEvents(new LockChest(), this);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;

			if(cmd.getName().equalsIgnoreCase("lockker")) {
				if(PermUtils.hasPerm(p, PermUtils.lockker_cmd)) {
					// Exactly one argument selects a subcommand; zero or several show the help,
					// and an unknown single argument does nothing.
					if(args.length == 1) {
						if(args[0].equalsIgnoreCase("key")) {
							if(PermUtils.hasPerm(p, PermUtils.lockker_cmd_key)) {
								MainGui gui = new MainGui();
								gui.open(p);
								SoundUtils.playSound(p, SoundUtils.opengui);
							} else {
								sendNoPerm(p);
							}
						} else if(args[0].equalsIgnoreCase("masterkey")){
							if(PermUtils.hasPerm(p, PermUtils.lockker_cmd_masterkey)) {
								MasterKey key = new MasterKey();
								key.give(p);
								SoundUtils.playSound(p, SoundUtils.givemasterkey);
							} else {
								sendNoPerm(p);
							}
						}
					} else {
						sendHelp(p);
					}
				} else {
					sendNoPerm(p);
				}
			}
		}
		// Always returning true means Bukkit never prints the command's usage text, including for
		// non-player senders.
		return true;
	}
	
	public void sendNoPerm(Player p) {
		p.sendMessage(translate(true, "noPermission", getF().getConfig(), p));
	}
	
	public void sendHelp(Player p) {
		// Help lines are the text itself rather than config keys, so translate is called with
		// isFile false.
		List<String> list = getF().getConfig().getStringList("help");

		for(String s : list) {
			p.sendMessage(translate(false, s, null, p));
		}
	}
	
	/**
	 * With isFile true, path is a key read from f; otherwise path is the text. Player placeholders
	 * are filled only when p is non-null, while server placeholders and colours are handled every
	 * time. Example: "&aHi %player%" becomes "§aHi " followed by p's name.
	 */
	public static String translate(boolean isFile, String path, FileConfiguration f, Player p) {
		String string = "";
		if(isFile) string = f.getString(path);
		else {
			string = path;
		}
		
		if(p != null) {
			string = string.replace("%player%", p.getName()).replace("%playerxp%", p.getExp()+"")
					.replace("%playerlevel%", p.getLevel()+"").replace("%uuid%", p.getUniqueId().toString())
					.replace("%playerhealth%", p.getHealth()+"").replace("%foodlevel%", p.getFoodLevel()+"")
					.replace("%maxhealth%", p.getMaxHealth()+"").replace("%playermode%", p.getGameMode().name())
					.replace("%playerip%", p.getAddress().getAddress().toString()).replace("%playerworld%", p.getWorld().getName())
					.replace("%player_x%", p.getLocation().getBlockX()+"").replace("%player_y%", p.getLocation().getBlockY()+"")
					.replace("%player_z%", p.getLocation().getBlockZ()+"").replace("%player_pitch%", p.getLocation().getPitch()+"")
					.replace("%player_yaw%", p.getLocation().getYaw()+"");
		}
		// Every & in the text becomes §, including one meant literally.
		return string.replace("&", "§").replace("%motd%", Bukkit.getMotd())
				.replace("%bukkitversion%", Bukkit.getVersion()).replace("%version%", version)
				.replace("%servername%", Bukkit.getServerName())
				.replace("%onlineplayers%", Bukkit.getOnlinePlayers().size()+"");
	}

}
