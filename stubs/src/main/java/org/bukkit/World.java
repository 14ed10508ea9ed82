// Stand-in for the Bukkit API of a Minecraft server: a world that holds the blocks set in it.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		Block block = blocks.get(location.toString());
		if (block == null) {
			block = new Block(location);
			blocks.put(location.toString(), block);
		}
		return block;
	}
}
