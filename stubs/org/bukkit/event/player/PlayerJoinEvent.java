// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.OfflinePlayer;

/**
 * An interface giving an OfflinePlayer, unlike Bukkit's event class, which gives a Player.
 */
public interface PlayerJoinEvent {

	OfflinePlayer getPlayer();
}
