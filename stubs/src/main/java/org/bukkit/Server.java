// Stand-in for a Minecraft server and its Bukkit API: loads one plug-in from its jar or classes
// folder and runs console lines (join, as, place, inv, or a command typed at the console).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final PluginManager pluginManager = new PluginManager();
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PrintStream out;
	private final CommandSender console;
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		console = new CommandSender("CONSOLE", true, out);
		// Each new Server replaces the static one outright, whereas Bukkit.setServer refuses a
		// second server once one is set.
		Bukkit.server = this;
	}

	/** java -jar server.jar PLUGIN.jar, then console lines on standard input. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		Server server = new Server(out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (Exception e) {
				out.println("Error: " + e);
			}
		}
	}

	/** Reads plugin.yml, creates the main class, registers its commands and aliases, then enables it. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Command command = new Command(entry.getKey());
			commands.put(entry.getKey(), command);
			for (String alias : (List<String>) entry.getValue().get("aliases")) {
				commands.put(alias, command);
			}
		}
		plugin.onEnable();
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join":
			players.put(words[1].toLowerCase(), new Player(words[1], words.length > 2 && words[2].equals("op"), out, world));
			break;
		case "as":
			dispatch(Bukkit.getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "place":
			Player player = Bukkit.getPlayer(words[1]);
			ItemStack item = player.getInventory().getContents()[0];
			Block block = world.getBlockAt(new Location(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
			block.setTypeIdAndData(item.getType().getId(), (byte) item.getDurability(), false);
			pluginManager.callEvent(new BlockPlaceEvent(block, item, player));
			out.println("block " + block.getLocation() + " " + block.getTypeId() + ":" + block.getData());
			break;
		case "inv":
			for (ItemStack stack : Bukkit.getPlayer(words[1]).getInventory().getContents()) {
				out.println(stack);
			}
			break;
		default:
			dispatch(console, words);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + words[0]);
			return;
		}
		// The result of onCommand is dropped, and no permission named in plugin.yml is tested.
		// Bukkit's PluginCommand tests that permission first and sends the usage text when
		// onCommand returns false.
		plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
