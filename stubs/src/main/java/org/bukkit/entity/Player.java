// Stand-in for the Bukkit API of a Minecraft server: an online player.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory();
	private final World world;

	public Player(String name, boolean op, PrintStream out, World world) {
		super(name, op, out);
		this.world = world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return world;
	}
}
