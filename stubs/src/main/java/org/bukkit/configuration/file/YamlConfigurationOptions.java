// Bukkit API stand-in: see README.md.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    // Defaults are always copied: they are loaded into the values.
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) { return this; }
}
