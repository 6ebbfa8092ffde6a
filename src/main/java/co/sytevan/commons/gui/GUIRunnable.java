package co.sytevan.commons.gui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Click callback bound to one slot of a BaseGUI. It runs only after the click event has been
 * cancelled.
 */
public interface GUIRunnable {

    /**
     * Executed when a player clicks an item in the inventory
     *
     * @param slot          The slot that was clicked in the inventory
     * @param player        The player that clicked the inventory
     * @param clickedSlotIS The ItemStack in the slot that was clicked
     */
    void onItemClick(int slot, Player player, ItemStack clickedSlotIS);

}
