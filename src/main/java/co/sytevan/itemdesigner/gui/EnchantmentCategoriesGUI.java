/*
 * Shows a menu of enchantment category buttons and remembers, by player UUID, which category each
 * player last picked. Each category button writes its choice into enchantCategoryMap and then
 * opens the shared EnchantmentCategoryGUI. That GUI reads the choice back through
 * getEnchantCategoryMap to decide which enchantments to list. A bed button returns to the main
 * menu. The object registers itself as a Bukkit listener in its constructor and passes every click
 * event to the base class.
 */
package co.sytevan.itemdesigner.gui;

import co.sytevan.commons.gui.BaseGUI;
import co.sytevan.commons.items.Item;
import co.sytevan.itemdesigner.ItemDesigner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class EnchantmentCategoriesGUI extends BaseGUI {
    private final ItemDesigner plugin;
    private final List<Enchantment> enchantments;
    /**
     * Holds one category per player UUID, and picking a new category overwrites the old one. This
     * class only ever puts into the map.
     */
    private final Map<UUID, EnchantCategory> enchantCategoryMap;

    public EnchantmentCategoriesGUI(ItemDesigner plugin) {
        super(6, ChatColor.DARK_AQUA + "Enchant Categories");
        this.plugin = plugin;
        this.enchantments = Arrays.asList(Enchantment.values());

        // addItems runs before enchantCategoryMap is assigned. This works because the click
        // lambdas read the field only when a click arrives, which is after the constructor has
        // finished.
        addItems();

        // Registering with the plugin manager makes onInventoryClick receive the server's
        // inventory click events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

        enchantCategoryMap = new HashMap<>();
    }

    @Override
    public Inventory getInventory() {
        return super.getInventory();
    }

    @Override
    public Inventory getPersonalisedInventory(Player player) {
        // No per-player content is added here; the inventory is returned as getOrCreate gives it
        // for this UUID.
        return getOrCreate(player.getUniqueId());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Every click event is handed to the base class's handleInventoryClick.
        handleInventoryClick(event);
    }

    private void addItems() {
        addItem(10, new Item(Material.GOLDEN_SWORD)
                .setName(ChatColor.YELLOW + "Weapon Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the weapon enchants"), (slot, player, item) -> {
            // The choice must be stored before the next line. EnchantmentCategoryGUI looks this
            // player's category up in the map while building its inventory, and with no entry it
            // would find no enchantment list to show.
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.WEAPON);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(11, new Item(Material.GOLDEN_HOE).setName(ChatColor.YELLOW + "Tool Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the tool enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.TOOL);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(12, new Item(Material.GOLDEN_CHESTPLATE)
                .setName(ChatColor.YELLOW + "Armour Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the armour enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.ARMOUR);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(14, new Item(Material.TRIDENT)
                .setName(ChatColor.YELLOW + "Trident Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the trident enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.TRIDENT);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(15, new Item(Material.BOW)
                .setName(ChatColor.YELLOW + "Bow Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the bow enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.BOW);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(16, new Item(Material.CROSSBOW)
                .setName(ChatColor.YELLOW + "Crossbow Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the crossbow enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.CROSSBOW);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        // MISC receives every enchantment whose item target matches none of the other cases in
        // EnchantmentCategoryGUI.initCategories.
        addItem(30, new Item(Material.TOTEM_OF_UNDYING)
                .setName(ChatColor.YELLOW + "Misc Enchants")
                .setLore(ChatColor.WHITE + "Click to go to the misc enchants"), (slot, player, item) -> {
            enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.MISC);
            player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
        });
        addItem(32,
                new Item(Material.FISHING_ROD)
                        .setName(ChatColor.YELLOW + "Fishing rod Enchants")
                        .setLore(ChatColor.WHITE + "Click to go to the fishing rod enchants"),
                (slot, player, item) -> {
                    enchantCategoryMap.put(player.getUniqueId(), EnchantCategory.FISHING);
                    player.openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(player));
                });
        // The bed only navigates and leaves the player's stored category in the map as it was.
        addItem(
                37,
                new Item(Material.RED_BED).setName(ChatColor.RED + "Back to Main Menu")
                        .setLore(ChatColor.WHITE + "Click to go back to the main menu"),
                (slot, player, item) -> player.openInventory(plugin.getMenuGUI().getPersonalisedInventory(player)));
    }

    /**
     * EnchantmentCategoryGUI uses these values as the keys of its enchantment lists. A value that
     * no enchantment is sorted into has no list there.
     */
    enum EnchantCategory {WEAPON, TOOL, ARMOUR, TRIDENT, CROSSBOW, BOW, MISC, FISHING}

    /**
     * Returns the live map rather than a copy, so callers read and can change the same entries the
     * buttons write.
     */
    public Map<UUID, EnchantCategory> getEnchantCategoryMap() {
        return enchantCategoryMap;
    }
}
