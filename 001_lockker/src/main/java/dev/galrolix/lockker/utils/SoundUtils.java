/*
 * Binds each sound constant to a config section whose enable, sound, power and pitch entries are
 * read from the plugin config on every call, so config changes take effect without rebuilding the
 * enum.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public enum SoundUtils {
	opengui("sound.opengui"),
	givekey("sound.givekey"),
	givemasterkey("sound.givemasterkey"),
	addpassword("sound.addpassword"),
	removepassword("sound.removepassword"),
	openlockchest("sound.openchest");

	private String path;

	SoundUtils(String path) {
		this.path = path;
	}

	public static void playSound(Player p, SoundUtils sound) {
		// Sound.valueOf needs the configured name to match a Bukkit Sound constant exactly, or it
		// throws IllegalArgumentException.
		if(sound.getEnable())
		p.playSound(p.getLocation(), Sound.valueOf(sound.getSound()), sound.getPower(), sound.getPitch());
	}
	
	public float getPitch() {
		// If the key is missing, getDouble returns 0.0.
		return (float) Lockker.getF().getConfig().getDouble(this.getPath() + ".pitch");
	}
	
	public float getPower() {
		return (float) Lockker.getF().getConfig().getDouble(this.getPath() + ".power");
	}
	
	public String getPath() {
		return this.path;
	}
	
	public String getSound() {
		return Lockker.getF().getConfig().getString(this.getPath() + ".sound");
	}
	public static String getSound(SoundUtils sound) {
		return sound.getSound();
	}
	public boolean getEnable() {
		return Lockker.getF().getConfig().getBoolean(this.getPath() + ".enable");
	}
	
	
}
