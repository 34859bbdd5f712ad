/*
 * Handles the maintenance command for players: no argument toggles Settings.Maintenance, on or off
 * sets it, and anything else gets the usage message. Console senders are refused before any
 * argument is read. zapnout and vypnout each check the current flag first, so asking for the state
 * already set only sends a notice. A real change is written with saveConfig and then reloaded, and
 * the join and ping listeners see it on their next read.
 */
package me.Fenrator.WM;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Prikazy implements Listener, CommandExecutor {

    private Main plugin; 

    public Prikazy(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {
        if (!(sender instanceof Player)) {

            sender.sendMessage(plugin.zpravy("Messages.Console"));
            return true;
        }
        String prefix = plugin.zpravy("Messages.Prefix");
        Player p = (Player) sender;

        // With no arguments the current flag picks the direction: if maintenance is on it is
        // turned off, otherwise it is turned on.
        if (args.length == 0) {
            if (!p.hasPermission(plugin.perms("Permissions.Command"))) {
                p.sendMessage(plugin.zpravy("Messages.Permission").replaceAll("%prefix%", prefix));
                return true;
            }
            if (plugin.getConfig().getBoolean("Settings.Maintenance")) {

                vypnout(p);
                return true;
            }
            zapnout(p);
            return true;
        } else if (args.length == 1) {
            if (!p.hasPermission(plugin.perms("Permissions.Command"))) {
                p.sendMessage(plugin.zpravy("Messages.Permission").replaceAll("%prefix%", prefix));
                return true;
            }
            if (args[0].equalsIgnoreCase("on")) {
                zapnout(p);
                return true;
            } else if (args[0].equalsIgnoreCase("off")) {
                vypnout(p);
                return true;
            } else {
                // An unknown argument falls through to return false after this message, which
                // Bukkit treats as a failed command and answers with the usage text from the
                // plugin description as well.
                sender.sendMessage(plugin.zpravy("Messages.Usage").replaceAll("%prefix%", prefix).replaceAll("%cmd%",
                        cmd.getName()));
            }

        } else {
            sender.sendMessage(plugin.zpravy("Messages.Usage").replaceAll("%prefix%", prefix).replaceAll("%cmd%",
                    cmd.getName()));
        }
        return false;
    }

    private void zapnout(Player p) {
        String prefix = plugin.zpravy("Messages.Prefix");
        if (!(plugin.getConfig().getBoolean("Settings.Maintenance"))) {
            p.sendMessage(plugin.zpravy("Messages.OnMsg").replaceAll("%prefix%", prefix));
            // The flag is set in memory, saved to disk and then reloaded, so the in-memory config
            // and the file hold the same value; the player's message goes out before the write.
            plugin.getConfig().set("Settings.Maintenance", true);
            plugin.saveConfig();
            plugin.reloadConfig();

        } else {
            p.sendMessage(plugin.zpravy("Messages.AlreadyOn").replaceAll("%prefix%", prefix));
        }
    }

    private void vypnout(Player p) {
        String prefix = plugin.zpravy("Messages.Prefix");
        if (plugin.getConfig().getBoolean("Settings.Maintenance")) {
            p.sendMessage(plugin.zpravy("Messages.OffMsg").replaceAll("%prefix%", prefix));
            // Mirrors zapnout: the flag only changes when maintenance is currently on, and it is
            // persisted and reloaded the same way.
            plugin.getConfig().set("Settings.Maintenance", false);
            plugin.saveConfig();
            plugin.reloadConfig();

        } else {
            p.sendMessage(plugin.zpravy("Messages.AlreadyOff").replaceAll("%prefix%", prefix));
        }
    }

}
