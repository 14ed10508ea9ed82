// Stand-in for the Bukkit API of a Minecraft server: a block position, written "X Y Z".
package org.bukkit;

public class Location {

	private final int x;
	private final int y;
	private final int z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
