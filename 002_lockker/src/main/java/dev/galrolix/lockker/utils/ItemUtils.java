/*
 * Builds an inventory item from a configuration section named by the caller, reading the id, data,
 * count, name and lore values under that section. The display name and each lore line are passed
 * through Lockker.translate for the given player. On a read or build failure, every method
 * broadcasts the translated errorWithItem message from the main config to the server. The value
 * getters return -1 or null on failure, while getItems returns null.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	/**
	 * The data value is cast to byte before it is passed to the constructor, so values above 127
	 * wrap; for example, 300 becomes 44. Any exception from building or decorating the item makes
	 * this return null.
	 */
	public static ItemStack getItems(String name, Player p, FileConfiguration file) {
		ItemStack it;
		try {
			it = new ItemStack(getId(name, p, file), getCount(name, p, file), (byte) getData(name, p, file));
	        final ItemMeta itM = it.getItemMeta();
			itM.setDisplayName(Lockker.translate(false, getName(name, p, file), null, p));
	        itM.setLore(getLore(name, p, file));
	        it.setItemMeta(itM);
		} catch (Exception e) {
			it = null;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return it;
	}
	
	/**
	 * Only a NullPointerException, such as one caused by a null file, is caught and turned into
	 * -1. A missing key is not an error here: getInt simply yields 0.
	 */
	public static int getId(String name, Player p, FileConfiguration file) {
		int nb = 0;
		try {
			nb = file.getInt(name+".id");
		} catch (NullPointerException e) {
			nb = -1;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return nb;
	}
	
	public static int getData(String name, Player p, FileConfiguration file) {
		int nb = 0;
		try {
			nb = file.getInt(name+".data");
		} catch (NullPointerException e) {
			nb = -1;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return nb;
	}
	
	public static int getCount(String name, Player p, FileConfiguration file) {
		int nb = 0;
		try {
			nb = file.getInt(name+".count");
		} catch (NullPointerException e) {
			nb = -1;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return nb;
	}
	
	public static String getName(String name, Player p, FileConfiguration file) {
		String nb = null;
		try {
			nb = file.getString(name+".name");
		} catch (NullPointerException e) {
			nb = null;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return nb;
	}
	
	/**
	 * The list is returned from inside the try block, so on success the code after the catch is
	 * never reached. If a NullPointerException occurs, the method returns null instead of a
	 * partial list.
	 */
	public static ArrayList<String> getLore(String name, Player p, FileConfiguration file) {
		ArrayList<String> nb = new ArrayList<>();
		try {
			for(String s : file.getStringList(name+".lore"))
			{
				nb.add(Lockker.translate(false, s, null, p));
			}
			return nb;
		} catch (NullPointerException e) {
			nb = null;
			Bukkit.broadcastMessage(Lockker.translate(true, "errorWithItem", Lockker.getF().getConfig(), p));
		}
		return nb;
	}
	
}
