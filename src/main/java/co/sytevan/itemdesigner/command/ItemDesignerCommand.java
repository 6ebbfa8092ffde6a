/*
 * Handles /itemdesigner for players with the itemdesigner.use permission. With no arguments or
 * with resume, it reopens the menu for an existing session. The material argument starts a session
 * from a named material, and hand starts one from a copy of the held item. A new session replaces
 * any earlier item stored for that player before the menu opens, and the method returns true only
 * when a menu is opened.
 */
package co.sytevan.itemdesigner.command;

import co.sytevan.commons.items.Item;
import co.sytevan.itemdesigner.ItemDesigner;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The command handler class for /itemdesigner
 */
public class ItemDesignerCommand implements CommandExecutor {

    private final ItemDesigner itemDesigner;

    public ItemDesignerCommand(ItemDesigner itemDesigner) {
        this.itemDesigner = itemDesigner;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        if (commandSender instanceof Player) {
            final Player player = (Player) commandSender;
            if (player.hasPermission("itemdesigner.use")) {
                // No arguments and resume behave the same way, and both need an existing session.
                if (args.length == 0) {
                    //they haven't specified any args so open the menu gui with current session.
                    if (itemDesigner.getPlayerItems().containsKey(player.getUniqueId())) {
                        player.openInventory(itemDesigner.getMenuGUI().getPersonalisedInventory(player));
                        return true;
                    } else commandSender.sendMessage(ChatColor.RED + "You don't have an active ItemDesigner session");
                } else if (args.length == 2 && args[0].equalsIgnoreCase("material")) { //load item by MATERIAL name
                    Material material;
                    try {
                        // Names are matched after upper-casing, so diamond_sword finds
                        // DIAMOND_SWORD. An unknown name makes valueOf throw
                        // IllegalArgumentException, which is handled below.
                        material = Material.valueOf(args[1].toUpperCase());
                        // AIR is rejected before a session is created, so no empty Item is stored.
                        if (material.equals(Material.AIR)) {
                            commandSender.sendMessage(ChatColor.RED + "You can't edit nothing!");
                            return false;
                        }
                        itemDesigner.getPlayerItems().put(player.getUniqueId(), new Item(material));
                        player.openInventory(itemDesigner.getMenuGUI().getPersonalisedInventory(player));
                        return true;
                    } catch (IllegalArgumentException e) {
                        commandSender.sendMessage(ChatColor.RED + "That item doesn't exist!");
                        commandSender.sendMessage(ChatColor.RED + "You can view all material values at https://hub.spigotmc.org/javadocs/spigot/index.html?overview-summary.html");
                        return false;
                    }
                } else if (args.length == 1) {
                    //they have asked to gather the item from their hand
                    if (args[0].equalsIgnoreCase("hand")) {
                        ItemStack item = player.getInventory().getItemInMainHand();
                        if (!item.getType().equals(Material.AIR)) {
                            // Cloning keeps edits made in the session from changing the stack in
                            // the player's hand.
                            itemDesigner.getPlayerItems().put(player.getUniqueId(), new Item(item.clone()));
                            player.openInventory(itemDesigner.getMenuGUI().getPersonalisedInventory(player));
                            return true;
                        } else commandSender.sendMessage(ChatColor.RED + "You can't edit nothing!");
                    } else if (args[0].equalsIgnoreCase("resume")) {
                        //they want to resume their session
                        if (itemDesigner.getPlayerItems().containsKey(player.getUniqueId())) {
                            player.openInventory(itemDesigner.getMenuGUI().getPersonalisedInventory(player));
                            return true;
                        } else commandSender.sendMessage(ChatColor.RED + "You don't have an active ItemDesigner session");
                    }
                }
            } else
                commandSender.sendMessage(ChatColor.RED + "You don't have permission to run this command!");
        } else commandSender.sendMessage(ChatColor.RED + "You must be a player to run this command!");
        // Returning false makes Bukkit send the command's usage message alongside any error sent
        // above. Argument shapes that match no branch, such as two arguments not starting with
        // material, reach here without a message of their own.
        return false;
    }

}
