// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

/** Its folder is plugins/<name>. */
public abstract class JavaPlugin {

    public record Description(String getName, String getVersion) {
    }

    private Description description;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> yml) {
        description = new Description((String) yml.get("name"), String.valueOf(yml.get("version")));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach(
                (name, entries) -> commands.put(name, new Command(name, entries.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Description getDescription() {
        return description;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    private File file(String name) {
        return new File("plugins/" + description.getName(), name);
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Unlike Bukkit, the jar's config.yml is not applied as defaults.
     */
    public void reloadConfig() {
        config = new YamlConfiguration();
        try {
            config.load(file("config.yml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveConfig() {
        try {
            // Reads the field directly, so getConfig must have run first; Bukkit calls getConfig
            // here.
            config.save(file("config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveResource(String name, boolean replace) {
        try {
            if (replace || !file(name).exists()) {
                // No folders are created, unlike Bukkit, so the plugin folder must already exist.
                Files.write(file(name).toPath(), getClass().getResourceAsStream("/" + name).readAllBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
