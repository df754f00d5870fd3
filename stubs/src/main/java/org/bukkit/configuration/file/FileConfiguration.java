// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

// Each path is a key of the YAML file; SnakeYAML reads and writes it.
public abstract class FileConfiguration {
	/**
	 * Paths are whole map keys in this stub, whereas Bukkit splits them at dots into nested
	 * sections.
	 */
	protected Map<String, Object> root = new TreeMap<>();

	public String getString(String path, String def) {
		Object value = this.root.get(path);
		return value == null ? def : value.toString();
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		Object value = this.root.get(path);
		return value instanceof List ? (List<String>) value : new ArrayList<>();
	}

	public Vector getVector(String path, Vector def) {
		Map<?, ?> xyz = (Map<?, ?>) this.root.get(path);
		return xyz == null ? def : new Vector(((Number) xyz.get("x")).doubleValue(), ((Number) xyz.get("y")).doubleValue(), ((Number) xyz.get("z")).doubleValue());
	}

	public void set(String path, Object value) {
		if (value instanceof Vector) {
			Vector vector = (Vector) value;
			value = new TreeMap<>(Map.of("x", vector.getX(), "y", vector.getY(), "z", vector.getZ()));
		}
		this.root.put(path, value);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dump(this.root));
	}
}
