/*
 * Plugin entry point that, on enable, wires the /itemdesigner command, creates one instance of
 * each menu and of the chat input, starts metrics, and prepares the config. The plugin object is
 * the shared hub: the command and menus receive it and reach each other and the per-player item
 * sessions through its getters.
 */
package co.sytevan.itemdesigner;

import co.sytevan.commons.items.Item;
import co.sytevan.itemdesigner.bukkit.MetricsLite;
import co.sytevan.itemdesigner.command.ItemDesignerCommand;
import co.sytevan.itemdesigner.command.ItemDesignerCommandCompletion;
import co.sytevan.itemdesigner.gui.EnchantmentCategoriesGUI;
import co.sytevan.itemdesigner.gui.EnchantmentCategoryGUI;
import co.sytevan.itemdesigner.gui.LoreGUI;
import co.sytevan.itemdesigner.gui.MenuGUI;
import co.sytevan.itemdesigner.input.ChatInput;
import co.sytevan.itemdesigner.listeners.PlayerJoinListener;
import co.sytevan.itemdesigner.util.UpdateChecker;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("all")
public class ItemDesigner extends JavaPlugin implements Listener {

    /**
     * Holds one editable Item per player UUID, created by the command and read by the menus. The
     * concurrent map allows access from threads other than the main server thread.
     */
    private final Map<UUID, Item> playerItems = new ConcurrentHashMap<>();
    private MenuGUI menuGUI;
    private LoreGUI loreGUI;
    private EnchantmentCategoriesGUI enchantmentCategoriesGUI;
    private EnchantmentCategoryGUI enchantmentCategoryGUI;
    private ChatInput chatInput;

    @Override
    public void onEnable() {

        //init command
        final PluginCommand command = this.getCommand("itemdesigner");
        // getCommand returns null when the command is not declared in the plugin description, so
        // the plugin still enables without it.
        if (command != null) {
            command.setExecutor(new ItemDesignerCommand(this));
            command.setTabCompleter(new ItemDesignerCommandCompletion());
        }

        //init variables
        menuGUI = new MenuGUI(this);
        loreGUI = new LoreGUI(this);
        enchantmentCategoriesGUI = new EnchantmentCategoriesGUI(this);
        enchantmentCategoryGUI = new EnchantmentCategoryGUI(this);
        chatInput = new ChatInput(this);
        new MetricsLite(this); //metrics

        //save default config
        saveDefaultConfig();
        //enable updateCheck if it is missing or not a boolean
        if (!(getConfig().isSet("updateCheck") && getConfig().isBoolean("updateCheck"))) {
            getConfig().set("updateCheck", true);
            saveConfig();
        }

        // The join listener is registered only when update checks are on; with updateCheck set to
        // false, neither runs.
        if (getConfig().getBoolean("updateCheck")) {
            UpdateChecker.init(this, 70506).requestUpdateCheck(); //update checker

            //register listeners
            getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
        }

    }

    public Map<UUID, Item> getPlayerItems() {
        return playerItems;
    }

    public MenuGUI getMenuGUI() {
        return menuGUI;
    }

    public LoreGUI getLoreGUI() {
        return loreGUI;
    }

    public EnchantmentCategoriesGUI getEnchantmentCategoriesGUI() {
        return enchantmentCategoriesGUI;
    }

    public EnchantmentCategoryGUI getEnchantmentCategoryGUI() {
        return enchantmentCategoryGUI;
    }

    public ChatInput getChatInput() {
        return chatInput;
    }

}
