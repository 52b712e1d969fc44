// Stand-in for the Bukkit API: YAML values under dotted paths.
package org.bukkit.configuration;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
  private final Map<String, Object> values;

  public ConfigurationSection(InputStream in) { values = new Yaml().load(in); }
  protected Object get(String path) {
    Object value = values;
    for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    return value;
  }
  /**
   * A path without a dot, or with a missing parent, fails here, while Bukkit's set accepts
   * top-level keys and creates missing sections.
   */
  public void set(String path, Object value) {
    int dot = path.lastIndexOf('.');
    ((Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
  }
  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
  public List<String> getStringList(String path) { return get(path) instanceof List ? (List<String>) get(path) : List.of(); }
}
