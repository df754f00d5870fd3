// Stand-in for the Bukkit API.
package org.bukkit.block;

// A copy of a sign block's lines; update() writes them to the block.
public class Sign {
	private final String[] blockLines;
	private final String[] lines;

	Sign(String[] blockLines) {
		this.blockLines = blockLines;
		this.lines = blockLines.clone();
	}

	public String getLine(int index) {
		return this.lines[index];
	}

	public void setLine(int index, String line) {
		this.lines[index] = line;
	}

	public void update() {
		System.arraycopy(this.lines, 0, this.blockLines, 0, this.lines.length);
	}
}
