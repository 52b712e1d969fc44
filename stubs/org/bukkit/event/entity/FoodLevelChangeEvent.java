// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Has no cancelled state, unlike Bukkit's event, which listeners can cancel to keep the current
 * food level.
 */
public class FoodLevelChangeEvent {
  private final Player entity;
  private int level;

  public FoodLevelChangeEvent(Player entity, int level) { this.entity = entity; this.level = level; }
  public Player getEntity() { return entity; }
  public int getFoodLevel() { return level; }
  public void setFoodLevel(int level) { this.level = level; }
}
