/*
 * On join, tells players with the "itemdesigner.use" permission that a newer version exists, using
 * the result the update checker last stored.
 */
package co.sytevan.itemdesigner.listeners;

import co.sytevan.itemdesigner.util.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

        if(!event.getPlayer().hasPermission("itemdesigner.use")) return;
        // Does nothing when no checker instance exists or it has not produced a result yet.
        if(UpdateChecker.get() == null) return;
        if(UpdateChecker.get().getLastResult() == null) return;

        UpdateChecker.UpdateResult result = UpdateChecker.get().getLastResult();
        if(result.requiresUpdate()) {
            event.getPlayer().sendMessage(ChatColor.GRAY + "--[ " + ChatColor.DARK_AQUA + "ItemDesigner" + ChatColor.GRAY + " ]-- " + ChatColor.WHITE + "An update for ItemDesigner is available! Please update to " + result.getNewestVersion());
        }

    }
}
