/*
 * Drives the maintenance plugin through the stub Server by feeding it console lines and comparing
 * captured standard output with exact expected text. Each test starts from a deleted config and a
 * freshly started server, with a player Ann holding wmaintenance.command. The run helper clears
 * the capture before every line, so only the last line's output is compared. The tests cover the
 * enable message, toggling and setting the flag, persistence across a restart, refusals and usage
 * text, kicking on join, and the ping MOTD.
 */
package me.Fenrator.WM;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

class MainTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final File config = new File("plugins/WMaintenance/config.yml");
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Deleting the file first makes the plugin write its default config again, so one test's
        // saved flag never reaches another.
        config.delete();
        // Every stub print goes through System.out, so this captures all output, including the
        // enable message printed during start.
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server();
        server.start();
        server.consoleLine("join Ann wmaintenance.command");
    }

    /** Runs console lines; returns what the last one printed. */
    private String run(String... lines) {
        for (String line : lines) {
            out.reset();
            server.consoleLine(line);
        }
        return out.toString(UTF_8);
    }

    private static String to(String player, String message) {
        return "[to " + player + "] §8[§cMaintenance§8] " + message + "\n";
    }

    @Test
    void enablesWithDefaultConfig() {
        assertTrue(out.toString(UTF_8).contains("[to console] §2WMaintenance > Plugin enabled! (v1.0)"));
        assertTrue(config.exists());
    }

    @Test
    void commandTogglesAndSets() {
        assertEquals(to("Ann", "§aMaintenance on."), run("Ann /maintenance"));
        assertEquals(to("Ann", "§cAlready on."), run("Ann /maintenance on"));
        assertEquals(to("Ann", "§aMaintenance off."), run("Ann /maintenance"));
        assertEquals(to("Ann", "§cAlready off."), run("Ann /maintenance off"));
        assertEquals(to("Ann", "§aMaintenance on."), run("Ann /maintenance on"));
    }

    @Test
    void savedFlagAndOwnersEditsHoldAfterRestart() throws Exception {
        run("Ann /maintenance on");
        // Editing the saved file and then starting a second server checks that both the on flag
        // and the edited message are read back.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("soon", "at noon"));
        server = new Server();
        server.start();
        assertEquals("MOTD: §cUnder maintenance.\n§7Back at noon.\n", run("ping"));
    }

    @Test
    void refusesConsoleUnpermittedPlayersAndBadArguments() {
        assertEquals("[to console] §cOnly players may use this.\n", run("maintenance on"));
        assertEquals(to("Bob", "§cNo permission."), run("join Bob", "Bob /maintenance"));
        assertEquals(to("Bob", "§cNo permission."), run("Bob /maintenance on"));
        assertEquals("MOTD: A Minecraft Server\n", run("ping"));
        // When the executor returns false, the stub Command follows the executor's own message
        // with the plugin.yml usage line.
        String usage = to("Ann", "§7Usage: /maintenance [on|off]") + "[to Ann] /maintenance [on|off]\n";
        assertEquals(usage, run("Ann /maintenance x"));
        assertEquals(usage, run("Ann /maintenance on off"));
    }

    @Test
    void joinDuringMaintenanceKicksAllButTheNode() {
        assertEquals("Bob joined the game\n", run("join Bob"));
        run("Ann /maintenance on");
        // Cy lacks wmaintenance.join, and the kick removes him from the online map, so no joined
        // line follows.
        assertEquals("Cy was kicked: §8[§cMaintenance§8] §cSorry Cy, come back later.\n", run("join Cy"));
        assertEquals(to("Dee", "§7Maintenance is on.") + "Dee joined the game\n", run("join Dee wmaintenance.join"));
    }

    @Test
    void pingShowsTheMotdOnlyDuringMaintenance() {
        assertEquals("MOTD: A Minecraft Server\n", run("ping"));
        run("Ann /maintenance on");
        assertEquals("MOTD: §cUnder maintenance.\n§7Back soon.\n", run("ping"));
    }
}
