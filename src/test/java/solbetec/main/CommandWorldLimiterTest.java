/*
 * Drives the CommandWorldLimiter plugin end to end on the in-process org.bukkit server. start()
 * deletes the saved config and points System.out at OUT before loading the plugin. Players and the
 * console print every message they receive, so said() can reset OUT, run one step and return
 * exactly what that step printed. chat() and enterHub() are the two steps a player takes. All
 * tests share the one loaded plugin, its live config and its config.yml on disk, so settings that
 * one test changes stay in place for the others.
 */
package solbetec.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The jobs of ../shared/jobs.md on the stand-in server, in target/, surefire's working directory.
class CommandWorldLimiterTest {
    /**
     * Shared by every test, so said() resets it before each step.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final Path CONFIG = Paths.get("plugins/CommandWorldLimiter/config.yml");
    static CommandWorldLimiter plugin;

    /**
     * Lets a step throw the ReflectiveOperationException that chat and setWorld declare.
     */
    interface Step { void run() throws Exception; }

    static String said(Step step) throws Exception {
        OUT.reset();
        step.run();
        // Decoded as UTF-8 to match the PrintStream, so the § colour codes compare intact.
        return OUT.toString("UTF-8");
    }

    static String chat(Player player, String message) throws Exception {
        return said(() -> player.chat(message));
    }

    static String enterHub(Player player) throws Exception {
        // This first move is not captured, so the captured move is always a change into hub,
        // whatever world the player was in before.
        player.setWorld(() -> "world");
        return said(() -> player.setWorld(() -> "hub"));
    }

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // Runs before load, so anything printed while the plugin enables is captured too, and
        // autoflush pushes each println into OUT.
        System.setOut(new PrintStream(OUT, true, "UTF-8"));
        plugin = (CommandWorldLimiter) Bukkit.load(CommandWorldLimiterTest.class.getClassLoader());
    }

    @Test
    void startWritesBothConfigsAndALaterStartReadsEdits() throws Exception {
        assertTrue(new String(Files.readAllBytes(Paths.get("plugins/bStats/config.yml"))).contains("serverUuid: "));
        // The file's value beats the jar default, since defaults only fill keys that are missing.
        Files.write(CONFIG, new String(Files.readAllBytes(CONFIG)).replace("info_to_player: true", "info_to_player: false").getBytes());
        assertFalse(new CommandWorldLimiter().config.getBoolean("info_to_player"));
    }

    @Test
    void forbiddenCommandIsStoppedInItsWorldUnlessBypassed() throws Exception {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "cwl add arena home");
        Player player = new Player("p", () -> "arena");
        assertEquals("[p] §cThis command is forbidden in this world\n", chat(player, "/home set"));
        // A namespace prefix and upper case still match the listed command.
        assertTrue(chat(player, "/x:HOME").contains("forbidden"));
        // Allowed commands are dispatched, and Unknown command only means that no command is
        // registered under that name.
        assertTrue(chat(player, "/spawn").contains("Unknown command"));
        assertTrue(chat(new Player("p", () -> "lobby"), "/home").contains("Unknown command"));
        // Player grants no wildcards by itself, so the plugin checks each pattern.
        for (String permission : new String[] {"commandworldlimiter.*", "commandworldlimiter.world.*", "commandworldlimiter.world.arena"}) {
            Player bypass = new Player("p", () -> "arena");
            bypass.permissions.add(permission);
            assertTrue(chat(bypass, "/home").contains("Unknown command"), permission);
        }
    }

    @Test
    void enteringAWorldToldItsCommandsUpToTheMaximum() throws Exception {
        plugin.config.set("forbidden_commands.hub", java.util.Arrays.asList("/a", "/b"));
        Player player = new Player("p", () -> "world");
        plugin.config.set("info_commands_max", 1);
        assertEquals("[p] §eForbidden commands in this world:\n[p] /a\n", enterHub(player));
        // A negative maximum does not cut the list.
        plugin.config.set("info_commands_max", -1);
        assertTrue(enterHub(player).endsWith("[p] /a\n[p] /b\n"));
        plugin.config.set("info_to_player", false);
        assertEquals("", enterHub(player));
        plugin.config.set("info_to_player", true);
        player.permissions.add("commandworldlimiter.world.hub");
        assertEquals("", enterHub(player));
    }

    @Test
    void helpNeedsNoPermission() throws Exception {
        Player player = new Player("p", () -> "world");
        assertTrue(chat(player, "/cwl").contains("/cwl add <world> <command>"));
        assertEquals(chat(player, "/cwl"), chat(player, "/cwl help"));
    }

    @Test
    void addNeedsPermissionSavesAndTellsWhenListed() throws Exception {
        Player player = new Player("p", () -> "world");
        assertTrue(chat(player, "/cwl add pvp fly").contains("don't have permission"));
        player.permissions.add("commandworldlimiter.command.add");
        assertTrue(chat(player, "/cwl add pvp fly").contains("now forbidden in world §epvp"));
        // Typed without a slash but saved with one, straight to disk.
        assertTrue(new String(Files.readAllBytes(CONFIG)).contains("- /fly"));
        assertTrue(chat(player, "/cwl add pvp fly").contains("is already in list"));
    }

    @Test
    void removeNeedsPermissionAndTellsWhenNotListed() throws Exception {
        Player player = new Player("p", () -> "farm");
        assertTrue(chat(player, "/cwl remove farm tp").contains("don't have permission"));
        player.permissions.add("commandworldlimiter.command.*");
        chat(player, "/cwl add farm tp");
        assertTrue(chat(player, "/cwl remove farm tp").contains("now allowed in world §efarm"));
        assertTrue(chat(player, "/tp").contains("Unknown command"));
        assertTrue(chat(player, "/cwl remove farm tp").contains("is not in list"));
    }

    @Test
    void wrongUsageIsTold() throws Exception {
        // Sent by the console, which holds every permission, so only the argument count is wrong.
        for (String line : new String[] {"cwl list", "cwl add arena", "cwl list a b"}) {
            assertTrue(said(() -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line)).contains("Incorrect usage"), line);
        }
    }
}
