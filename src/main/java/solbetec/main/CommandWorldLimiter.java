/*
 * Enables the plugin: starts bStats metrics and hands one shared configuration object to the event
 * listener and the cwl executor.
 */
package solbetec.main;

import solbetec.main.commands.CommandWorldLimiterCommand;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandWorldLimiter extends JavaPlugin{

    FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        int pluginId = 8161;
        final Metrics metrics = new Metrics(this, pluginId);
        Bukkit.getPluginManager().registerEvents(new EventsListener(config), this);
        getCommand("cwl").setExecutor(new CommandWorldLimiterCommand(config, this));

        // Defaults are applied after registration; handlers only read config later, when events
        // fire.
        config.options().copyDefaults(true);
        saveDefaultConfig();
    }

}
