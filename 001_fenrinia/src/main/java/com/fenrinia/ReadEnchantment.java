/*
 * Rewrites the enchantment words a player types into Bukkit constant names with one fixed chain of
 * regular-expression replacements over the whole string. The single static method keeps no state,
 * so calls need no setup and can come in any order. Input that matches no rule comes back only
 * upper-cased: nosuch returns NOSUCH, and it is left to the lookup of that name to reject it. A
 * null argument throws NullPointerException at toUpperCase.
 */
package com.fenrinia;

/**
 * Turns the enchantment names typed in /fenrinia into the names Enchantment.getByName knows.
 */
public class ReadEnchantment {

	/**
	 * Upper-cases the name, then applies the alias rules in order. Each rule works on the output
	 * of the ones before it, so the order decides the result. A rule written ^alias$ matches only
	 * the whole name, and leaves the names made by earlier rules alone.
	 */
	public static String MatchEnchantment(String string) {
		// Most rules match plain substrings, so a longer alias must run before any shorter alias
		// it contains. FORTUNE becomes LOOT_BONUS_BLOCKS before the fort rule runs; with fort
		// first the result would be LOOT_BONUS_BLOCKSUNE. An output must also hold no alias that a
		// later rule matches. Tracing FIREPROTECTION: the fireprotection rule gives
		// PROTECTION_FIRE, and the later protectionfire rule misses it because of the underscore.
		// Names already in Bukkit form, such as SILK_TOUCH or ARROW_INFINITE, match no rule and
		// pass through unchanged.
		return string.toUpperCase().
				replaceAll("(?i)fireaspect", "FIRE_ASPECT").
				replaceAll("(?i)^fireprotect$", "PROTECTION_FIRE").
				replaceAll("(?i)^firepro$", "PROTECTION_FIRE").
				replaceAll("(?i)fireprotection", "PROTECTION_FIRE").
				replaceAll("(?i)protectionfire", "PROTECTION_FIRE").
				replaceAll("(?i)protectfire", "PROTECTION_FIRE").
				replaceAll("(?i)^fire$", "FIRE_ASPECT").
				replaceAll("(?i)^firea$", "FIRE_ASPECT").
				replaceAll("(?i)firesword", "FIRE_ASPECT").
				replaceAll("(?i)fireaspekt", "FIRE_ASPECT").
				replaceAll("(?i)efficiency", "DIG_SPEED").
				replaceAll("(?i)eff", "DIG_SPEED").
				replaceAll("(?i)speed_dig", "DIG_SPEED").
				replaceAll("(?i)speed_digging", "DIG_SPEED").
				replaceAll("(?i)unbreaking", "DURABILITY").
				replaceAll("(?i)unbreak", "DURABILITY").
				replaceAll("(?i)nobreak", "DURABILITY").
				replaceAll("(?i)fortune", "LOOT_BONUS_BLOCKS").
				replaceAll("(?i)fort", "LOOT_BONUS_BLOCKS").
				replaceAll("(?i)looting", "LOOT_BONUS_MOBS").
				replaceAll("(?i)^loot$", "LOOT_BONUS_MOBS").
				replaceAll("(?i)sharpness", "DAMAGE_ALL").
				replaceAll("(?i)sharp", "DAMAGE_ALL").
				replaceAll("(?i)smite", "DAMAGE_UNDEAD").
				replaceAll("(?i)strength", "PROTECTION_ENVIRONMENTAL").
				replaceAll("(?i)strong", "PROTECTION_ENVIRONMENTAL").
				replaceAll("(?i)silktouch", "SILK_TOUCH").
				replaceAll("(?i)^silk$", "SILK_TOUCH").
				replaceAll("(?i)thorns", "THORNS").
				replaceAll("(?i)featherfalling", "PROTECTION_FALL").
				replaceAll("(?i)featherfall", "PROTECTION_FALL").
				replaceAll("(?i)baneofarthropods", "DAMAGE_ARTHROPODS").
				replaceAll("(?i)boa", "DAMAGE_ARTHROPODS").
				replaceAll("(?i)bane", "DAMAGE_ARTHROPODS").
				replaceAll("(?i)power", "ARROW_DAMAGE").
				replaceAll("(?i)flame", "ARROW_FIRE").
				replaceAll("(?i)flamebow", "ARROW_FIRE").
				replaceAll("(?i)firebow", "ARROW_FIRE").
				replaceAll("(?i)^infinite$", "ARROW_INFINITE").
				replaceAll("(?i)infinity", "ARROW_INFINITE").
				replaceAll("(?i)punch", "ARROW_KNOCKBACK").
				replaceAll("(?i)depthstrider", "DEPTH_STRIDER").
				replaceAll("(?i)^projectileprotect$", "PROTECTION_PROJECTILE").
				replaceAll("(?i)projectileprotection", "PROTECTION_PROJECTILE").
				replaceAll("(?i)proprotect", "PROTECTION_PROJECTILE").
				replaceAll("(?i)^protectpro$", "PROTECTION_PROJECTILE").
				replaceAll("(?i)protectproj", "PROTECTION_PROJECTILE").
				replaceAll("(?i)projprotect", "PROTECTION_PROJECTILE").
				replaceAll("(?i)^blastprotect$", "PROTECTION_EXPLOSIONS").
				replaceAll("(?i)blastprotection", "PROTECTION_EXPLOSIONS").
				replaceAll("(?i)protectblast", "PROTECTION_EXPLOSIONS").
				replaceAll("(?i)protectionblast", "PROTECTION_EXPLOSIONS").
				replaceAll("(?i)respiration", "OXYGEN").
				replaceAll("(?i)resp", "OXYGEN").
				replaceAll("(?i)^protection$", "PROTECTION_ENVIRONMENTAL").
				replaceAll("(?i)^protect$", "PROTECTION_ENVIRONMENTAL").
				replaceAll("(?i)aquaaffinity", "WATER_WORKER").
				replaceAll("(?i)aqua_affinity", "WATER_WORKER");
	}
}
