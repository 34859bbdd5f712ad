/*
 * Applies maintenance mode to player joins and to server-list pings. Both handlers read
 * Settings.Maintenance from the plugin's live configuration on each event, so a toggle saved by
 * the command applies to the very next join or ping. Joining players without the configured
 * permission are kicked, and the rest get a notice.
 */
package me.Fenrator.WM;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class Eventy implements Listener {

    private Main plugin;

    public Eventy(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMaintenanceJoin(PlayerJoinEvent e) {
        String prefix = plugin.zpravy("Messages.Prefix");
        if (plugin.getConfig().getBoolean("Settings.Maintenance")) {

            if (!e.getPlayer().hasPermission(plugin.perms("Permissions.Join"))) {
                e.getPlayer().kickPlayer(plugin.zpravy("Messages.Kick").replaceAll("%player%",
                        e.getPlayer().getName()).replaceAll("%prefix%", prefix));
            } else {
                e.getPlayer().sendMessage(plugin.zpravy("Messages.Join").replaceAll("%prefix%", prefix));

            }

        }
    }

    @EventHandler(priority = EventPriority.HIGH)

    public void onPing(ServerListPingEvent e) {
        if (plugin.getConfig().getBoolean("Settings.Maintenance")) {

            // The two MOTD lines are joined with a newline, which the client shows as the second
            // line of the server-list entry.
            e.setMotd(plugin.zpravy("Motd.Line1") + "\n" + plugin.zpravy("Motd.Line2"));

        }
    }
}
