// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Ignores owner, which Bukkit keeps as holder.
        return new Inventory(InventoryType.CHEST, size, title);
    }
}
