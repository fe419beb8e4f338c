// Bukkit API stand-in: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// The API's entry point, and the server.
public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
        public boolean hasPermission(String permission) { return true; }
    };

    public static PluginManager getPluginManager() { return pluginManager; }
    public static CommandSender getConsoleSender() { return console; }

    // Runs a command line, without its slash.
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Matched case-sensitively, unlike Bukkit, which lowercases the label first.
        if (!commands.containsKey(words[0])) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Creates and enables the main class that the loader's plugin.yml names.
    public static JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        // Not a Bukkit method; the real server loads plugins itself.
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.setEnabled(true);
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, plugin.getCommand((String) name));
        }
        return plugin;
    }

    // Loads each jar named, then reads typed lines (see README.md).
    public static void main(String[] args) throws Exception {
        // Not part of Bukkit: a small interactive server that reads lines from standard input.
        for (String jar : args) {
            load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 3);
            if (line.startsWith("/")) {
                dispatchCommand(console, line.substring(1));
            } else if (words.length > 1) {
                Player player = players.computeIfAbsent(words[0], name -> new Player(name, () -> "world"));
                if (words[1].startsWith("/")) {
                    player.chat(line.substring(words[0].length() + 1));
                } else if (words.length > 2 && words[1].equals("goto")) {
                    player.setWorld(() -> words[2]);
                } else if (words.length > 2 && words[1].equals("perm")) {
                    player.permissions.add(words[2]);
                }
            }
        }
    }
}
