// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
  boolean hasPermission(String name);
  String getName();
  void setFoodLevel(int value);
  Location getLocation();
}
