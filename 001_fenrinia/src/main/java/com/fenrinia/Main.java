/*
 * Gives items to players through one command, and turns specially tagged stone or sandstone into
 * smooth double slab blocks when they are placed. onCommand checks the sender's permission and
 * resolves a target: one player, "me", or every online player for the tokens AllContained accepts.
 * It then builds an ItemStack whose form depends on how many arguments were given, and adds it to
 * each target's inventory. The two-argument doubleslab forms make items named "§7Smooth Slab" with
 * the "§cUnspawnable" lore, and onPlace looks for exactly that name and lore to swap the placed
 * block. Longer commands join their tail through getArgs and read prefixed tokens into the item's
 * meta.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin and its own event listener; it keeps no fields, so each command and
 * each event works only from its own arguments.
 */
public class Main extends JavaPlugin implements Listener{

public void onEnable(){
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	public boolean AllContained(String[] args, Integer argnumber) {
		if (args[argnumber].equalsIgnoreCase("-all"))
			return true;
		if (args[argnumber].equalsIgnoreCase("*"))
			return true;
		if (args[argnumber].equalsIgnoreCase("**"))
			return true;
		if (args[argnumber].equalsIgnoreCase("@a"))
			return true;
		return false;
	}
	
	private String MatchItemFlag(String string){
		return ReadItemFlag.MatchItemFlag(string);
	}
	private String MatchEnchantment(String string) {
		return ReadEnchantment.MatchEnchantment(string);
	}

	
	/**
	 * Works only when the server version string lacks "1.13". It replaces a placed, tagged stone
	 * or sandstone item with a smooth double slab through the deprecated numeric setTypeIdAndData
	 * call.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		if(!Bukkit.getVersion().contains("1.13")){
		// Set only by the "§cUnspawnable" lore; it also stops the sandstone branch from running
		// after the stone branch has already replaced the block.
		boolean contained = false;
		// Each guard returns early, so an item without meta, lore or a display name is placed
		// normally.
		if(e.getItemInHand()==null)
			return;
		if(e.getBlock()==null)
			return;
		if(!e.getItemInHand().hasItemMeta())
			return;
		
		ItemStack x = e.getItemInHand();
		
		if(!x.getItemMeta().hasLore())
			return;
		if(!x.getItemMeta().hasDisplayName())
			return;
		// Any one matching lore line is enough, ignoring case, while the display name below must
		// match exactly, colour code included.
		for(String lore : e.getItemInHand().getItemMeta().getLore()){
			if(lore.equalsIgnoreCase("§cUnspawnable")){
				contained=true;
			}
		}
		// Legacy block id 43 (double slab); data 8 and 9 are the smooth variants
		if(e.getItemInHand().getItemMeta().getDisplayName().equals("§7Smooth Slab") && e.getItemInHand().getType()==Material.STONE && contained){
			// Sets the block at the placed location in the world looked up by name, with physics
			// applied because the last argument is true.
			Bukkit.getWorld(e.getPlayer().getWorld().getName()).getBlockAt(e.getBlockPlaced().getLocation()).setTypeIdAndData(43, (byte) 8, true);
			contained=false;
		}
		if(e.getItemInHand().getItemMeta().getDisplayName().equals("§7Smooth Slab") && e.getItemInHand().getType()==Material.SANDSTONE && contained){
			Bukkit.getWorld(e.getPlayer().getWorld().getName()).getBlockAt(e.getBlockPlaced().getLocation()).setTypeIdAndData(43, (byte) 9, true);
			contained=false;
		}
		}
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Every path of this method returns true, so a failed command is reported only through the
		// messages it sends.
		if (cmd.getLabel().equalsIgnoreCase("fenrinia")) {
			// Senders without fenrinia.give get no reply.
			if (sender.hasPermission("fenrinia.give")) {
				final ChatColor em = ChatColor.GRAY;
				// With no arguments the usage is printed, and none of the later length checks
				// match, so nothing is given.
				if (args.length == 0) {

					sender.sendMessage("§c/" + (label)
							+ " <player|me|-all> <item> [amount:data] [name:(displayname) enchantments:(ench#lvl),(ench#lvl) lore:(lore1),(lore2)] itemflags:(flag),(flag)");
					sender.sendMessage(em + "§m                                                             §r");
					sender.sendMessage("§ashort: /sgi <player> <item> [amount:data] [nm:(displayname) ench:(ench#lvl),(ench#lvl) lr:(lore1),(lore2)] if:(flag),(flag)");
				}
				if (args.length == 1) {

					sender.sendMessage("/fenrinia <player> <item> [ItemMeta...]");

				}
				// Two arguments (a target and an item) give a full stack of that item.
				if (args.length == 2) {
					ItemStack item = null;
					// "me" as the whole argument, and "@s" wherever it appears, are replaced by the
					// sender's name. The 3-argument and
					// longer forms replace only "me".
					if (!AllContained(args, 0) && Bukkit.getPlayer(args[0].replaceAll("^me$", sender.getName()).replace("@s", sender.getName())) == null) {
						sender.sendMessage("Invalid player: " + args[0]);
						return true;
					}
					if (args[1].contains(":")) {
						// "doubleslab" is read as STONE. Data 0, null and 1 give the smooth slab items
						// below; any other data value gives stone with that value.
						if (Material.matchMaterial(args[1].split(":")[0].replace("doubleslab", "STONE")) == null) {
							sender.sendMessage("Invalid item: " + args[1]);
							return true;
						}
						// doubleslab:0 and doubleslab:null give a full stack of the stone smooth
						// slab. The exact name and lore set here are what onPlace checks for, and
						// the Unbreaking 10 enchantment is hidden by HIDE_ENCHANTS.
						if (args[1].equalsIgnoreCase("doubleslab:0") || args[1].equalsIgnoreCase("doubleslab:null")) {
							item = new ItemStack(Material.matchMaterial("STONE"), 1);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName("§7Smooth Slab");
							List<String> un = new ArrayList<String>();
							un.add("§cUnspawnable");
							meta.setLore(un);
							item.setAmount(item.getMaxStackSize());
							meta.addEnchant(Enchantment.DURABILITY, 10, true);
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							item.setItemMeta(meta);
						} else if (args[1].equalsIgnoreCase("doubleslab:1")) {
							// The starting amount of 2 is overwritten by the max stack size, and
							// durability 2 sets the sandstone data value of the item.
							item = new ItemStack(Material.matchMaterial("SANDSTONE"), 2);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName("§7Smooth Slab");
							List<String> un = new ArrayList<String>();
							un.add("§cUnspawnable");
							meta.setLore(un);
							item.setAmount(item.getMaxStackSize());
							item.setDurability((short) 2);
							meta.addEnchant(Enchantment.DURABILITY, 10, true);
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							item.setItemMeta(meta);
						} else {
							// Example: "stone:3" gives a full stack of STONE with durability 3;
							// the text after the colon is parsed as a short.
							item = new ItemStack(Material.matchMaterial(args[1].split(":")[0].replace("doubleslab", "STONE")), 1);
							item.setAmount(item.getMaxStackSize());
							item.setDurability(Short.valueOf(args[1].split(":")[1]));
						}
						
					} else {
						// sand_doubleslab is rewritten first, because replacing doubleslab first
						// would turn it into "sand_STONE".
						if (Material.matchMaterial(args[1].replace("sand_doubleslab", "SANDSTONE").replace("doubleslab", "STONE")) == null) {
							sender.sendMessage("Invalid item: " + args[1]);
							return true;
						}
						if (args[1].equalsIgnoreCase("doubleslab")) {
							item = new ItemStack(Material.matchMaterial("STONE"), 1);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName("§7Smooth Slab");
							List<String> un = new ArrayList<String>();
							un.add("§cUnspawnable");
							meta.setLore(un);
							item.setAmount(item.getMaxStackSize());
							meta.addEnchant(Enchantment.DURABILITY, 10, true);
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							item.setItemMeta(meta);
						} else if (args[1].equalsIgnoreCase("sand_doubleslab")) {
							item = new ItemStack(Material.matchMaterial("SANDSTONE"), 2);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName("§7Smooth Slab");
							List<String> un = new ArrayList<String>();
							un.add("§cUnspawnable");
							meta.setLore(un);
							item.setAmount(item.getMaxStackSize());
							item.setDurability((short) 2);
							meta.addEnchant(Enchantment.DURABILITY, 10, true);
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							item.setItemMeta(meta);
						} else {
							// A plain item name gives a full stack at data 0.
							item = new ItemStack(Material.matchMaterial(args[1]), 1);
							item.setAmount(item.getMaxStackSize());
							item.setDurability((short) 0);
						}
					}
					// The same ItemStack instance is passed to the addItem of each online player.
					if (args[0].equalsIgnoreCase("*") || args[0].equalsIgnoreCase("**") || args[0].equalsIgnoreCase("@a") || args[0].equalsIgnoreCase("-all")) {
						for (Player pla : Bukkit.getServer().getOnlinePlayers()) {
							pla.getInventory().addItem(new ItemStack[] { item });
						}
					} else {
						// The name is resolved here the same way as in the check above, which
						// already required a player to be found.
						Player p = Bukkit.getPlayer(args[0].replaceAll("^me$",
								sender.getName()).replace("@s", sender.getName()));
						p.getInventory().addItem(
								new ItemStack[] { item });
					}
				}
				// Three arguments: the third is an amount or amount:data. For example, "16:2"
				// gives 16 items with durability 2.
				if (args.length == 3) {
					if (!AllContained(args, 0)
							&& Bukkit.getPlayer(args[0].replaceAll("^me$",
									sender.getName())) == null) {
						sender.sendMessage("Invalid player: " + args[0]);
						return true;
					}
					// "doubleslab" is read as STONE, by the check and by the item built below.
					if (Material.matchMaterial(args[1].replaceAll("(?i)doubleslab","STONE")) == null) {
						sender.sendMessage("Invalid item: " + args[1]);
						return true;
					}

					ItemStack item = new ItemStack(
							Material.matchMaterial(args[1].replaceAll("(?i)doubleslab","STONE")), 1);

					if (args[2].contains(":")) {
						// If parsing fails, the message is sent and the item is still given, with
						// amount 1 or with whatever was set before the failing part.
						try {
					item.setAmount(Integer.valueOf(args[2].split(":")[0]));
					item.setDurability(Short.valueOf(args[2].split(":")[1]));
						}catch (NumberFormatException err){
							sender.sendMessage("Invalid number.");
						}
					} else {

						try {
							item.setAmount(Integer.valueOf(args[2]));
							
						}catch(NumberFormatException ez) {
							sender.sendMessage("Invalid number.");
						}
					}
					if (args[0].equalsIgnoreCase("*") || args[0].equalsIgnoreCase("**") || args[0].equalsIgnoreCase("@a") || args[0].equalsIgnoreCase("-all")) {
						for (Player pla : Bukkit.getServer().getOnlinePlayers()) {
						pla.getInventory().addItem(
								new ItemStack[] { item });
						}
					} else {
						Player p = Bukkit.getPlayer(args[0].replaceAll("^me$",
								sender.getName()));
						p.getInventory().addItem(
								new ItemStack[] { item });
					}
				}
				// Four or more arguments: the item name is matched as given, with no doubleslab
				// rewriting, and the amount is read as in the three-argument form.
				if (args.length > 3) {
					if (!AllContained(args, 0)
							&& Bukkit.getPlayer(args[0].replaceAll("^me$",
									sender.getName())) == null) {
						sender.sendMessage("Invalid player: " + args[0]);
						return true;
					}
					if (Material.matchMaterial(args[1]) == null) {
						sender.sendMessage("Invalid item: " + args[1]);
						return true;
					}
					ItemStack item = new ItemStack(
							Material.matchMaterial(args[1]), 1);

					if (args[2].contains(":")) {
						try {
							item.setAmount(Integer.valueOf(args[2].split(":")[0]));
							item.setDurability(Short.valueOf(args[2].split(":")[1]));
						}catch (NumberFormatException err){
							sender.sendMessage("Invalid number.");
						}
					} else {

						try {
							item.setAmount(Integer.valueOf(args[2]));
							
						}catch(NumberFormatException ez) {
							sender.sendMessage("Invalid number.");
						}
					}

					// Meta tokens change this meta object, and only the name tokens write it back
					// to the item straight away.
					ItemMeta meta = item.getItemMeta();
					{
						// The joined text starts at index 2, so the amount token is included but
						// matches no prefix. For example, "1 name:&bBlade_One ench:sharpness#5"
						// splits into three tokens, and "1" is ignored.
						for (String metas : getArgs(args, 2).split(" ")) {
							if (metas.startsWith("name:")) {
								// Colour codes with & are translated first, then each underscore
								// becomes a space and "%us%" becomes a literal underscore. For
								// example, "A_%us%_B" gives "A _ B".
								meta.setDisplayName(ChatColor.translateAlternateColorCodes(
										'&', metas.substring(5))
										.replace("_", " ").replace("%us%", "_"));
								item.setItemMeta(meta);
							}
							if (metas.startsWith("nm:")) {
								meta.setDisplayName(ChatColor.translateAlternateColorCodes(
										'&', metas.substring(3))
										.replace("_", " ").replace("%us%", "_"));
								item.setItemMeta(meta);
							}
							if (metas.startsWith("enchantments:")) {
								// Each comma-separated entry is name#level, with level 1 when "#"
								// is missing. For example, "sharpness#5,unbreaking" gives level 5
								// and level 1.
								String[] enchant_with_level = metas.substring(13).split(
										",");
								for (String enchants : enchant_with_level){
									String[] enchantments = enchants.split("#");
									String enchant = enchantments[0];
									String enchantlvl = "1";
									if (enchantments.length >1){
									enchantlvl = enchantments[1];
									}
									Integer lvl= Integer.valueOf(enchantlvl);
								
										// The name passes through MatchEnchantment before
										// Enchantment.getByName. Unknown names are reported and
										// skipped, and only this long prefix also echoes the
										// matched name.
										if (Enchantment.getByName(MatchEnchantment(enchant)) == null) {
											sender.sendMessage("Invalid enchantment arguments.");
											sender.sendMessage("> "+MatchEnchantment(enchant));
										} else {
											// The true flag lets levels above the enchantment's
											// normal maximum be kept.
											meta.addEnchant(
												Enchantment.getByName(MatchEnchantment(enchant)),
												lvl, true);
										}
									
									
								}
							}
							if (metas.startsWith("ench:")) {
								// Same parsing as enchantments:, without echoing the matched name
								// when an enchantment is not found.
								String[] enchant_with_level = metas.substring(5).split(
										",");
								for (String enchants : enchant_with_level){
									
									String[] enchantments = enchants.split("#");
									String enchant = enchantments[0];
									String enchantlvl = "1";
									if (enchantments.length >1){
									enchantlvl = enchantments[1];
									}
									Integer lvl= Integer.valueOf(enchantlvl);
									
										if (Enchantment.getByName(MatchEnchantment(enchant)) == null) {
											sender.sendMessage("Invalid enchantment arguments.");
										} else {
											meta.addEnchant(
												Enchantment.getByName(MatchEnchantment(enchant)),
												lvl, true);
										}
									
								}
							}
							if (metas.startsWith("enchs:")) {
								// enchs: is a third alias with the same parsing and reporting as
								// ench:.
								String[] enchant_with_level = metas.substring(6).split(
										",");
								for (String enchants : enchant_with_level){
									
									String[] enchantments = enchants.split("#");
									String enchant = enchantments[0];
									String enchantlvl = "1";
									if (enchantments.length >1){
									enchantlvl = enchantments[1];
									}
									Integer lvl= Integer.valueOf(enchantlvl);
								
										if (Enchantment.getByName(MatchEnchantment(enchant)) == null) {
											sender.sendMessage("Invalid enchantment arguments.");
										} else {
											meta.addEnchant(
												Enchantment.getByName(MatchEnchantment(enchant)),
												lvl, true);
										}
									
									
								}
							}
							if (metas.startsWith("lore:")) {
								// Each comma-separated entry becomes one lore line, with the same
								// colour and underscore handling as the display name.
								String[] lores = metas.substring(5).split(",");
								List<String> coloredlore = new ArrayList<String>();
								for (String lorelist : lores) {
									String lore = ChatColor.translateAlternateColorCodes(
											'&', lorelist).replace("_", " ")
											.replace("%us%", "_");
									coloredlore.add(lore);
								}
								// setLore replaces the whole list, so a later lore or lr token
								// overwrites the lore from an earlier one instead of adding to it.
								meta.setLore(coloredlore);
							}
							if (metas.startsWith("lr:")) {
								String[] lores = metas.substring(3).split(",");
								List<String> coloredlore = new ArrayList<String>();
								for (String lorelist : lores) {
									String lore = ChatColor.translateAlternateColorCodes(
											'&', lorelist).replace("_", " ")
											.replace("%us%", "_");
									coloredlore.add(lore);
								}
								meta.setLore(coloredlore);
							}
							
							if (metas.startsWith("itemflags:")) {
								// Each flag name passes through MatchItemFlag and then
								// ItemFlag.valueOf. An unknown name throws
								// IllegalArgumentException, which is reported, and the loop goes
								// on with the next flag.
								String[] itemflags = metas.substring(10).split(",");
								
								for (String itemflag : itemflags){
									try{
								meta.addItemFlags(ItemFlag.valueOf(MatchItemFlag(itemflag)));
									} catch(IllegalArgumentException err){
										sender.sendMessage("Invalid itemflag.");
									}
								}
							}
							if (metas.startsWith("itemflag:")) {
								// itemflag: and if: below are aliases with the same handling as
								// itemflags:.
								String[] itemflags = metas.substring(9).split(",");
								
								for (String itemflag : itemflags){
									try{
								meta.addItemFlags(ItemFlag.valueOf(MatchItemFlag(itemflag)));
									} catch(IllegalArgumentException err){
										sender.sendMessage("Invalid itemflag.");
									}
								}
							}
							if (metas.startsWith("if:")) {
								String[] itemflags = metas.substring(3).split(",");
								
								for (String itemflag : itemflags){
									try{
								meta.addItemFlags(ItemFlag.valueOf(MatchItemFlag(itemflag)));
									} catch(IllegalArgumentException err){
										sender.sendMessage("Invalid itemflag.");
									}
								}
							}
						}
					}
					// Applies the meta again after the loop, because the enchantment, lore and
					// flag tokens change the meta without setting it on the item.
					item.setItemMeta(meta);
					// For the all-players tokens, one ItemStack is handed to every online player
					// and the method returns at once.
					if (args[0].equalsIgnoreCase("*") || args[0].equalsIgnoreCase("**") || args[0].equalsIgnoreCase("@a") || args[0].equalsIgnoreCase("-all")) {
						for (Player pla: Bukkit.getServer().getOnlinePlayers()) {
						pla.getInventory().addItem(new ItemStack[] { item });
						}
						return true;
					} else {
						Player p = Bukkit.getPlayer(args[0].replaceAll("^me$",
								sender.getName()));
						p.getInventory().addItem(new ItemStack[] { item });
					}
				}
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * Joins args from index num onward with single spaces, and trim removes the last one. For
	 * example, ["a","b","c"] with num 1 gives "b c", and a num at or past the length gives an
	 * empty string.
	 */
	public String getArgs(String[] args, int num) {
		StringBuilder sb = new StringBuilder();
		for (int i = num; i < args.length; i++) {
			sb.append(args[i]).append(" ");
		}
		return sb.toString().trim();
	}

}
