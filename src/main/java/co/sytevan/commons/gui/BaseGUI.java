/*
 * Provides a chest-style menu skeleton. Subclasses register an Item and a click handler for each
 * slot. getInventory builds a fresh inventory that fills every slot with the default pane and then
 * places the registered items on top. Click events are routed back to the handler stored for the
 * clicked slot. Menus are recognised by their title, compared ignoring case. A per-player map of
 * inventory instances is kept for subclasses to fill and read.
 */
package co.sytevan.commons.gui;

import co.sytevan.commons.items.Item;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class BaseGUI implements GUI {

    /**
     * Shared across all BaseGUI instances. Each call to its build() returns the same ItemStack
     * held inside this one Item.
     */
    private static final Item BASE_ITEM = new Item(Material.BLACK_STAINED_GLASS_PANE).setName(ChatColor.RESET.toString());
    private final int rows;
    private final String title;
    /**
     * Both maps are keyed by slot index. An action may exist without an item (through addAction),
     * and it then fires on whatever default pane sits in that slot.
     */
    private final Map<Integer, GUIRunnable> guiActions;
    private final Map<Integer, Item> guiItems;
    private final Map<UUID, Inventory> playerInventoryInstances;

    public BaseGUI(int rows, String title) {
        this.rows = rows;
        guiActions = new HashMap<>();
        guiItems = new HashMap<>();
        playerInventoryInstances = new HashMap<>();
        this.title = title;
    }

    @Override
    public Item getDefaultItem() {
        return BASE_ITEM;
    }

    /**
     * Size is rows * 9, so 3 rows gives 27 slots, each set from getDefaultItem().build().
     */
    private ItemStack[] getBaseInventory() {
        ItemStack[] itemStacks = new ItemStack[rows * 9];

        for (int i = 0; i < itemStacks.length; i++) {
            itemStacks[i] = getDefaultItem().build();
        }

        return itemStacks;
    }

    @Override
    public Inventory getInventory() {
        // Holder is null, and a new inventory is built on every call. Later changes to guiItems
        // appear only in inventories created afterwards.
        Inventory inventory = Bukkit.createInventory(null, rows * 9, title);
        inventory.setContents(getBaseInventory());
        guiItems.keySet().forEach(key -> inventory.setItem(key, guiItems.get(key).build()));
        return inventory;
    }

    protected boolean isThisInventory(InventoryClickEvent event) {
        // Clicks in the player's own part of the view, or with no clicked inventory, are ignored
        // and left uncancelled. A match is cancelled here so items cannot be taken out of the
        // menu.
        if (event.getClickedInventory() != null && event.getClickedInventory().getType() != InventoryType.PLAYER && event.getView().getTitle().equalsIgnoreCase(title)) {
            event.setCancelled(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slots with no registered action do nothing, though the click was already cancelled by
     * isThisInventory.
     */
    protected void onItemClick(Player player, ItemStack itemStack, int slot) {
        if (guiActions.containsKey(slot)) guiActions.get(slot).onItemClick(slot, player, itemStack);
    }

    /**
     * Entry point for subclasses' click listeners. It assumes the clicker is a Player, since the
     * cast is unchecked.
     */
    protected void handleInventoryClick(InventoryClickEvent event) {
        if (isThisInventory(event))
            onItemClick((Player) event.getWhoClicked(), event.getCurrentItem(), event.getSlot());
    }

    protected boolean hasInventoryInstance(UUID player) {
        return playerInventoryInstances.containsKey(player);
    }

    protected Inventory getInventoryInstance(UUID player) {
        return playerInventoryInstances.get(player);
    }

    protected int getRows() {
        return rows;
    }

    protected String getTitle() {
        return title;
    }

    protected Map<Integer, GUIRunnable> getGuiActions() {
        return guiActions;
    }

    protected Map<Integer, Item> getGuiItems() {
        return guiItems;
    }

    protected Map<UUID, Inventory> getPlayerInventoryInstances() {
        return playerInventoryInstances;
    }

    /**
     * Reusing a slot replaces both its item and its action.
     */
    protected void addItem(int slot, Item item, GUIRunnable runnable) {
        guiItems.put(slot, item);
        guiActions.put(slot, runnable);
    }

    protected void addItem(int slot, ItemStack itemStack, GUIRunnable runnable) {
        addItem(slot, new Item(itemStack), runnable);
    }

    protected void addItem(int slot, ItemStack itemStack, GUIRunnable runnable, String name) {
        addItem(slot, new Item(itemStack).setName(name), runnable);
    }

    protected void addItem(int slot, Material material, GUIRunnable runnable) {
        addItem(slot, new Item(material), runnable);
    }

    protected void addItem(int slot, Material material, GUIRunnable runnable, String name) {
        addItem(slot, new Item(material).setName(name), runnable);
    }

    protected void addAction(int slot, GUIRunnable runnable) {
        guiActions.put(slot, runnable);
    }

    /**
     * Returns the stored instance when present. Otherwise it returns a new inventory from
     * getInventory without putting it into the map, so hasInventoryInstance stays false for that
     * player.
     */
    protected Inventory getOrCreate(UUID player) {
        Inventory result = playerInventoryInstances.get(player);
        if (result == null) result = getInventory();
        return result;
    }


}
