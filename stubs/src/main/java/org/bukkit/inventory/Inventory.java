// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Slots of item stacks; every stack put in is stored as a copy.
 */
public class Inventory {
    private final InventoryType type;
    private final ItemStack[] contents;
    private final String title;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.contents = new ItemStack[size];
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item == null ? null : item.clone();
    }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < contents.length; i++) setItem(i, i < items.length ? items[i] : null);
    }
}
