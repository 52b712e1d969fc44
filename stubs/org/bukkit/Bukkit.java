// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
  /**
   * Matches the exact name only, unlike Bukkit, whose getPlayer also accepts the start of an
   * online player's name.
   */
  public static Player getPlayer(String name) { return Server.console.players.get(name); }
  public static CommandSender getConsoleSender() { return System.out::println; }
}
