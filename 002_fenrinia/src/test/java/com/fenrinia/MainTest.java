/*
 * Runs the plug-in's command end to end. Each test starts a fresh server with the plug-in loaded
 * from the build output and one operator and one plain player online, types console lines, and
 * compares the exact printed text. The tests cover the usage reply, default stack sizes, the
 * amount:data syntax, item meta keys and their aliases, the short alias, the permission check and
 * the error replies.
 */
package com.fenrinia;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Loads the plug-in into the stand-in server as it loads a jar, then types console lines. */
public class MainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// target/classes must already hold the compiled plug-in and its plugin.yml.
		server.load(new File("target/classes"));
		// James has "me" in his name.
		run("join Alice op", "join James");
	}

	/** Runs the lines and returns what the server printed for them. */
	private String run(String... lines) throws Exception {
		// Clearing first keeps earlier output, including the joins in start, out of the returned
		// text.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8").replace(System.lineSeparator(), "\n");
	}

	@Test
	public void usage() throws Exception {
		assertEquals(3, run("as Alice fenrinia").split("\n").length);
		assertEquals("[Alice] /fenrinia <player> <item> [ItemMeta...]\n", run("as Alice fenrinia stone"));
	}

	@Test
	public void fullStack() throws Exception {
		run("as Alice fenrinia James stone", "as Alice fenrinia me diamond_sword", "as Alice fenrinia -all ender_pearl",
				"as Alice fenrinia me wool:5");
		assertEquals("DIAMOND_SWORD x1 data 0\nENDER_PEARL x16 data 0\nWOOL x64 data 5\n", run("inv Alice"));
		assertEquals("STONE x64 data 0\nENDER_PEARL x16 data 0\n", run("inv James"));
	}

	@Test
	public void amount() throws Exception {
		// A colon in the amount argument splits amount from data value, so 5:14 gives five wool
		// with data 14.
		run("as Alice fenrinia me stone 32", "as Alice fenrinia James wool 5:14");
		assertEquals("STONE x32 data 0\n", run("inv Alice"));
		assertEquals("WOOL x5 data 14\n", run("inv James"));
	}

	@Test
	public void meta() throws Exception {
		assertEquals("", run("as Alice fenrinia me diamond_sword 1 name:&cBig_Sword%us%2 lore:&7first_line,second"
				+ " enchantments:sharp#5,unbreak itemflags:noattributes",
				"as Alice fenrinia me bow 1 nm:Bow lr:x ench:power#2 enchs:infinity itemflag:noenchant if:hide_destroys",
				"as Alice fenrinia me diamond_sword 1 enchantments:fireaspekt,fortune ench:silk_touch,arrow_infinite,protectproj"
				+ " enchs:looting,fireprotection,projectileprotection,blastprotection"
				+ " itemflags:nounbreakable itemflag:noenchants if:nolores"));
		assertEquals("DIAMOND_SWORD x1 data 0 \"§cBig Sword_2\" lore [§7first line, second] DAMAGE_ALL=5 DURABILITY=1 HIDE_ATTRIBUTES\n"
				+ "BOW x1 data 0 \"Bow\" lore [x] ARROW_DAMAGE=2 ARROW_INFINITE=1 HIDE_ENCHANTS HIDE_DESTROYS\n"
				+ "DIAMOND_SWORD x1 data 0 FIRE_ASPECT=1 LOOT_BONUS_BLOCKS=1 SILK_TOUCH=1 ARROW_INFINITE=1"
				+ " PROTECTION_PROJECTILE=1 LOOT_BONUS_MOBS=1 PROTECTION_FIRE=1 PROTECTION_EXPLOSIONS=1 HIDE_ENCHANTS HIDE_ATTRIBUTES HIDE_UNBREAKABLE\n", run("inv Alice"));
	}

	@Test
	public void shortAlias() throws Exception {
		// sgi reaches the same handler because aliases from plugin.yml are registered as names of
		// the command.
		run("as Alice sgi me stone");
		assertEquals("STONE x64 data 0\n", run("inv Alice"));
	}

	@Test
	public void senderWithoutPermissionGetsNothing() throws Exception {
		// A sender without the permission gets neither an item nor any message.
		assertEquals("", run("as James fenrinia James stone", "inv James"));
	}

	@Test
	public void badPlayerItemOrAmountIsAnswered() throws Exception {
		assertEquals("[Alice] Invalid player: Carol\n", run("as Alice fenrinia Carol stone"));
		assertEquals("[Alice] Invalid item: nosuch\n", run("as Alice fenrinia me nosuch 1"));
		assertEquals("[Alice] Invalid number.\n", run("as Alice fenrinia me stone lots"));
		// Only the last line gives anything: the unreadable amount is answered, but one stone is
		// still given.
		assertEquals("STONE x1 data 0\n", run("inv Alice"));
	}

	@Test
	public void badEnchantmentOrFlagIsAnsweredAndTheRestApplies() throws Exception {
		// The unknown enchantment and the unknown flag each get one reply, and the valid noenchant
		// flag listed after the bad one is still applied.
		assertEquals("[Alice] Invalid enchantment arguments.\n[Alice] Invalid itemflag.\n",
				run("as Alice fenrinia James bow 1 enchantments:nosuch if:nosuch,noenchant"));
		assertEquals("BOW x1 data 0 HIDE_ENCHANTS\n", run("inv James"));
	}
}
