// Stand-in for the Bukkit API of a Minecraft server: some common materials with their numeric id
// and maximum stack size.
package org.bukkit;

public enum Material {
	STONE(1, 64), GRASS(2, 64), DIRT(3, 64), COBBLESTONE(4, 64), SAND(12, 64), GLASS(20, 64),
	SANDSTONE(24, 64), WOOL(35, 64), DOUBLE_STEP(43, 64), STEP(44, 64), BOW(261, 1), ARROW(262, 64),
	DIAMOND_SWORD(276, 1), DIAMOND_PICKAXE(278, 1), ENDER_PEARL(368, 16);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/** Upper-cases the name and turns spaces into underscores; null when no material has it. */
	public static Material matchMaterial(String name) {
		// Numeric ids give null here; Bukkit 1.12 accepts them.
		String wanted = name.toUpperCase().replace(' ', '_');
		for (Material material : values()) {
			if (material.name().equals(wanted)) {
				return material;
			}
		}
		return null;
	}
}
