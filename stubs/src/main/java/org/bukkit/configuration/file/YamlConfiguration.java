// Bukkit API stand-in: see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    // Empty when the file is missing.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                configuration.values.putAll(new Yaml().load(in));
            } catch (IOException e) {
                // Bukkit logs read errors and returns the configuration instead of throwing.
                throw new UncheckedIOException(e);
            }
        }
        return configuration;
    }
}
