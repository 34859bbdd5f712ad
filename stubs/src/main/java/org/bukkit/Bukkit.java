// Bukkit API stand-in.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Returns the Server itself, unlike Bukkit's separate PluginManager.
     */
    public static Server getPluginManager() {
        return server;
    }
}
