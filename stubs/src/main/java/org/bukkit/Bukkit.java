// Stand-in for the Bukkit API of a Minecraft server: static access to the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	/** A 1.12.2 server, unless the system property server.version names another. */
	public static String getVersion() {
		return System.getProperty("server.version", "stand-in (MC: 1.12.2)");
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/** The online player with that name, ignoring case, else null. */
	public static Player getPlayer(String name) {
		// Exact names only here; Bukkit also matches a name prefix.
		return server.players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
