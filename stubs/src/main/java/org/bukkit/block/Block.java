// Stand-in for the Bukkit API of a Minecraft server: a block with its legacy id and data.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {

	private final Location location;
	private int typeId;
	private byte data;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public int getTypeId() {
		return typeId;
	}

	public byte getData() {
		return data;
	}

	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		// applyPhysics is ignored here.
		this.typeId = type;
		this.data = data;
		return true;
	}
}
