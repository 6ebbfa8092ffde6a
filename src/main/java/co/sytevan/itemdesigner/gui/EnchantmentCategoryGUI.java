/*
 * Lists the enchantments of the category a player chose and starts a chat prompt for the level of
 * the one they click. At construction, every enchantment is sorted into a per-category list by its
 * item target. When opened for a player, it reads the player's category from
 * EnchantmentCategoriesGUI and the player's Item from the plugin. It then fills up to 14 slots
 * with papers named after each enchantment key, each showing the current level. Clicking a paper
 * turns its name back into the enchantment, stores it per player in currentPlayerEnchantment and
 * calls the plugin's ChatInput with type ENCHANTMENT_LEVEL.
 */
package co.sytevan.itemdesigner.gui;

import co.sytevan.commons.gui.BaseGUI;
import co.sytevan.commons.items.Item;
import co.sytevan.itemdesigner.ItemDesigner;
import co.sytevan.itemdesigner.input.ChatInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EnchantmentCategoryGUI extends BaseGUI {
    private final ItemDesigner plugin;
    /**
     * Built once in initCategories. A category that received no enchantments has no key, so get
     * returns null for it.
     */
    private final Map<EnchantmentCategoriesGUI.EnchantCategory, List<Enchantment>> categories;
    /**
     * Holds the latest enchantment each player clicked, by UUID; a later click replaces it. Other
     * code reads it through getCurrentPlayerEnchantment.
     */
    private final Map<UUID, Enchantment> currentPlayerEnchantment;

    public EnchantmentCategoryGUI(ItemDesigner plugin) {
        super(6, ChatColor.DARK_AQUA + "Enchant");
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // addItems runs before categories exists. Its lambdas never read that map, so the slot
        // actions do not depend on the lists.
        addItems();
        categories = new HashMap<>();
        currentPlayerEnchantment = new ConcurrentHashMap<>();

        // initCategories must run after categories is assigned, because registerEnchant writes
        // into it.
        initCategories();
    }

    private void initCategories() {
        // Each enchantment lands in exactly one category. For example, a target of ARMOR_FEET
        // falls through the grouped cases to ARMOUR, and any target not named in a case goes to
        // MISC.
        Arrays.stream(Enchantment.values()).forEach(enchantment -> {
            switch (enchantment.getItemTarget()) {

                case ARMOR:
                case ARMOR_FEET:
                case ARMOR_HEAD:
                case ARMOR_LEGS:
                case ARMOR_TORSO:
                case WEARABLE:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.ARMOUR, enchantment);
                    break;
                case WEAPON:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.WEAPON, enchantment);
                    break;
                case TOOL:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.TOOL, enchantment);
                    break;
                case TRIDENT:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.TRIDENT, enchantment);
                    break;
                case BOW:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.BOW, enchantment);
                    break;
                case CROSSBOW:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.CROSSBOW, enchantment);
                    break;
                case FISHING_ROD:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.FISHING, enchantment);
                    break;
                default:
                    registerEnchant(EnchantmentCategoriesGUI.EnchantCategory.MISC, enchantment);
                    break;
            }
        });
    }

    public void registerEnchant(EnchantmentCategoriesGUI.EnchantCategory category, Enchantment enchantment) {
        // Creates the list the first time a category is used. Registering the same enchantment
        // twice would list it twice.
        if (!categories.containsKey(category)) categories.put(category, new ArrayList<>());
        categories.get(category).add(enchantment);
    }

    @Override
    public Inventory getInventory() {
        return super.getInventory();
    }

    @Override
    public Inventory getPersonalisedInventory(Player player) {
        Inventory result = getOrCreate(player.getUniqueId());
        // The 14 listing slots are emptied first. If getOrCreate hands back the same inventory,
        // papers from a longer category shown earlier would otherwise stay in slots this list does
        // not fill.
        clearSlots(result);
        // Expects an Item in getPlayerItems and a category in the categories GUI map for this
        // player. The category map is filled by the button that opens this GUI.
        Item item = plugin.getPlayerItems().get(player.getUniqueId());
        List<Enchantment> enchantments =
                categories.get(plugin.getEnchantmentCategoriesGUI().getEnchantCategoryMap().get(player.getUniqueId()));
        // i picks the row and j the column, giving slot (i + 1) * 9 + j + 1. For example, i=0, j=0
        // is slot 10 and i=1, j=6 is slot 25, so the papers fill 10-16 and 19-25. k counts
        // enchantments across both rows, so at most 14 are shown and the rest of a longer list is
        // left out.
        for (int i = 0, k = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++, k++) {
                if (k < enchantments.size() && k < 14) {
                    // The level stays 0 when the item's meta lacks this enchantment.
                    int enchantmentLevel = 0;
                    Enchantment enchantment = enchantments.get(k);
                    if (item.getItemMeta().hasEnchant(enchantment)) {
                        enchantmentLevel = item.getItemMeta().getEnchantLevel(enchantment);
                    }
                    // The paper's name is the key without its namespace, for example fire_aspect
                    // shown as "fire aspect". It is prefixed with ChatColor.RESET, which the click
                    // handler's stripColor removes before the lookup.
                    result.setItem(((i + 1) * 9) + j + 1,
                            new Item(Material.PAPER).setName(ChatColor.RESET +
                                    enchantment.getKey().getKey().replaceAll("_", " ")).setLore(ChatColor.YELLOW + "Current Level: " + enchantmentLevel,
                                    ChatColor.GRAY + "----------", ChatColor.WHITE + "Click to change the enchantment",
                                    ChatColor.WHITE + "level. Set to '0'", ChatColor.WHITE + "to remove").addEnchantment(enchantment, enchantmentLevel)
                                    .build());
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
                // Actions are bound to all 14 listing slots at construction, whatever they hold
                // later, so the guard below skips empty or unnamed slots.
                addAction((i + 1) * 9 + j + 1, (slot, player, itemStack) -> {
                    if (itemStack == null || itemStack.getType().equals(Material.AIR) || !itemStack.hasItemMeta() ||
                            !itemStack.getItemMeta().hasDisplayName()) return;
                    // The display name is the enchantment key with underscores shown as spaces
                    Enchantment enchantment =
                            Enchantment.getByKey(NamespacedKey.minecraft(ChatColor.stripColor(itemStack.getItemMeta()
                                    .getDisplayName())
                                    .replace(" ", "_")));
                    // A name that maps to no minecraft-namespaced key ends here, with a message
                    // and nothing stored.
                    if (enchantment == null) {
                        player.sendMessage("Something has gone wrong...");
                    } else {
                        // The enchantment is stored before awaitInput is called, so the choice is
                        // already recorded when the player is asked for a level.
                        currentPlayerEnchantment.put(player.getUniqueId(), enchantment);
                        player.sendMessage(ChatColor.GREEN + "Please enter the enchantment level");
                        player.closeInventory();
                        plugin.getChatInput().awaitInput(player, ChatInput.TextInputType.ENCHANTMENT_LEVEL);
                    }
                });
            }
        }
        // Slot 37 leads back to the category menu, where the player can pick a different category.
        addItem(
                37,
                new Item(Material.RED_BED).setName(ChatColor.RED + "Back to Enchantment Menu")
                        .setLore(ChatColor.WHITE + "Click to go back to the enchantment menu"),
                (slot, player, item) -> player.openInventory(
                        plugin.getEnchantmentCategoriesGUI().getPersonalisedInventory(player)));
    }

    /**
     * Writes air to the same 14 slots that getPersonalisedInventory fills, using the same slot
     * formula.
     */
    private void clearSlots(Inventory inventory) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                inventory.setItem(((i + 1) * 9) + j + 1, new ItemStack(Material.AIR));
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<UUID, Enchantment> getCurrentPlayerEnchantment() {
        return currentPlayerEnchantment;
    }
}
