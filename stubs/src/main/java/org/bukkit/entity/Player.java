// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player, who has every permission when op. What the player sees is printed to out: messages,
 * menus opened (each slot that shows a name) and menus closed.
 */
public class Player implements HumanEntity {
    private final UUID uniqueId = UUID.randomUUID();
    private final String name;
    private final boolean op;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private InventoryView openView;

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        out.println("[message] " + message);
    }

    /**
     * Every message sent to this player, oldest first.
     */
    public List<String> getMessages() {
        return messages;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The open menu's view, or null when none is open.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(inventory, this.inventory, this);
        out.println("[menu] " + openView.getTitle());
        printSlots(inventory);
        return openView;
    }

    public void closeInventory() {
        if (openView != null) out.println("[menu closed] " + openView.getTitle());
        openView = null;
    }

    /**
     * Prints each slot that holds something other than a nameless filler.
     */
    public void printSlots(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() == Material.AIR) continue;
            String itemName = item.hasItemMeta() ? item.getItemMeta().getDisplayName() : null;
            if (itemName == null || !ChatColor.stripColor(itemName).isEmpty()) out.println("  " + slot + ": " + item);
        }
    }
}
