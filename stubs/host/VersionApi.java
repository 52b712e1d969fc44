// Stand-in for the Spigot version API on a loopback port. Arguments: <port> [<resource>=<version>...]
package host;

import java.net.*;
import java.util.*;

import com.sun.net.httpserver.HttpServer;

public class VersionApi {
  public static final Map<String, String> versions = new HashMap<>();
  public static HttpServer server;

  public static void main(String[] args) throws Exception {
    for (int i = 1; i < args.length; i++) versions.put(args[i].split("=")[0], args[i].split("=")[1]);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    server.createContext("/api/general.php", exchange -> {
      String form = new String(exchange.getRequestBody().readAllBytes());
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write(versions.getOrDefault(form.replaceAll("^(.*&)?resource=|&.*", ""), "").getBytes());
      exchange.close();
    });
    server.start();
  }
}
