/*
 * Holds the plugin's two YAML files in its data folder. createFiles has to run before the getters
 * or loadData, since until then every field is null. It copies the bundled config.yml only when
 * none exists, makes an empty data.yml and loads both. A failure to create either file is only
 * logged, and loading goes on.
 */
package dev.galrolix.lockker.utils;

import dev.galrolix.lockker.Lockker;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	private File configFile;
	private File dataFile;
	private FileConfiguration config;
	private FileConfiguration data;

	public void createFiles() {
		configFile = new File(Lockker.getInstance().getDataFolder(), "config.yml");
		dataFile = new File(Lockker.getInstance().getDataFolder(), "data.yml");
		try
		{
			if (!configFile.exists()) {
				Lockker.getInstance().saveResource("config.yml", false);
			}
			if (!dataFile.exists()) {
				dataFile.createNewFile();
			}
		}
		catch(IOException e)
		{
			Bukkit.getLogger().log(Level.WARNING, "Error with data.yml");
			Bukkit.getLogger().log(Level.WARNING, e.getMessage());
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		data = YamlConfiguration.loadConfiguration(dataFile);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public FileConfiguration getData() {
		return data;
	}

	/** Saves data.yml and loads it again. */
	public void loadData() {
		try
		{
			data.save(dataFile);
		}
		catch(IOException e)
		{
			Bukkit.getLogger().log(Level.WARNING, "Error with data.yml");
			Bukkit.getLogger().log(Level.WARNING, e.getMessage());
		}
		// Reloading replaces the data object, so a FileConfiguration fetched earlier through
		// getData no longer reflects later changes.
		data = YamlConfiguration.loadConfiguration(dataFile);
	}
}
