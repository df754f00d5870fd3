// Stand-in for the Bukkit API.
package org.bukkit.util;

public class Vector {
	/**
	 * Immutable, unlike Bukkit's mutable Vector.
	 */
	private final double x, y, z;

	public Vector() {
		this(0, 0, 0);
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}
}
