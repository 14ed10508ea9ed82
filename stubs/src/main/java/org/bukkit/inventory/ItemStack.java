// Stand-in for the Bukkit API of a Minecraft server: a stack of one material, with its amount,
// durability (data value) and meta.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		durability = stack.durability;
		meta = stack.meta == null ? null : new ItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: changes reach the stack only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		// A null meta throws here; Bukkit clears the meta.
		this.meta = new ItemMeta(meta);
	}

	/** MATERIAL xAMOUNT data DURABILITY, then the display name, lore, enchantments and flags that are set. */
	@Override
	public String toString() {
		StringBuilder line = new StringBuilder(type + " x" + amount + " data " + durability);
		if (meta != null) {
			if (meta.hasDisplayName()) {
				line.append(" \"").append(meta.getDisplayName()).append('"');
			}
			if (meta.hasLore()) {
				line.append(" lore ").append(meta.getLore());
			}
			for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) {
				line.append(' ').append(enchant.getKey()).append('=').append(enchant.getValue());
			}
			for (ItemFlag flag : meta.getItemFlags()) {
				line.append(' ').append(flag);
			}
		}
		return line.toString();
	}
}
