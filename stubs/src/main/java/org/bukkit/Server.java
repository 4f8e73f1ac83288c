// Stand-in for the Minecraft server and its Bukkit API, not the real server: it loads plug-ins, ticks their tasks and reads console lines.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    private final File folder;
    private final CommandSender console = new CommandSender("Server");
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Each new Server replaces the one Bukkit returns, unlike Bukkit, whose setServer refuses
        // a second server.
        Bukkit.server = this;
    }

    // reads plugin.yml from the loader, creates the main class and enables it
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
        plugins.add(plugin);
        plugin.onEnable();
    }

    // the stand-in server is its own plug-in manager
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        // The first run comes on the first tick() at or after delay ticks from now. Nothing is
        // returned, while Bukkit's scheduler returns a BukkitTask.
        tasks.add(new Task(runnable, ticks + delay, period));
    }

    public void tick() {
        for (Task task : tasks) {
            if (ticks >= task.next) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        ticks++;
    }

    public Player getPlayer(String name) {
        // Only a whole name matches here, case ignored, unlike Bukkit, whose getPlayer also
        // matches the start of a name.
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins) {
            Map<?, ?> commands = (Map<?, ?>) plugin.description.get("commands");
            if (commands != null && commands.containsKey(label)) {
                if (!plugin.onCommand(sender, new Command(label), label, args)) {
                    // The usage text is sent as written, while Bukkit replaces <command> in it
                    // with the label.
                    sender.sendMessage(String.valueOf(((Map<?, ?>) commands.get(label)).get("usage")));
                }
                return true;
            }
        }
        if (label.equals("say")) {
            broadcastMessage("[" + sender.getName() + "] " + String.join(" ", args));
            return true;
        }
        sender.sendMessage("Unknown command: " + label);
        return false;
    }

    // runs one console line; false once the server stops
    public boolean console(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "join":
                if (getPlayer(words[1]) == null) {
                    Player player = new Player(words[1], words.length > 2 ? words[2] : words[1]);
                    players.put(words[1].toLowerCase(), player);
                    callEvent(new PlayerJoinEvent(player));
                }
                break;
            case "quit":
                // The player is removed without a PlayerQuitEvent, which Bukkit fires when a
                // player leaves.
                players.remove(words[1].toLowerCase());
                break;
            case "hit":
                callEvent(new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2])));
                break;
            case "kill":
                getPlayer(words[2]).killer = getPlayer(words[1]);
                callEvent(new PlayerDeathEvent(getPlayer(words[2])));
                break;
            case "chat":
                chat(getPlayer(words[1]), words[2]);
                break;
            case "list":
                players.values().forEach(this::list);
                break;
            case "stop":
                plugins.forEach(JavaPlugin::onDisable);
                return false;
            default:
                dispatchCommand(console, line);
        }
        return true;
    }

    private void chat(Player player, String text) throws Exception {
        if (text.startsWith("/")) {
            dispatchCommand(player, text.substring(1));
            return;
        }
        // The event runs synchronously on the calling thread and cannot be cancelled, so the line
        // is always broadcast. Bukkit fires player chat asynchronously and honours cancellation.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        callEvent(event);
        broadcastMessage(String.format(event.format, player.getDisplayName(), text));
    }

    // a player with the team it is on and its below-name score, as its scoreboard shows them
    private void list(Player player) {
        String entry = player.getName();
        String line = entry;
        if (player.scoreboard != null) {
            for (Team team : player.scoreboard.teams) {
                if (team.entries.contains(entry)) {
                    line += " team " + team.name;
                }
            }
            for (Objective objective : player.scoreboard.objectives) {
                if (objective.slot == DisplaySlot.BELOW_NAME && objective.scores.containsKey(entry)) {
                    line += " " + objective.displayName + " " + objective.scores.get(entry).score;
                }
            }
        }
        console.sendMessage(line);
    }

    // run in a server folder: loads plugins/*.jar, then reads console lines and ticks 20 times a second
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        Server server = new Server(folder, System.out);
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.currentTimeMillis();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            try {
                if (line == null) {
                    server.tick();
                    nextTick += 50;
                } else if (!server.console(line)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }
}
