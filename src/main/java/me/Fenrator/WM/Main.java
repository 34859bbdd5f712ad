/*
 * Plugin entry point: on enable it makes sure a config file exists, then registers the command
 * executor and the event listener. Both get this instance, so they read and write one shared
 * configuration. zpravy and perms are the lookups they use for message text and permission node
 * names.
 */
package me.Fenrator.WM;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public void onEnable() {
        // This runs before registration so the default file is on disk before any command or event
        // reads configuration.
        createCfg();
        this.getCommand("maintenance").setExecutor(new Prikazy(this));
        Bukkit.getPluginManager().registerEvents(new Eventy(this), this);
        Bukkit.getServer().getConsoleSender().sendMessage(" ");
        Bukkit.getServer().getConsoleSender().sendMessage(
                ChatColor.DARK_GREEN + this.getDescription().getName() + " > Plugin enabled! (v"
                        + this.getDescription().getVersion() + ")");
        Bukkit.getServer().getConsoleSender().sendMessage(" ");
    }

    public void onDisable() {
        Bukkit.getServer().getConsoleSender().sendMessage(" ");
        Bukkit.getServer().getConsoleSender().sendMessage(
                ChatColor.DARK_RED + this.getDescription().getName() + " > Plugin disabled! (v"
                        + this.getDescription().getVersion() + ")");
        Bukkit.getServer().getConsoleSender().sendMessage(" ");
    }

    /**
     * Looks up a message by config path and turns every & into §, the colour-code prefix the
     * Minecraft client reads; e.g. "&cHi" becomes "§cHi".
     */
    public String zpravy(String zprava) {
        return this.getConfig().getString(zprava).replaceAll("&", "§");
    }

    /**
     * Returns the raw string without colour conversion, because callers use it as a permission
     * node name.
     */
    public String perms(String nastaveni) {
        return this.getConfig().getString(nastaveni);
    }

    // Copies the bundled default config.yml into the plugin folder on first run.
    private void createCfg() {
        File configFile = new File("plugins/WMaintenance/config.yml");
        if (!configFile.exists()) {
            // mkdirs creates the plugin folder first so saveResource has somewhere to write the
            // bundled copy.
            configFile.getParentFile().mkdirs();
            Bukkit.getPluginManager().getPlugin("WMaintenance").saveResource("config.yml",
                    false);
        }
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
