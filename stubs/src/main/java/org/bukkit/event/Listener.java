// Stand-in for the Bukkit API of a Minecraft server: marks a class that holds event handlers.
package org.bukkit.event;

public interface Listener {
}
