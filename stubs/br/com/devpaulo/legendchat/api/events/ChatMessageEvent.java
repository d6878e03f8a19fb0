// Stand-in for Legendchat's ChatMessageEvent.
package br.com.devpaulo.legendchat.api.events;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * Unlike Legendchat's class, this stub does not extend Bukkit's Event.
 */
public class ChatMessageEvent {

	CommandSender sender;
	public HashMap<String, String> tags = new HashMap<>();

	public ChatMessageEvent(CommandSender sender, String tag) {
		this.sender = sender;
		tags.put(tag, "");
	}

	public CommandSender getSender() {
		return sender;
	}

	public Set<String> getTags() {
		return tags.keySet();
	}

	public void setTagValue(String tag, String value) {
		tags.put(tag, value);
	}
}
