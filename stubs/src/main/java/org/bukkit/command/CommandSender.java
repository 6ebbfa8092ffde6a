// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);
}
