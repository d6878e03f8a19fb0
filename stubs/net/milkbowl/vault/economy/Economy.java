// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

/**
 * Declares only getBalance by name, unlike Vault's Economy, which declares many more methods.
 */
public interface Economy {

	double getBalance(String playerName);
}
