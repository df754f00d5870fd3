// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STICK, SIGN_POST, WALL_SIGN
}
