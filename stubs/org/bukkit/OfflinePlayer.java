// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

import org.bukkit.command.CommandSender;

/**
 * A class extending CommandSender here, unlike Bukkit's OfflinePlayer, an interface that does not.
 */
public class OfflinePlayer extends CommandSender {

	public OfflinePlayer(String name) {
		super(name);
	}
}
