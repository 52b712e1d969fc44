// Stand-in for the Bukkit API: plugin.yml's values.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile extends ConfigurationSection {
  public PluginDescriptionFile(InputStream in) { super(in); }
  public String getName() { return "" + get("name"); }
  public String getMain() { return "" + get("main"); }
  public String getVersion() { return "" + get("version"); }
  public Map<?, ?> getCommands() { return (Map<?, ?>) get("commands"); }
  /**
   * Reads only the author key, as a one-item list, while Bukkit also reads an authors list.
   */
  public List<String> getAuthors() { return List.of("" + get("author")); }
}
