/*
 * Stores chest locks in the plugin's data configuration, where each lock is a top-level entry
 * under its own key with the child values x, y, z, world, enable and key. Lookups scan every
 * top-level entry and compare block coordinates and world name (ignoring case) against a location.
 * Each single-value setter writes one child value and then calls Lockker.getF().loadData(). The
 * double-chest helpers treat any horizontally adjacent block of the same material as the other
 * half of a double chest.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class DataUtils {

	/**
	 * Writes the six child values under the given entry key, one setter at a time, so loadData
	 * runs six times per lock. If an exception occurs, for example when the location has no world,
	 * only the warnings are logged, and values written before the failure stay in the data.
	 */
	public static void setChestLock(String key, Location loc, String serialkey) {
		try
		{
			setChestX(key, loc.getBlockX());
			setChestY(key, loc.getBlockY());
			setChestZ(key, loc.getBlockZ());
			setChestEnable(key, true);
			setChestWorld(key, loc.getWorld().getName());
			setChestKey(key, serialkey);
		}
		catch(Exception e)
		{
			Bukkit.getLogger().log(Level.WARNING, "Error with lock");
			Bukkit.getLogger().log(Level.WARNING, e.getMessage());
		}
	}
	
	/**
	 * Clears every entry whose coordinates and world match the location, not just the first one,
	 * and calls loadData after each deletion.
	 */
	public static void removeChestLock(Location loc) {
		for (String key : Lockker.getF().getData().getConfigurationSection("").getKeys(false)) {
			if (getChestX(key) == loc.getBlockX() && getChestY(key) == loc.getBlockY() && getChestZ(key) == loc.getBlockZ() && loc.getWorld().getName().equalsIgnoreCase(getChestWorld(key))) {
				Lockker.getF().getData().set(key, null);
				Lockker.getF().loadData();
			}
		}
    }
	
	/**
	 * Scans all entries without stopping early, so the result is true if at least one entry
	 * matches the location. An entry with no stored world never matches, because equalsIgnoreCase
	 * returns false for null.
	 */
	public static boolean isChestLock(Location loc) {
		boolean ischest = false;
		for (String key : Lockker.getF().getData().getConfigurationSection("").getKeys(false)) {
			if (getChestX(key) == loc.getBlockX() && getChestY(key) == loc.getBlockY() && getChestZ(key) == loc.getBlockZ() && loc.getWorld().getName().equalsIgnoreCase(getChestWorld(key))) {
				ischest = true;
	    	}
	    }
		return ischest;
	}
	
	/**
	 * Missing values read as 0 through getInt, so an entry without coordinates compares as if it
	 * were at block 0.
	 */
	public static int getChestX(String key)
	{
		return Lockker.getF().getData().getInt(key+".x");
	}
	
	public static void setChestX(String key, int x)
	{
		Lockker.getF().getData().set(key+".x", x);
		Lockker.getF().loadData();
	}
	
	public static int getChestY(String key)
	{
		return Lockker.getF().getData().getInt(key+".y");
	}
	
	public static void setChestY(String key, int y)
	{
		Lockker.getF().getData().set(key+".y", y);
		Lockker.getF().loadData();
	}
	
	public static int getChestZ(String key)
	{
		return Lockker.getF().getData().getInt(key+".z");
	}
	
	public static void setChestZ(String key, int z)
	{
		Lockker.getF().getData().set(key+".z", z);
		Lockker.getF().loadData();
	}
	
	public static String getChestWorld(String key)
	{
		return Lockker.getF().getData().getString(key+".world");
	}
	
	public static void setChestWorld(String key, String name)
	{
		Lockker.getF().getData().set(key+".world", name);

		Lockker.getF().loadData();
	}
	
	public static boolean getChestEnable(String key)
	{
		return Lockker.getF().getData().getBoolean(key+".enable");
	}
	
	public static void setChestEnable(String key, boolean enable)
	{
		Lockker.getF().getData().set(key+".enable", enable);
		Lockker.getF().loadData();
	}
	
	public static String getChestKey(String key)
	{
		return Lockker.getF().getData().getString(key+".key");
	}
	
	public static void setChestKey(String key, String skey)
	{
		Lockker.getF().getData().set(key+".key", skey);
		Lockker.getF().loadData();
	}
	
	/**
	 * Besides matching the location, the given key string must contain the stored key as a
	 * substring, so an exact match is not required.
	 */
	public static boolean isChestKey(Location loc, String key) {
		boolean ischest = false;
		for (String k : Lockker.getF().getData().getConfigurationSection("").getKeys(false)) {
			if (getChestX(k) == loc.getBlockX() && getChestY(k) == loc.getBlockY() && getChestZ(k) == loc.getBlockZ() && loc.getWorld().getName().equalsIgnoreCase(getChestWorld(k) )&& key.contains(getChestKey(k))) {
				ischest = true;
	    	}
	    }
		return ischest;
	}
	
	/**
	 * Checks the neighbours in the order +x, +z, -x, -z, and each match overwrites the previous
	 * one, so the last matching neighbour is returned. Returns null when no neighbour has the same
	 * material.
	 */
	public static Location getDoubleChest(Block b) {
		Location loc = b.getLocation();
		Location rloc = null;
		Material m = loc.getBlock().getType();
		if (loc.clone().add(1, 0, 0).getBlock().getType() == m) 
    	{
    		rloc = loc.clone().add(1, 0, 0);
    	}
    	if (loc.clone().add(0, 0, 1).getBlock().getType() == m) 
    	{
    		rloc = loc.clone().add(0, 0, 1);
    	}
    	if (loc.clone().add(-1, 0, 0).getBlock().getType() == m) 
    	{
    		rloc = loc.clone().add(-1, 0, 0);
    	}
        if (loc.clone().add(0, 0, -1).getBlock().getType() == m) 
    	{
            rloc = loc.clone().add(0, 0, -1);
    	}
        
        return rloc;
	}
	
	/**
	 * Unlike getDoubleChest, this locks every matching neighbour, each under a fresh random UUID
	 * entry key with the same lock key. It does not lock the given block itself, and it returns
	 * true if any neighbour matched.
	 */
	public static boolean setDoubleChestLock(Block b, String key) {
		boolean isdbc = false;
		Location loc = b.getLocation();
		Material m = loc.getBlock().getType();
		if (loc.clone().add(1, 0, 0).getBlock().getType() == m) 
    	{
    		isdbc = true;
    		setChestLock(UUID.randomUUID().toString(), loc.clone().add(1, 0, 0), key);
    	}
    	if (loc.clone().add(0, 0, 1).getBlock().getType() == m) 
    	{
    		setChestLock(UUID.randomUUID().toString(), loc.clone().add(0, 0, 1), key);
    		isdbc = true;
    	}
    	if (loc.clone().add(-1, 0, 0).getBlock().getType() == m) 
    	{
    		setChestLock(UUID.randomUUID().toString(), loc.clone().add(-1, 0, 0), key);
    		isdbc = true;
    	}
        if (loc.clone().add(0, 0, -1).getBlock().getType() == m) 
    	{
        	setChestLock(UUID.randomUUID().toString(), loc.clone().add(0, 0, -1), key);
        	isdbc = true;
    	}
		return isdbc;
	}
	
	/**
	 * Only the entries at the neighbour found by getDoubleChest are removed, and the block's own
	 * entry is left in place. When there is no neighbour, nothing is removed.
	 */
	public static void removeDoubleChestLock(Block b) {
		Location loc = b.getLocation();
        Location rloc = getDoubleChest(b);
        if(rloc != null) {
        	loc = rloc;
        }
        if(rloc != null) {
        	 for (String key : Lockker.getF().getData().getConfigurationSection("").getKeys(false)) {
				if (Lockker.getF().getData().getInt(key+".x") == loc.getBlockX() && Lockker.getF().getData().getInt(key+".y") == loc.getBlockY() && Lockker.getF().getData().getInt(key+".z") == loc.getBlockZ() && loc.getWorld().getName().equalsIgnoreCase(getChestWorld(key))) {
					Lockker.getF().getData().set(key, null);
					Lockker.getF().loadData();
				}
        	 }
        }
	}

}
