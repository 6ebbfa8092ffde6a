/*
 * Captures a player's next chat message as text for the item they are designing, once awaitInput
 * has marked them with the kind of text expected. The chat handler converts '&' colour codes and
 * applies the text to the player's entry in the plugin's item map, as the name, a new lore line or
 * an enchantment level. It then reopens the matching menu on the main server thread. The waiting
 * mark is removed after a successful input, or when the player quits or is kicked.
 */
package co.sytevan.itemdesigner.input;

import co.sytevan.itemdesigner.ItemDesigner;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatInput implements Listener {


    private Map<UUID, TextInputType> playerWaitingTextInput; // Tracks the kind of text input each player is expected to provide
    private final ItemDesigner plugin;

    public ChatInput(ItemDesigner plugin) {
        this.plugin = plugin;

        playerWaitingTextInput = new ConcurrentHashMap<>();

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * HIGHEST priority runs this handler after lower-priority listeners, so the cancel at the end
     * takes effect late in the chain.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Chat passes through untouched unless the player is both waiting for input and has an
        // item being designed.
        if(!playerWaitingTextInput.containsKey(event.getPlayer().getUniqueId())) return;
        if(!plugin.getPlayerItems().containsKey(event.getPlayer().getUniqueId())) return;

        // The leading "&r" becomes a formatting reset, so the stored text starts from plain
        // formatting before any codes the player typed.
        String message = ChatColor.translateAlternateColorCodes('&', "&r" + event.getMessage());
        switch(playerWaitingTextInput.get(event.getPlayer().getUniqueId())) {
            case NAME -> {
                plugin.getPlayerItems().get(event.getPlayer().getUniqueId()).setName(message);
                // The chat event is asynchronous, so runTask defers the inventory opening to the
                // main server thread.
                plugin.getServer().getScheduler().runTask(plugin, () -> event.getPlayer().openInventory(plugin.getMenuGUI().getPersonalisedInventory(event.getPlayer())));
            }
            case LORE -> {
                plugin.getPlayerItems().get(event.getPlayer().getUniqueId()).addLoreLine(message);
                plugin.getServer().getScheduler().runTask(plugin, () -> event.getPlayer().openInventory(plugin.getLoreGUI().getPersonalisedInventory(event.getPlayer())));
            }
            case ENCHANTMENT_LEVEL -> {
                try {
                    // stripColor removes the reset code added above, so a typed "5" arrives as
                    // "§r5" and parses as 5.
                    int level = Integer.parseInt(ChatColor.stripColor(message));
                    plugin.getPlayerItems().get(event.getPlayer().getUniqueId()).addEnchantment(plugin.getEnchantmentCategoryGUI().getCurrentPlayerEnchantment().get(event.getPlayer().getUniqueId()), level);
                    plugin.getServer().getScheduler().runTask(plugin, () -> event.getPlayer().openInventory(plugin.getEnchantmentCategoryGUI().getPersonalisedInventory(event.getPlayer())));
                } catch(NumberFormatException e) {
                    event.getPlayer().sendMessage(ChatColor.RED + "Please enter a valid number");
                    event.setCancelled(true);
                    return;
                }

            }
        }

        // Cleared only after a handled input, so each awaitInput call consumes exactly one valid
        // message.
        playerWaitingTextInput.remove(event.getPlayer().getUniqueId());
        event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        playerWaitingTextInput.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerLeave(PlayerKickEvent event) {
        playerWaitingTextInput.remove(event.getPlayer().getUniqueId());
    }

    // Getters
    public Map<UUID, TextInputType> getPlayerWaitingTextInput() { return playerWaitingTextInput; }

    // Interaction
    public void awaitInput(Player player, TextInputType textInputType) {
        playerWaitingTextInput.put(player.getUniqueId(), textInputType);
    }

    public enum TextInputType {
        NAME,
        LORE,
        ENCHANTMENT_LEVEL
    }
}
