// Stand-in for the Minecraft server (Bukkit), in memory.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.TreeMap;

import net.milkbowl.vault.economy.Economy;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	static Bukkit server;
	public ConsoleCommandSender console = new ConsoleCommandSender();
	public TreeMap<String, Double> balances = new TreeMap<>();
	TreeMap<Long, Runnable> tasks = new TreeMap<>();
	long tick;

	public Bukkit() {
		server = this;
	}

	public static Bukkit getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		return server.balances.keySet().stream().map(OfflinePlayer::new).toArray(OfflinePlayer[]::new);
	}

	public Bukkit getScheduler() {
		return this;
	}

	public Bukkit getServicesManager() {
		return this;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * Only the console gets the message here, unlike Bukkit, which also sends it to online
	 * players.
	 */
	public void broadcastMessage(String message) {
		console.sendMessage(message);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// Tasks due on the same tick share a key, so the later replaces the earlier, unlike
		// Bukkit, which runs both.
		tasks.put(tick + delay, task);
	}

	// Runs each task whose tick comes within that many ticks.
	public void run(long ticks) {
		long end = tick + ticks;
		while (!tasks.isEmpty() && tasks.firstKey() <= end) {
			tick = tasks.firstKey();
			tasks.pollFirstEntry().getValue().run();
		}
		tick = end;
	}

	public RegisteredServiceProvider<Economy> getRegistration(Class<Economy> service) {
		return () -> name -> balances.getOrDefault(name, 0.0);
	}

	// Keeps nothing: whoever plays the players calls the listener's handlers directly.
	public void registerEvents(Object listener, JavaPlugin plugin) {
	}

	public JavaPlugin enable(File folder) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, description.getString("name")), description.getConfigurationSection("commands").getKeys(false));
		plugin.onEnable();
		return plugin;
	}

	// The start, with balances as NAME=AMOUNT.
	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit();
		for (String arg : args) {
			String[] account = arg.split("=");
			server.balances.put(account[0], Double.parseDouble(account[1]));
		}
		server.enable(new File("plugins")).onDisable();
	}
}
