// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
