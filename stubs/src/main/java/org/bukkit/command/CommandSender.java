// Stand-in for the Bukkit API of a Minecraft server: whoever types a command. An operator holds
// every permission, anyone else none; each message prints as "[NAME] MESSAGE".
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {

	private final String name;
	private final boolean op;
	private final PrintStream out;

	public CommandSender(String name, boolean op, PrintStream out) {
		this.name = name;
		this.op = op;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String name) {
		// Bukkit applies permission defaults instead.
		return op;
	}
}
