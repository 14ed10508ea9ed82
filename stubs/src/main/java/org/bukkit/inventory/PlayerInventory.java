// Stand-in for the Bukkit API of a Minecraft server: the stacks a player holds, in the order given.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	/** Keeps a copy of each stack. */
	public void addItem(ItemStack... items) {
		// Bukkit merges into existing stacks.
		for (ItemStack item : items) {
			contents.add(new ItemStack(item));
		}
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
