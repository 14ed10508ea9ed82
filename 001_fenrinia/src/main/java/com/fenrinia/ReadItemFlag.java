package com.fenrinia;

/**
 * Turns the item flag names typed in /fenrinia into the names ItemFlag.valueOf knows.
 */
public class ReadItemFlag {

	/**
	 * Upper-cases the name, then applies the alias rules in order. Each rule works on the output
	 * of the ones before it, so the order decides the result. A rule written ^alias$ matches only
	 * the whole name, and leaves the names made by earlier rules alone.
	 */
	public static String MatchItemFlag(String string) {
		// ^noenchant$ is anchored because, unanchored, it would turn NOENCHANTS into
		// HIDE_ENCHANTSS before noenchants runs. A name already in Bukkit form, like
		// hide_destroys, just comes back upper-cased.
		return string.toUpperCase().
				replaceAll("(?i)^noenchant$", "HIDE_ENCHANTS").
				replaceAll("(?i)noenchants", "HIDE_ENCHANTS").
				replaceAll("(?i)noattributes", "HIDE_ATTRIBUTES").
				replaceAll("(?i)noattribute", "HIDE_ATTRIBUTES").
				replaceAll("(?i)hideattributes", "HIDE_ATTRIBUTES").
				replaceAll("(?i)hidelore", "HIDE_ATTRIBUTES").
				replaceAll("(?i)hide_lore", "HIDE_ATTRIBUTES").
				replaceAll("(?i)^nolore$", "HIDE_ATTRIBUTES").
				replaceAll("(?i)nolores", "HIDE_ATTRIBUTES").
				replaceAll("(?i)nounbreakable", "HIDE_UNBREAKABLE").
				replaceAll("(?i)hideunbreakable", "HIDE_UNBREAKABLE").
				replaceAll("(?i)^unbreakable$", "HIDE_UNBREAKABLE").
				replaceAll("(?i)hideenchant", "HIDE_ENCHANTS");
	}
}
