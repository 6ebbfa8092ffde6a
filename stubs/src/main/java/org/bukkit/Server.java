// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: its folder, plug-ins, commands, event and task dispatch.
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server(File folder) {
        this.folder = folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Reads the plugin.yml at descriptionFile, creates its main class from classLoader, registers
     * its commands and enables it, with plugins/<name>/ as its data folder.
     */
    public JavaPlugin loadPlugin(URL descriptionFile, ClassLoader classLoader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, classLoader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()), classLoader);
        // Only usage is read per command; Bukkit also applies aliases, description and permission.
        description.getCommands().forEach((name, info) -> commands.put(name, new PluginCommand(name, String.valueOf(info.getOrDefault("usage", "")))));
        plugins.add(plugin);
        // onLoad is never called here; Bukkit calls it before enabling.
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Runs a command line (without the slash) as the sender; false when no such command exists.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) return false;
        // Executor exceptions pass through as they are; Bukkit wraps them in CommandException.
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
