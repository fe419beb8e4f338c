// Bukkit API stand-in: see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    // plugin.yml, read through the class's own loader
    private final Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File("plugins", String.valueOf(description.get("name")));
    private final File configFile = new File(dataFolder, "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    public void onEnable() {
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Bukkit also skips unchanged states and runs onDisable when disabling.
        if (enabled) { onEnable(); }
    }

    public boolean isEnabled() { return enabled; }
    public File getDataFolder() { return dataFolder; }

    // The command that plugin.yml declares, else null.
    public PluginCommand getCommand(String name) {
        return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, key -> new PluginCommand()) : null;
    }

    // One object: the data folder's config.yml over the jar's.
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(configFile);
            new Yaml().<Map<String, Object>>load(getClass().getClassLoader().getResourceAsStream("config.yml")).forEach(config::addDefault);
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing.
            throw new RuntimeException(e);
        }
    }

    public void saveDefaultConfig() {
        // Writes the merged values rather than a verbatim copy of the jar's config.yml, which is
        // what Bukkit does.
        if (!configFile.exists()) { saveConfig(); }
    }
}
