// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE, GREEN, RED, GOLD;

	// The section sign and the colour's code.
	@Override
	public String toString() {
		return "\u00A7" + "1ac6".charAt(ordinal());
	}
}
