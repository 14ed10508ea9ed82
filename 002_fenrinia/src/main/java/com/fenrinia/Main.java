/*
 * Gives items through one Bukkit command. onCommand checks the command label and the fenrinia.give
 * permission, then branches on the number of arguments. With two or more arguments it finds a
 * target and checks the material with Material.matchMaterial before building an ItemStack; the
 * target is one online player, or every online player for -all, *, ** or @a. Three arguments add
 * an amount or amount:data, and four or more add key:value tokens for display name, enchantments,
 * lore and item flags, all written into one ItemMeta before the item is handed out. AllContained
 * and getArgs are the helpers, and the class keeps no fields, so each call works only on its own
 * arguments.
 */
package com.fenrinia;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the executor for this plugin's commands through the onCommand that JavaPlugin lets
 * subclasses override, which Bukkit calls for commands the plugin declares.
 */
public class Main extends JavaPlugin implements Listener {
	
	public boolean AllContained(String[] args, Integer argnumber) {
		if(args[argnumber].equalsIgnoreCase("-all")) {return true;}
		if(args[argnumber].equalsIgnoreCase("*")) {return true;}
		if(args[argnumber].equalsIgnoreCase("**")) {return true;}
		if(args[argnumber].equalsIgnoreCase("@a")) {return true;}
		return false;
	}
	/**
	 * Always returns true, so Bukkit never prints the plugin.yml usage text. Feedback reaches the
	 * sender only through the messages sent below. A sender without fenrinia.give gets no reply
	 * at all.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The test uses cmd.getLabel() rather than the label parameter. A command that fails it,
		// like a sender without the permission, drops to the final return true with no message.
		if(cmd.getLabel().equalsIgnoreCase("fenrinia")) {
			if(sender.hasPermission("fenrinia.give")) {
				// There are five length checks written as separate ifs, but their ranges (0, 1, 2,
				// 3, above 3) don't overlap, so exactly one body runs per call. With no arguments
				// the three usage lines are sent and control reaches the final return.
				if(args.length == 0) {
					sender.sendMessage("§c" + "/fenrinia <player|me|-all> <item> [amount:data] [name:(displayname) enchantments:(ench#lvl),(ench#lvl) lore:(lore1),(lore2)] itemflags:(flag),(flag)");
					sender.sendMessage("§7§m                                                  §r");
					sender.sendMessage("§ashort: /sgi <player> <item> [amount:data] [nm:(displayname) ench:(ench#lvl),(ench#lvl) lr:(lore1),(lore2)] if:(flag),(flag)");
				}
				// A single argument names a target but no item, so only the short usage line is
				// sent.
				if(args.length == 1) {
					sender.sendMessage("/fenrinia <player> <item> [ItemMeta...]");
				}
				// The two-argument form takes the data value inside the item argument, as
				// item:data, and always gives a full stack.
				if(args.length == 2) {
					ItemStack item = null;
					// For an all-player token no single player has to exist, so the check is
					// skipped and delivery later loops over the online players instead.
					if(!AllContained(args, 0)) {
						// "me" is replaced only as the whole argument, "@s" wherever it appears.
						if(Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName()).replace("@s", sender.getName())) == null) {
							// Returning here stops the command before any ItemStack is built, so
							// an unknown name gives nothing to anyone.
							sender.sendMessage("Invalid player: " + args[0]);
							return true;
						}
					}
					// Only the part before any ":data" suffix names the material.
					if(Material.matchMaterial(args[1].split(":")[0]) == null) {
						sender.sendMessage("Invalid item: " + args[1]);
						return true;
					}
					// With a colon, the material comes from the text before it and the durability
					// from the text after it; for example stone:1 gives stone with durability 1.
					if(args[1].contains(":")) {
						 item = new ItemStack(Material.matchMaterial(args[1].split(":")[0]), 1);
						 // The stack is created with 1 and then raised to the material's own
						 // limit, so a material that stacks to 64 is given as 64 and one that
						 // stacks to 1 is given as 1.
						 item.setAmount(item.getMaxStackSize());
						 item.setDurability(Short.valueOf(args[1].split(":")[1]));
					}else {
						 item = new ItemStack(Material.matchMaterial(args[1]), 1);
						 item.setAmount(item.getMaxStackSize());
						 // Without a data suffix the durability is set to 0 explicitly.
						 item.setDurability((short)0);
					}
					// This inline list repeats the tokens from AllContained and must stay in step
					// with it. Each online player gets the same ItemStack object passed to
					// addItem, and if nobody is online the loop does nothing and sends no message.
					if(args[0].equalsIgnoreCase("*")||args[0].equalsIgnoreCase("**")||args[0].equalsIgnoreCase("@a")||args[0].equalsIgnoreCase("-all")) {
						for(Player pla : Bukkit.getOnlinePlayers()) {
							pla.getInventory().addItem(item);
						}
						return true;
					}
					// Uses the same me and @s replacement as the check above, so it looks up the
					// player that was just checked.
					Player p = Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName()).replace("@s", sender.getName()));
					p.getInventory().addItem(item);
					return true;
				}
				// Here args[1] must be a material name on its own, and args[2] carries either an
				// amount or amount:data.
				if(args.length == 3) {
					if(!AllContained(args, 0)) {
						// Only a whole-argument "me" is replaced in this branch and the next; "@s"
						// is passed to getPlayer as written.
						if(Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName())) == null) {
							sender.sendMessage("Invalid player: " + args[0]);
							return true;
						}
					}
					
					if(Material.matchMaterial(args[1]) == null) {
						sender.sendMessage("Invalid item: " + args[1]);
						return true;
					}

					// The stack starts at amount 1, and that is what stays if the amount can't be
					// parsed.
					ItemStack item = new ItemStack(Material.matchMaterial(args[1]), 1);
					if(args[2].contains(":")) {
						// The amount is set before the durability is parsed. For 5:x, setAmount(5)
						// succeeds, Short.valueOf("x") throws, and the item keeps amount 5 with
						// the default durability.
						try {
							item.setAmount(Integer.valueOf(args[2].split(":")[0]));
							item.setDurability(Short.valueOf(args[2].split(":")[1]));
						}catch(NumberFormatException err) {
							// The message does not end the command: execution carries on and the
							// item is still delivered with whatever values were set before the
							// failure.
							sender.sendMessage("Invalid number.");
						}
					}else {
						try {
							// A plain number such as 32 sets only the amount; the durability keeps
							// its default.
							item.setAmount(Integer.valueOf(args[2]));
						}catch(NumberFormatException err) {
							sender.sendMessage("Invalid number.");
						}
				    }
					// Same all-player token list as in the two-argument branch, kept in step with
					// AllContained.
					if(args[0].equalsIgnoreCase("*")||args[0].equalsIgnoreCase("**")||args[0].equalsIgnoreCase("@a")||args[0].equalsIgnoreCase("-all")) {
						for(Player pla : Bukkit.getOnlinePlayers()) {
							pla.getInventory().addItem(item);
						}
						return true;
					}
					// The player was confirmed above with the same "me" replacement, so this
					// lookup finds the same player.
					Player p = Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName()));
					p.getInventory().addItem(item);
					return true;
				}
				// Checks the target, material and amount exactly as the three-argument branch
				// does, then reads the remaining arguments as key:value meta tokens.
				if(args.length > 3) {
					if(!AllContained(args, 0)) {
						if(Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName())) == null) {
							sender.sendMessage("Invalid player: " + args[0]);
							return true;
						}
					}

					if(Material.matchMaterial(args[1]) == null) {
						sender.sendMessage("Invalid item: " + args[1]);
						return true;
					}

					ItemStack item = new ItemStack(Material.matchMaterial(args[1]), 1);
					if(args[2].contains(":")) {
						try {
							item.setAmount(Integer.valueOf(args[2].split(":")[0]));
							item.setDurability(Short.valueOf(args[2].split(":")[1]));
						}catch(NumberFormatException err) {
							sender.sendMessage("Invalid number.");
						}
					}else {
						try {
							item.setAmount(Integer.valueOf(args[2]));
						}catch(NumberFormatException err) {
							sender.sendMessage("Invalid number.");
						}
				    }
					// One ItemMeta is fetched here and every token below edits it. The changes
					// reach the item through setItemMeta, once after each name token and once more
					// after the loop.
					ItemMeta meta = item.getItemMeta();
					// getArgs starts at index 2, so the amount argument is tested as a token too.
					// For /fenrinia me stone name:Axe lore:Old, args[2] "name:Axe" fails the
					// number parse, so "Invalid number." is sent and the amount stays 1, yet the
					// loop still applies it as the display name.
					for(String metas : getArgs(args, 2).split(" ")) {
					// Color codes are translated first, then every underscore becomes a space, and
					// only then is %us% turned into a literal underscore. So &aIron_Sword%us%2
					// becomes a green "Iron Sword_2". Doing %us% first would let its underscore be
					// turned into a space.
					if(metas.startsWith("name:")) {
					    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', metas.substring(5)).replace("_", " ").replace("%us%", "_"));
				        // When a token list carries several name tokens, each overwrites the last,
				        // so the final one wins.
				        item.setItemMeta(meta);
					}
					if(metas.startsWith("nm:")) {
					    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',metas.substring(3)).replace("_", " ").replace("%us%", "_"));
				        item.setItemMeta(meta);
					}
					// "enchantments:" is 13 characters, so substring(13) leaves only the
					// comma-separated list, for example sharp#5,unbreak.
					if(metas.startsWith("enchantments:")) {
						for(String enchants : metas.substring(13).split(",")) {
							// Each entry is split on '#': the part before it is the enchantment
							// alias and the part after it, if present, is the level.
							String[] enchantments = enchants.split("#");
							String enchant = enchantments[0];
							// An entry with no '#', such as unbreak, gets level 1.
							String enchantlvl ="1";
							if(enchantments.length > 1) {
							enchantlvl = enchantments[1];
							}
							// The level goes to addEnchant with ignoreLevelRestriction set to
							// true, so numbers above the normal maximum are accepted, such as
							// sharp#10. The same alias chain is evaluated twice, once to test for
							// null and once for addEnchant, and it is repeated in each of the
							// three enchantment branches, so any alias change has to be made in
							// all six copies.
							Integer lvl = Integer.valueOf(enchantlvl);
							
							// The input is upper-cased first, so each alias needs (?i) to match at
							// all. Each replaceAll works on the output of the one before it, so
							// the order of the list decides the result. A longer alias must come
							// before any shorter alias it contains. For example, "SHARPNESS"
							// becomes DAMAGE_ALL, and the later "sharp" rule then finds nothing to
							// change. Any name left unmatched is passed to getByName as the
							// upper-cased text, so Bukkit's own names also work.
							// A rule written ^alias$ matches only the whole name, so it leaves the
							// names made by earlier rules, and longer aliases, alone.
							if(Enchantment.getByName(enchant.toUpperCase().replaceAll("(?i)fireaspect", "FIRE_ASPECT").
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")) == null) {
								// An unknown name only sends this message; the loop goes on with
								// the next entry in the list and with the remaining tokens.
								sender.sendMessage("Invalid enchantment arguments.");
							}else { meta.addEnchant(Enchantment.getByName(enchant.toUpperCase().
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")), lvl, true);
							    }
							}
						}
				    // Short form of the enchantment key; "ench:" is 5 characters. A token starting
				    // with "enchantments:" does not match here, because the character after "ench"
				    // there is 'a', not ':'.
				    if(metas.startsWith("ench:")) {
						for(String enchants : metas.substring(5).split(",")) {
							String[] enchantments = enchants.split("#");
							String enchant = enchantments[0];
							String enchantlvl ="1";
							if(enchantments.length > 1) {
							  enchantlvl = enchantments[1];
							}
							// As in the long form, the level defaults to 1 when no '#' is given.
							// For example, unbreak#3 becomes UNBREAK after upper-casing, skips the
							// unbreaking rule, and is turned into DURABILITY by the unbreak rule,
							// at level 3.
							Integer lvl = Integer.valueOf(enchantlvl);
							
							if(Enchantment.getByName(enchant.toUpperCase().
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")) == null) {
								// As above, a failed lookup reports and moves on; enchantments
								// already added to meta from earlier entries stay.
								sender.sendMessage("Invalid enchantment arguments.");
							}else { meta.addEnchant(Enchantment.getByName(enchant.toUpperCase().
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")), lvl, true);
							    }
							}
					    }
					// A third spelling of the enchantment key, "enchs:", 6 characters long, with
					// the same parsing and alias chain as the two above.
					if(metas.startsWith("enchs:")) {
						for(String enchants : metas.substring(6).split(",")) {
							String[] enchantments = enchants.split("#");
							String enchant = enchantments[0];
							String enchantlvl ="1";
							if(enchantments.length > 1) {
							enchantlvl = enchantments[1];
							}
							// Any name outside the alias list still works when it is Bukkit's own
							// enchantment name, since upper-casing alone turns damage_all into
							// DAMAGE_ALL.
							Integer lvl = Integer.valueOf(enchantlvl);
							
							if(Enchantment.getByName(enchant.toUpperCase().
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")) == null) {
								sender.sendMessage("Invalid enchantment arguments.");
							}else { meta.addEnchant(Enchantment.getByName(enchant.toUpperCase().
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
									replaceAll("(?i)aqua_affinity","WATER_WORKER")), lvl, true);
							    }
							}
					    }
					
					// Lore is split on commas into one line per entry. setLore replaces the whole
					// list, so when several lore tokens are given only the last one is kept.
					if(metas.startsWith("lore:")) {
					   String[] lores = metas.substring(5).split(",");
					   List<String> coloredlore = new ArrayList<String>();
					   for(String lorelist : lores) {
						   // Unlike the display name there is no %us% rule here, so every
						   // underscore in a lore line becomes a space. For example, &7Sharp_edge
						   // becomes a gray "Sharp edge".
						   String lore = ChatColor.translateAlternateColorCodes('&', lorelist).replace("_", " ");
						   	coloredlore.add(lore);
						}
					   meta.setLore(coloredlore);
					}
					
					// Short key "lr:", 3 characters, with the same lore handling as above.
					if(metas.startsWith("lr:")) {
						   String[] lores = metas.substring(3).split(",");
						   List<String> coloredlore = new ArrayList<String>();
						   for(String lorelist : lores) {
							   String lore = ChatColor.translateAlternateColorCodes('&', lorelist).replace("_", " ");
							   	coloredlore.add(lore);
							}
						   meta.setLore(coloredlore);
					}
					// "itemflags:" is 10 characters. A flag name with no alias, such as
					// hide_destroys, is only upper-cased and must then equal an ItemFlag constant
					// exactly.
					if(metas.startsWith("itemflags:")) {
						 for(String itemflag : metas.substring(10).split(",")) {
							 // Enum.valueOf throws IllegalArgumentException when no constant has
							 // that name. The catch reports it and the loop carries on with the
							 // next flag, keeping flags already added.
							 try {
							 // Replacements run in sequence. "nolores" passes the "nolore" rule, written
							 // ^nolore$, untouched. Any other alias added here must be placed
							 // ahead of every shorter alias it contains.
							 meta.addItemFlags(ItemFlag.valueOf(itemflag.toUpperCase().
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
									 replaceAll("(?i)hideenchant", "HIDE_ENCHANTS")))
							 ;}catch(IllegalArgumentException err) {sender.sendMessage("Invalid itemflag.");}
						 }
					}
					
					// "itemflag:" is 9 characters. It does not catch "itemflags:" tokens, because
					// there the character after "itemflag" is 's', not ':'.
					if(metas.startsWith("itemflag:")) {
						 for(String itemflag : metas.substring(9).split(",")) {
							 try {
							 // For example, noattribute is upper-cased, skips the earlier
							 // noattributes rule, and becomes HIDE_ATTRIBUTES.
							 meta.addItemFlags(ItemFlag.valueOf(itemflag.toUpperCase().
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
									 replaceAll("(?i)hideenchant", "HIDE_ENCHANTS")))
							 ;}catch(IllegalArgumentException err) {sender.sendMessage("Invalid itemflag.");}
						}
					}
					// Shortest flag key, "if:", 3 characters. The same alias chain is copied in
					// all three flag branches, so an alias added to one has to be added to the
					// others.
					if(metas.startsWith("if:")) {
						 for(String itemflag : metas.substring(3).split(",")) {
							 try {
							 // For example, hideunbreakable becomes HIDE_UNBREAKABLE through its
							 // own rule. The later ^unbreakable$ rule then leaves it alone,
							 // because it matches only the whole text "unbreakable".
							 meta.addItemFlags(ItemFlag.valueOf(itemflag.toUpperCase().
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
									 replaceAll("(?i)hideenchant", "HIDE_ENCHANTS")))
							 ;}catch(IllegalArgumentException err) {sender.sendMessage("Invalid itemflag.");}
						 }
					}
					}
					// Writes the collected enchantments, lore and flags onto the item. Without
					// this call only the display name, which is set on its own branch, would reach
					// the item.
					item.setItemMeta(meta);
					// The all-player token list appears once more here and must match
					// AllContained.
					if(args[0].equalsIgnoreCase("*")||args[0].equalsIgnoreCase("**")||args[0].equalsIgnoreCase("@a")||args[0].equalsIgnoreCase("-all")) {
						for(Player pla : Bukkit.getOnlinePlayers()) {
							pla.getInventory().addItem(item);
						}
						return true;
					}
					// The "me" replacement matches the check at the top of this branch, so this is
					// the player who passed that check.
					Player p = Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName()));
					p.getInventory().addItem(item);
					return true;
				}
			}
		}
		// Reached for zero or one argument, for a missing permission and for another command
		// label. Returning true here keeps Bukkit from printing usage text.
		return true;
	}
	
	/**
	 * Joins args from index num to the end with single spaces and trims the trailing space. For
	 * args {me, stone, 5, name:A, lore:B} and num 2 the result is "5 name:A lore:B". When num is
	 * at or beyond args.length the loop never runs and the result is an empty string.
	 */
	public String getArgs(String[] args, int num) {
		StringBuilder sb = new StringBuilder();
		for (int i = num; i < args.length; i++) {
			sb.append(args[i]).append(" ");
		}
		return sb.toString().trim();
	}
}
