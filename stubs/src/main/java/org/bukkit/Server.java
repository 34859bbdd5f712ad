// Stand-in for the server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Runs the plugin on the class path; also its plugin manager. */
public class Server {

    private final Map<Method, Listener> handlers = new HashMap<>();
    public final Map<String, Player> online = new HashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public CommandSender getConsoleSender() {
        return message -> System.out.println("[to console] " + message);
    }

    public JavaPlugin getPlugin(String name) {
        return plugin.getDescription().getName().equals(name) ? plugin : null;
    }

    /**
     * The plugin argument and the annotation's priority are both ignored, and handlers sit in a
     * HashMap, so their call order is unspecified, unlike Bukkit, which orders them by
     * EventPriority.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    private void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void start() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(yml);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs a console line, as README lists them. */
    public void consoleLine(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], List.of(words).subList(2, words.length));
            online.put(words[1], player);
            callEvent(new PlayerJoinEvent(player));
            if (online.containsValue(player)) {
                System.out.println(words[1] + " joined the game");
            }
        } else if (words[0].equals("ping")) {
            ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
            callEvent(event);
            System.out.println("MOTD: " + event.getMotd());
        } else {
            int at = words.length > 1 && words[1].startsWith("/") ? 1 : 0;
            CommandSender sender = at == 1 ? online.get(words[0]) : getConsoleSender();
            String label = words[at].replaceFirst("^/", "");
            var command = plugin.getCommand(label);
            if (sender != null && command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            server.consoleLine(line);
        }
        server.stop();
    }
}
