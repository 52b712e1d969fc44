// Stand-in for the Bukkit server: a console (see README).
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  public static Server console;
  public final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
  final Map<String, Player> players = new HashMap<>();
  private final Map<Listener, JavaPlugin> listeners = new HashMap<>();
  private final JavaPlugin plugin;

  public Server() throws ReflectiveOperationException {
    console = this;
    plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    enablePlugin(plugin);
  }
  public static void main(String[] args) throws ReflectiveOperationException {
    new Server();
    for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) console.type(in.nextLine());
  }
  public void type(String line) throws ReflectiveOperationException {
    String[] words = line.trim().split(" +");
    Player player = players.get(words[words[0].equals("food") ? 1 : 0]);
    if (words[0].equals("join")) {
      players.put(words[1], new Player() {
        public void sendMessage(String message) { System.out.println("[" + words[1] + "] " + message); }
        public boolean hasPermission(String name) { return List.of(words).subList(3, words.length).contains(name); }
        public String getName() { return words[1]; }
        public void setFoodLevel(int value) { sendMessage("food " + value); }
        public Location getLocation() { return () -> () -> words[2]; }
      });
    } else if (words[0].equals("food")) {
      var event = new FoodLevelChangeEvent(player, Integer.parseInt(words[2]));
      for (Listener listener : listeners.keySet()) {
        for (var method : listener.getClass().getMethods()) {
          if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
        }
      }
      player.setFoodLevel(event.getFoodLevel());
    } else {
      CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender() : player;
      String label = words[1].substring(1);
      // The boolean from onCommand is ignored here, unlike Bukkit, which sends the command's usage
      // text when it is false.
      if (description.getCommands().containsKey(label)) plugin.onCommand(sender, () -> label, label, Arrays.copyOfRange(words, 2, words.length));
    }
  }
  public Server getPluginManager() { return this; }
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }
  /**
   * Only drops the plugin's listeners here, while Bukkit's disablePlugin also calls the plugin's
   * onDisable.
   */
  public void disablePlugin(JavaPlugin plugin) { listeners.values().remove(plugin); }
  public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }
}
