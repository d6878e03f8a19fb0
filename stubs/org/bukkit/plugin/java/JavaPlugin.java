// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	File file;
	Set<String> commands;
	YamlConfiguration config;

	public void init(File folder, Set<String> commands) {
		file = new File(folder, "config.yml");
		this.commands = commands;
	}

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.contains(name) ? new Command(name) : null;
	}

	/**
	 * Null until saveDefaultConfig or reloadConfig loads it, unlike Bukkit, which loads on first
	 * call.
	 */
	public YamlConfiguration getConfig() {
		return config;
	}

	public void saveDefaultConfig() {
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			config = YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPlugin.class.getResourceAsStream("/config.yml")));
			saveConfig();
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
