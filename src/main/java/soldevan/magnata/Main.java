/*
 * Tracks the player with the highest Vault economy balance, stored in memory and under the config
 * key "MagnataAtual". onEnable seeds the holder, scans once, then starts Iniciar; Iniciar records
 * the holder without announcing it and hands off to Verificar. Verificar rescans on a repeating
 * delay and broadcasts each change. Join, quit, chat-tag and command handlers all read the shared
 * Magnata field.
 */
package soldevan.magnata;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Filled by setupEconomy before any balance lookup. Inside the event handlers, e is the event
	 * parameter instead.
	 */
	public static Economy e = null;
	String Magnata;
	String Anunciado;
	
	public void onEnable(){
		ConsoleCommandSender s = Bukkit.getConsoleSender();
		s.sendMessage("§2[Magnata] §aAtivando o plugin");
		setupEconomy();
		saveDefaultConfig();
		reloadConfig();
		getCommand("magnata").setExecutor(this);
		getServer().getPluginManager().registerEvents(this, this);
		s.sendMessage("§2[Magnata] §aVerificando o magnata atual");
		// With no stored holder, a random known player becomes the baseline for balance
		// comparisons.
		if(!getConfig().contains("MagnataAtual") && Bukkit.getOfflinePlayers().length > 0){
			OfflinePlayer random = Bukkit.getOfflinePlayers()[new Random().nextInt(Bukkit.getOfflinePlayers().length)];
			Magnata = random.getName();
			getConfig().set("MagnataAtual", Magnata);
			saveConfig();
		}else{
			Magnata = getConfig().getString("MagnataAtual");
		}
		// Only a strictly higher balance replaces the holder, so ties keep the current one.
		// Example: holder A=100, B=100 and C=150 gives C.
		for(OfflinePlayer p : getServer().getOfflinePlayers()) {
			if(e.getBalance(p.getName()) > e.getBalance(Magnata)) {
				Magnata = p.getName();
				Anunciado = p.getName();
				getConfig().set("MagnataAtual", Magnata);
				saveConfig();
			}
		}
		s.sendMessage("§2[Magnata] §5Magnata atual: §a" + Magnata);
		Iniciar();
	}

	public void onDisable(){
		ConsoleCommandSender s = Bukkit.getConsoleSender();
		// Reloading first keeps on-disk edits to other keys, and only MagnataAtual is overwritten
		// from memory.
		reloadConfig();
		s.sendMessage("§2[Magnata] §aSalvando Magnata atual");
		getConfig().set("MagnataAtual", Magnata);
		saveConfig();
		s.sendMessage("§2[Magnata] §aDesabilitando plugin");
	}

	private void Verificar() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				for(OfflinePlayer p : getServer().getOfflinePlayers()) {
					if(e.getBalance(p.getName()) > e.getBalance(Magnata)) {
						Magnata = p.getName();
						getConfig().set("MagnataAtual", Magnata);
						saveConfig();
					}
				}
				// Anunciado holds the last announced holder, so the broadcast fires only when the
				// holder changes.
				if(Magnata != Anunciado){
					if(getConfig().getBoolean("AtivarBroadcast")){
						String mensagem = getConfig().getString("MensagemBroadcast");
						// "&" becomes the "§" colour prefix and "$player" becomes the holder's
						// name.
						getServer().broadcastMessage(mensagem.replaceAll("&", "§").replace("$player", Magnata));
					}
					Anunciado = Magnata;
				}
				// Rescheduling at the end of each run keeps the check repeating every interval.
				Verificar();
			}
		}, getConfig().getInt("Tempodechecagem") * 20L);
	}
	
	private void Iniciar() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				for(OfflinePlayer p : getServer().getOfflinePlayers()) {
					if(e.getBalance(p.getName()) > e.getBalance(Magnata)) {
						Magnata = p.getName();
						getConfig().set("MagnataAtual", Magnata);
						saveConfig();
					}
				}
				// This first pass marks the current holder as announced, so only later changes are
				// broadcast.
				if(Magnata != Anunciado){
					Anunciado = Magnata;
				}
				Verificar();
			}
		}, getConfig().getInt("Tempodechecagem") * 20L);
	}
	
	@EventHandler
	public void entrou(PlayerJoinEvent e) {
		if(e.getPlayer().getName().equals(Magnata)) {
			if(getConfig().getBoolean("AtivarMsgJoin")) {
				String mensagem = getConfig().getString("MensagemJoin");
				getServer().broadcastMessage(mensagem.replaceAll("&", "§").replace("$player", Magnata));
			}	
		}
	}
	
	@EventHandler
	public void saiu(PlayerQuitEvent e) {
		if(e.getPlayer().getName().equals(Magnata)) {
			if(getConfig().getBoolean("AtivarMsgQuit")) {
				String mensagem = getConfig().getString("MensagemQuit");
				getServer().broadcastMessage(mensagem.replaceAll("&", "§").replace("$player", Magnata));	
			}
		}
	}

	@EventHandler
	public void onChat(ChatMessageEvent e) {
	    // Only formats that include the magnata tag are changed, and only for the holder's
	    // messages.
	    if (e.getTags().contains("magnata")) { 
	      if (e.getSender().getName().equals(Magnata)){
	    	String tag = getConfig().getString("PrefixoMagnata");
	        e.setTagValue("magnata", tag.replaceAll("&", "§"));
	      }
	   }
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("magnata")){
			// Unauthorised senders get no reply, and returning true suppresses the usage text.
			if (!sender.hasPermission("magnata.ver") && !sender.isOp() && !(sender instanceof ConsoleCommandSender)) {
				return true;
			}
			sender.sendMessage("§2[Magnata]§a Magnata atual e o(a):"
					+ "§2 " + Magnata);
			return true;
		}
		return false;
	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			e = economyProvider.getProvider();
		}
		// Returns whether a provider was found, but onEnable ignores the result.
		return (e != null);
	}
}
