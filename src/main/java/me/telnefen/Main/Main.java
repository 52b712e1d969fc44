/*
 * Keeps players' hunger full in the worlds listed in the config, and provides an /nh command to
 * toggle that mode, refill a named player's food, reload the plugin or show help. onEnable checks
 * for updates, loads the config and registers this class as its own event listener. The food-level
 * handler and the on/off subcommands share the in-memory config section, so a toggle takes effect
 * on the next hunger change. The help text reports the update result stored at enable time.
 */
package me.telnefen.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
    
   /**
    * Read by the food handler and changed by the on/off subcommands; replaced on reload.
    */
   private ConfigurationSection configsection;
   /**
    * Holds "NoUpdate", a newer version string, or the connection-failure message.
    */
   private String checkUpdate;
    
    @Override
    public void onEnable() {
        // Blocks enabling until the HTTP reply arrives or a 5-second connect or read timeout
        // passes.
        checkUpdate = getUpdateChecker();
        configsection = getConfig();
        // Writes the bundled config file only when none exists on disk.
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getConsoleSender().sendMessage("§dNOFOOD §c>> §dAuthor : §6" + getDescription().getAuthors()+ " §fv §2" + getDescription().getVersion());
    }
    public void PluginMessage(Player p, String msg){
        p.sendMessage("§c§lNoFood §7§l>> " + msg);
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {

        // Returning false makes Bukkit print the command's usage text.
        if (!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        if (!cmd.getName().equalsIgnoreCase("nh")) {
            return false;
        }
        
        // With no argument the help is shown, and lowercasing lets "Reload" match "reload".
        String subCommand = arg.length > 0 ? arg[0].toLowerCase() : "help";

        switch (subCommand) {
            case "reload":
                if (!p.hasPermission("nofood.docommand.reload")) {
                    PluginMessage(p, "§4You don't have Permission!");
                    return false;
                }
                reloadConfig();
                configsection = getConfig();
                // Disabling and re-enabling runs onEnable again, which reloads the config section
                // and repeats the update check.
                getServer().getPluginManager().disablePlugin(this);
                getServer().getPluginManager().enablePlugin(this);
                PluginMessage(p, "§aReload Success!");
                return true;
            case "on":
                if (!p.hasPermission("nofood.docommand.toggle")) {
                    return false;
                }
                // This changes only the loaded config; nothing writes it to the file here, so a
                // reload restores the file's value.
                configsection.set("config.enable", true);
                PluginMessage(p , "NoFoodMode §aOn");
                return true;  
            case "off":
                if (!p.hasPermission("nofood.docommand.toggle")) {
                    return false;
                }
                configsection.set("config.enable", false);
                PluginMessage(p , "NoFoodMode §cOff");
                return true;
            case "givefood":
                if (!p.hasPermission("nofood.docommand.givefood")) {
                    return false;
                }
                // The target player's name must be given as the second argument.
                if(arg.length < 2){
                    PluginMessage(p, "§4/nh givefood §l{Player}");
                    return false;
                }
                if (Bukkit.getPlayer(arg[1]) == null) {
                    PluginMessage(p, "Player §cnot found!");
                    return false;
                }
                Player target = Bukkit.getPlayer(arg[1]);
                // 20 is a full hunger bar.
                target.setFoodLevel(20);
                PluginMessage(target, "§fYou has been receive §6Food §fGive by §d" + p.getName());
                PluginMessage(p , "§fGive food to " + target.getName() + " §aSuccess!");
                return true;
                
            // Unknown subcommands fall through to the help text, the same as no argument.
            default:
                break;
        }
        p.sendMessage("§6=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        p.sendMessage("");
        p.sendMessage("/nh givefood {Player} §c- §dSet fullfood for Player");
        p.sendMessage("/nh reload §c- §dReload Config!");
        p.sendMessage("");
        // Every other stored value, including the failure message, takes the else branch, which
        // queries the server again for the version it shows.
        if(checkUpdate.equalsIgnoreCase("NoUpdate")){
         p.sendMessage("Plugin - §cNoUpdate");
        }else{
        p.sendMessage("New Version - §a" + getUpdateChecker());
        p.sendMessage("https://www.spigotmc.org/resources/nofood.13271/");
        }
        p.sendMessage("");
        p.sendMessage("§6=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        return true;
    }
    
    @EventHandler
    public void PlayerFoodLevel(FoodLevelChangeEvent e){
     // The checks run in order: permission, then world, then the enable flag. The first one that
     // fails leaves the event's new food level unchanged.
     Player p = (Player) e.getEntity();
      if(!p.hasPermission("nofood.nohungry"))return;
      // The world name must exactly match an entry in the list, including case.
      if(!getWorldSupport().contains(p.getLocation().getWorld().getName()))return;
      if(!configsection.getBoolean("config.enable"))return;
      // Overriding the new level with 20 means food never drops.
      e.setFoodLevel(20);
    }
    
    // Asks the Spigot API for the latest version; "NoUpdate" when it matches the running one
    private String getUpdateChecker(){
        
        try {
        HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
         con.setConnectTimeout(5000);
         con.setReadTimeout(5000);
         con.setDoOutput(true);
         con.setRequestMethod("POST");
         // The server's reply is read only up to its first line, which is taken as the latest
         // version.
         con.getOutputStream().write("key=YOUR_SPIGOT_API_KEY&resource=13271".getBytes("UTF-8"));
         String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
         con.disconnect();
         // The comparison ignores case, so a reply equal to the version in plugin.yml counts as no
         // update.
         if(getDescription().getVersion().equalsIgnoreCase(version))return "NoUpdate";
         return version;
        } catch (Exception ex) {
            return "Can't Connect to CheckUpdate!";
        }
     }
    public List<String> getWorldSupport(){
        List<String> WorldList = new ArrayList<>();
            // A missing key gives an empty list, so no world qualifies.
            for( String WorldName : configsection.getStringList("config.worldsupport") ) {
                WorldList.add(WorldName);
            }
    return WorldList;
    }
}
