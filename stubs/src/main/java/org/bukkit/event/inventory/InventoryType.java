// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER
}
