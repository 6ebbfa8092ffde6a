/*
 * Main menu of the item designer. It shows a preview of the player's current Item plus buttons for
 * renaming, lore editing, enchanting and building. Rename closes the inventory and hands off to
 * ChatInput with type NAME. The lore and enchantment buttons open the personalised inventories of
 * LoreGUI and EnchantmentCategoriesGUI. The anvil gives the player a built copy of the Item. The
 * preview and the anvil read the player's Item from getPlayerItems by UUID, so an Item must be
 * stored for the player before the menu is opened.
 */
package co.sytevan.itemdesigner.gui;

import co.sytevan.commons.gui.BaseGUI;
import co.sytevan.commons.items.Item;
import co.sytevan.itemdesigner.ItemDesigner;
import co.sytevan.itemdesigner.input.ChatInput;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class MenuGUI extends BaseGUI {
    private final ItemDesigner plugin;

    public MenuGUI(ItemDesigner plugin) {
        super(6, ChatColor.DARK_AQUA + "ItemDesigner");
        this.plugin = plugin;
        addItems();
        // Registering makes onInventoryClick receive the server's inventory click events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public Inventory getPersonalisedInventory(Player player) {
        Inventory result = getOrCreate(player.getUniqueId());
        // Slot 13 is rewritten on every open, so the preview reflects edits made in the other
        // GUIs. addItems binds no action to this slot.
        result.setItem(13, plugin.getPlayerItems().get(player.getUniqueId()).build());
        return result;
    }

    private void addItems() {
        // Slot 29 starts a rename: the prompt is sent, the inventory closed, and ChatInput waits
        // for a NAME entry.
        addItem(29, new Item(Material.NAME_TAG).setName(ChatColor.YELLOW + "Rename")
                .setLore(ChatColor.WHITE + "Click to rename the item", ChatColor.GRAY + "----------",
                        ChatColor.WHITE + "You'll be asked to put the", ChatColor.WHITE + "item's name in chat",
                        ChatColor.WHITE + "'&' codes are supported"), (slot, player, item) -> {
            player.sendMessage(ChatColor.GREEN + "Please enter the name of the item!");
            player.closeInventory();
            plugin.getChatInput().awaitInput(player, ChatInput.TextInputType.NAME);
        });
        addItem(40,
                new Item(Material.ANVIL).setName(ChatColor.RED + "Build Item")
                        .setLore(ChatColor.WHITE + "Click to build the item", ChatColor.GRAY + "----------",
                                ChatColor.WHITE + "The item will be added to your inventory",
                                ChatColor.WHITE + "if there isn't space please drop something",
                                ChatColor.WHITE + "before you click the button"), (slot, player, item) -> {
                    // The designer Item is only read here, so it stays in getPlayerItems and can
                    // be edited further after building.
                    player.getInventory().addItem(plugin.getPlayerItems().get(player.getUniqueId()).build());
                    player.closeInventory();
                });
        addItem(33, new Item(Material.OAK_SIGN)
                .setName(ChatColor.YELLOW + "Change Lore")
                .setLore(ChatColor.WHITE + "Click to open the Lore GUI", ChatColor.GRAY + "----------",
                        ChatColor.WHITE + "This will take you to the Lore GUI",
                        ChatColor.WHITE + "this GUI lets you add/remove lore",
                        ChatColor.WHITE + "from the item"), (slot, player, item) -> player.openInventory(
                plugin.getLoreGUI().getPersonalisedInventory(player)));
        // Enchanting starts at the categories GUI, because the enchantment list needs a category
        // chosen there first.
        addItem(31, new Item(Material.ENCHANTING_TABLE)
                .setName(ChatColor.YELLOW + "Change Enchantments")
                .setLore(ChatColor.WHITE + "Click to open the Enchanting GUI", ChatColor.GRAY + "----------",
                        ChatColor.WHITE + "This will take you to the Enchanting GUI",
                        ChatColor.WHITE + "this GUI lets you add/remove enchantments",
                        ChatColor.WHITE + "from the item"),
                (slot, player, item) -> player.openInventory(plugin.getEnchantmentCategoriesGUI()
                        .getPersonalisedInventory(player)));
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Every click event is handed to the base class's handleInventoryClick.
        handleInventoryClick(event);
    }
}
