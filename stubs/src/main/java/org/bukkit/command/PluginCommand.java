// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /**
     * Runs the executor; when it returns false, the sender is shown the usage with <command>
     * replaced by the label.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check here, unlike Bukkit.
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty()) sender.sendMessage(getUsage().replace("<command>", label));
        return success;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Bukkit falls back to the executor and player names; this gives none.
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
