// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public record Player(String getName, List<String> nodes) implements CommandSender {

    /**
     * Only listed nodes count; op status and defaults are ignored.
     */
    public boolean hasPermission(String node) {
        return nodes.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + getName + "] " + message);
    }

    public void kickPlayer(String reason) {
        Bukkit.getServer().online.remove(getName);
        System.out.println(getName + " was kicked: " + reason);
    }
}
