// Stand-in for Bukkit's CommandSender; it keeps the messages it gets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;

public class CommandSender {

	String name;
	public boolean op;
	public HashSet<String> permissions = new HashSet<>();
	public ArrayList<String> messages = new ArrayList<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ignores op here, unlike Bukkit, where ops hold op-default permissions.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + ": " + message);
	}
}
