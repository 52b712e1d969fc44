// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
  private final Path file = Path.of("plugins", getDescription().getName(), "config.yml");
  private ConfigurationSection config;

  public void onEnable() {}
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
  public Server getServer() { return Server.console; }
  public PluginDescriptionFile getDescription() { return Server.console.description; }
  public ConfigurationSection getConfig() {
    if (config == null) reloadConfig();
    return config;
  }
  /**
   * Loads only the file, or the bundled config.yml when the file is absent, while Bukkit's
   * reloadConfig also attaches the bundled file as defaults for missing keys.
   */
  public void reloadConfig() { load(false); }
  public void saveDefaultConfig() { if (Files.notExists(file)) load(true); }
  private void load(boolean save) {
    try (InputStream in = Files.exists(file) ? Files.newInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
      if (!save) config = new ConfigurationSection(in);
      else Files.copy(in, Files.createDirectories(file.getParent()).resolve("config.yml"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
