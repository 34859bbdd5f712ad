// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Paths are dotted, as in "Settings.Maintenance". */
public class YamlConfiguration {

    private Map<String, Object> root;

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            root = new Yaml().load(Files.readString(file.toPath()));
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        // Unlike Bukkit, missing parent folders are not created.
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // The parent section must already exist and the path must contain a dot, or this throws,
        // whereas Bukkit creates missing sections.
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }
}
