// Stand-in for the Bukkit API of a Minecraft server: a command registered from plugin.yml.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	/** The registered command name, also when an alias was typed. */
	public String getLabel() {
		return name;
	}
}
