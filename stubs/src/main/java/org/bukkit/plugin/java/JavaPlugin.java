// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    // set by the server from plugin.yml when it loads the plug-in
    public Map<String, Object> description;
    public File dataFolder;
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger((String) description.get("name"));
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    public FileConfiguration getConfig() {
        // With no config file this gives an empty config, so getInt reads 0. Bukkit's getConfig
        // also takes defaults from the bundled config.yml.
        if (config == null) {
            try (Reader reader = new FileReader(configFile())) {
                config = new FileConfiguration(new Yaml().load(reader));
            } catch (IOException e) {
                // no config file to read yet
                config = new FileConfiguration(new LinkedHashMap<>());
            }
        }
        return config;
    }

    public void saveDefaultConfig() throws IOException {
        if (!configFile().exists()) {
            Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile().toPath());
        }
    }

    public void saveConfig() throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> values = getConfig().values;
        try (Writer writer = new FileWriter(configFile())) {
            new Yaml(options).dump(values, writer);
        }
    }
}
