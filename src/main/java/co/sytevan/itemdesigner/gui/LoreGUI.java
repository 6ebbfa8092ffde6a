/*
 * Lets a player view and remove the lore lines of the item they are designing, or request a new
 * one. Opened for a player, it shows up to 14 lore lines as papers in slots 10-16 and 19-25.
 * Clicking a paper removes that line from the player's Item and reopens the view. The map button
 * closes the inventory and asks ChatInput for a LORE line. The bed returns to the main menu.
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
import org.bukkit.inventory.ItemStack;

public class LoreGUI extends BaseGUI {
    private final ItemDesigner plugin;

    public LoreGUI(ItemDesigner plugin) {
        super(6, ChatColor.DARK_AQUA + "Lore");
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        addItems();
    }


    @Override
    public Inventory getInventory() {
        // The shared, non-personal inventory has its listing slots emptied, so it shows no
        // player's lore.
        Inventory result = super.getInventory();
        clearSlots(result);
        return result;
    }

    @Override
    public Inventory getPersonalisedInventory(Player player) {
        Inventory result = getOrCreate(player.getUniqueId());
        clearSlots(result);
        // Expects an Item already stored in getPlayerItems for this player.
        Item item = plugin.getPlayerItems().get(player.getUniqueId());
        for (int i = 0, k = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++, k++) {
                // hasLore is checked before getLore is read, and k limits the display to the first
                // 14 lines. Line k goes to slot (i + 1) * 9 + j + 1, which is the same slot whose
                // action removes index k.
                if (item.getItemMeta().hasLore() && k < item.getItemMeta().getLore().size() && k < 14) {
                    result.setItem(((i + 1) * 9) + j + 1,
                            new Item(Material.PAPER).setName(item.getItemMeta().getLore().get(k))
                                    .setLore(ChatColor.RED + "Click to remove").build());
                }
            }
        }
        return result;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        handleInventoryClick(event);
    }

    private void addItems() {
        for (int i = 0, k = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++, k++) {
                // k changes as the loop runs, so each lambda needs its own effectively final copy.
                // For example, slot 19 (i=1, j=0) gets finalK 7 and removes the eighth line.
                int finalK = k;
                addAction((i + 1) * 9 + j + 1, (slot, player, itemStack) -> {
                    // Empty or unnamed slots are ignored, so clicking past the last shown line
                    // removes nothing.
                    if (itemStack == null || itemStack.getType().equals(Material.AIR) || !itemStack.hasItemMeta() ||
                            !itemStack.getItemMeta().hasDisplayName()) return;
                    plugin.getPlayerItems().get(player.getUniqueId()).removeLoreLine(finalK);
                    // Reopening rebuilds the listing, so the lines after the removed one move back
                    // one slot and still match their slot's index.
                    player.openInventory(getPersonalisedInventory(player));
                });
            }
        }
        addItem(40,
                new Item(Material.MAP).setName(ChatColor.YELLOW + "Add Lore Line")
                        .setLore(ChatColor.WHITE + "Click to add a lore line", ChatColor.GRAY + "----------",
                                ChatColor.WHITE + "You'll be asked to put the", ChatColor.WHITE + "new line in chat",
                                ChatColor.WHITE + "'&' codes are supported"), (slot, player, item) -> {
                    player.sendMessage(ChatColor.GREEN + "Please enter the lore line!");
                    player.closeInventory();
                    // The new line comes from chat rather than from this GUI; the inventory is
                    // closed before the input is awaited.
                    plugin.getChatInput().awaitInput(player, ChatInput.TextInputType.LORE);
                });
        addItem(37,
                new Item(Material.RED_BED).setName(ChatColor.RED + "Back to Main Menu")
                        .setLore(ChatColor.WHITE + "Click to go back to the main menu"),
                (slot, player, item) -> player.openInventory(plugin.getMenuGUI().getPersonalisedInventory(player)));
    }

    /**
     * Uses the same slot formula as getPersonalisedInventory and addItems, so exactly the 14
     * listing slots are emptied.
     */
    private void clearSlots(Inventory inventory) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                inventory.setItem(((i + 1) * 9) + j + 1, new ItemStack(Material.AIR));
            }
        }
    }
}
