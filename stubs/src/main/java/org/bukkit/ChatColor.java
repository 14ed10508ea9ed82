// Stand-in for the Bukkit API of a Minecraft server: the chat colour codes that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altColorChar into § wherever a colour or format code (0-9, a-f, k-o, r) follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i < text.length - 1; i++) {
			if (text[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(text[i + 1]) > -1) {
				// Bukkit also lower-cases the code letter.
				text[i] = '§';
			}
		}
		return new String(text);
	}
}
