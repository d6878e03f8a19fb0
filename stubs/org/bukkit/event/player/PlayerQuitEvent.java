// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.OfflinePlayer;

/**
 * An interface giving an OfflinePlayer, unlike Bukkit's event class, which gives a Player.
 */
public interface PlayerQuitEvent {

	OfflinePlayer getPlayer();
}
