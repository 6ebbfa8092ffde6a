/*
 * Defines a menu that is also an event listener and can build a shared or per-player inventory.
 */
package co.sytevan.commons.gui;

import co.sytevan.commons.items.Item;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

interface GUI extends Listener {

    Inventory getInventory();

    Inventory getPersonalisedInventory(Player player);

    Item getDefaultItem();

}
