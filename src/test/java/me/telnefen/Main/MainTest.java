/*
 * Drives the plugin through the Server console stub and checks what it prints. start deletes the
 * saved config, boots a fresh Server, joins three players and sends System.out into the buffer
 * that type clears and reads back. The http.proxy properties aim HTTP traffic at a loopback port,
 * and help later moves that port to a silent socket and then to the local VersionApi server.
 */
package me.telnefen.Main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.ServerSocket;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

import host.VersionApi;

class MainTest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final Path config = Path.of("plugins/NoFood/config.yml");

  @BeforeEach
  void start() throws Exception {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "1");
    Files.deleteIfExists(config);
    System.setOut(new PrintStream(out, true, "UTF-8"));
    new Server();
    // Join lines give the name, then the world, then the permissions. bob and eve hold only
    // nofood.nohungry, in world and nether. op holds the three command permissions but not
    // nohungry.
    type("join bob world nofood.nohungry", "join eve nether nofood.nohungry", "join op world nofood.docommand.reload nofood.docommand.toggle nofood.docommand.givefood");
  }

  private String type(String... lines) throws Exception {
    out.reset();
    for (String line : lines) Server.console.type(line);
    return out.toString("UTF-8");
  }

  @Test
  void enable() throws Exception {
    // delete, unlike deleteIfExists in start, throws if the file is missing, so it also checks
    // that the Server built in start saved the config again.
    Files.delete(config);
    new Server();
    assertEquals("§dNOFOOD §c>> §dAuthor : §6[telnefen] §fv §21.0\n", out.toString("UTF-8"));
    assertTrue(Files.exists(config));
  }

  @Test
  @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void help() throws Exception {
    assertEquals("", type("console /nh"));
    try (var silent = new ServerSocket(0)) {
      System.setProperty("http.proxyPort", "" + silent.getLocalPort());
      assertTrue(type("bob /nh x").contains("Config!\n[bob] \n[bob] New Version - §aCan't Connect"));
    }
    VersionApi.main(new String[] {"0", "13271=1.0"});
    System.setProperty("http.proxyPort", "" + VersionApi.server.getAddress().getPort());
    assertTrue(type("op /nh reload", "bob /nh").contains("Plugin - §cNoUpdate"));
    VersionApi.versions.put("13271", "2.0");
    assertTrue(type("op /nh reload", "bob /nh").contains("New Version - §a2.0\n[bob] https://"));
    VersionApi.server.stop(0);
  }

  @Test
  void reload() throws Exception {
    Files.writeString(config, "config:\n  enable: false\n");
    // bob lacks the reload permission, so the written enable: false has no effect and food is
    // still forced to 20 until op reloads.
    assertTrue(type("bob /nh reload", "food bob 5").matches("(?s).*Permission!.*food 20\n"));
    assertTrue(type("op /nh reload", "food bob 5").endsWith("Success!\n[bob] food 5\n"));
  }

  @Test
  void toggle() throws Exception {
    assertEquals("[bob] food 20\n", type("bob /nh off", "food bob 5"));
    assertTrue(type("op /nh off", "food bob 5").endsWith("§cOff\n[bob] food 5\n"));
    assertTrue(type("op /nh on", "food bob 5").endsWith("§aOn\n[bob] food 20\n"));
  }

  @Test
  void giveFood() throws Exception {
    assertTrue(type("op /nh givefood").contains("{Player}") && type("op /nh givefood zed").contains("not found!"));
    assertTrue(type("op /nh givefood bob").matches("\\[bob] food 20\n.*by §dop\n.*to bob §aSuccess!\n"));
  }

  @Test
  void foodListener() throws Exception {
    // Only bob gets 20: op lacks nofood.nohungry, and eve has it but is in nether.
    assertEquals("[bob] food 20\n[op] food 5\n[eve] food 5\n", type("food bob 5", "food op 5", "food eve 5"));
  }
}
