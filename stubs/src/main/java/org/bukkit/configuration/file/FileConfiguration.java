// Bukkit API stand-in: see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// YAML values under dotted paths into nested sections.
public abstract class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public void save(File file) throws IOException {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (header + new Yaml(dumper).dump(values)).getBytes("UTF-8"));
    }

    public YamlConfigurationOptions options() { return options; }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value stays stored here, and save writes it out; Bukkit's set removes the key
        // instead.
        section.put(keys[keys.length - 1], value);
    }

    public boolean isSet(String path) { return get(path) != null; }

    public void addDefault(String path, Object value) {
        // Defaults go into the values themselves, so save writes them; Bukkit keeps them apart and
        // saves them only when copyDefaults is on.
        if (!isSet(path)) { set(path, value); }
    }

    public String getString(String path) { return isSet(path) ? get(path).toString() : null; }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean ? (Boolean) get(path) : def; }
    public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

    // A new list that the caller may change; empty when the key is missing.
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object item : (List<?>) get(path)) { list.add(item.toString()); }
        }
        return list;
    }
}
