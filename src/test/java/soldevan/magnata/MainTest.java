/*
 * Drives the plugin's Main on an in-memory server where Ana holds 10 and Bia 50, checking the
 * enable line, the timed broadcast, join and quit notices, the chat tag, the gated command and the
 * holder saved on disable. Each test gets a fresh server and plugin in a temporary folder, then
 * calls Main's handlers directly.
 */
package soldevan.magnata;

import static org.junit.Assert.*;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit builds a new test object per test, so each test gets its own server, which its
	 * constructor also makes the static one.
	 */
	Bukkit server = new Bukkit();
	List<String> console = server.console.messages;
	Main main;

	@Before
	public void enable() throws Exception {
		server.balances.put("Ana", 10.0);
		server.balances.put("Bia", 50.0);
		main = (Main) server.enable(folder.getRoot());
	}

	@Test
	public void enableNamesTheRichest() throws Exception {
		assertTrue(console.contains("§2[Magnata] §5Magnata atual: §aBia"));
		// A second server with no balances, in a new folder, must also enable without throwing.
		new Bukkit().enable(folder.newFolder());
	}

	@Test
	public void checkBroadcastsANewHolderOnce() {
		console.clear();
		server.balances.put("Ana", 90.0);
		server.run(2400);
		server.balances.put("Bia", 100.0);
		// The clock reaches 2400 and then 3599 with nothing printed; by 6000 exactly one broadcast
		// names Bia, whose 100 beats Ana's 90.
		server.run(1199);
		assertTrue(console.isEmpty());
		server.run(2401);
		assertEquals(Arrays.asList("§6Bia §ae o novo magnata!"), console);
	}

	@Test
	public void joinAndQuitOfTheHolder() {
		console.clear();
		for (String name : new String[] {"Ana", "Bia"}) {
			// Join and quit events are lambdas over one-method interfaces, and only Bia's pair
			// prints anything.
			main.entrou(() -> new OfflinePlayer(name));
			main.saiu(() -> new OfflinePlayer(name));
		}
		assertEquals(Arrays.asList("§6O magnata Bia entrou!", "§6O magnata Bia saiu!"), console);
	}

	@Test
	public void chatPrefixesOnlyTheHolder() {
		ChatMessageEvent holder = new ChatMessageEvent(new OfflinePlayer("Bia"), "magnata");
		ChatMessageEvent other = new ChatMessageEvent(new OfflinePlayer("Ana"), "magnata");
		main.onChat(holder);
		main.onChat(other);
		assertEquals("§2[$] ", holder.tags.get("magnata"));
		assertEquals("", other.tags.get("magnata"));
	}

	@Test
	public void commandAnswersOnlyWithPermission() {
		OfflinePlayer player = new OfflinePlayer("Ana");
		// Without magnata.ver the sender gets no reply at all.
		main.onCommand(player, main.getCommand("magnata"), "magnata", null);
		player.permissions.add("magnata.ver");
		main.onCommand(player, main.getCommand("magnata"), "magnata", null);
		assertEquals(Arrays.asList("§2[Magnata]§a Magnata atual e o(a):§2 Bia"), player.messages);
	}

	@Test
	public void disableWritesTheHolderBack() throws Exception {
		File config = new File(folder.getRoot(), "Magnata/config.yml");
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
		// Erasing the saved holder shows that onDisable writes it from what Main holds, not from
		// the file.
		saved.set("MagnataAtual", null);
		saved.save(config);
		main.onDisable();
		assertEquals("Bia", YamlConfiguration.loadConfiguration(config).getString("MagnataAtual"));
	}
}
