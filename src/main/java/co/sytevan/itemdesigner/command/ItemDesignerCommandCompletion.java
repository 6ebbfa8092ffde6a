package co.sytevan.itemdesigner.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * handles the tabcomplete for /itemdesigner
 */
public class ItemDesignerCommandCompletion implements TabCompleter {

    /**
     * Suggestions for the first argument, matched against the typed text in lower case.
     */
    String[] subCommands = {"resume", "material", "hand"};

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] args) {
        final List<String> result = new ArrayList<>();

        if (args.length == 1) {
            /** what type of /itemdesigner command they are trying to do (resume/material/hand) **/
            Arrays.stream(subCommands).filter(c -> c.startsWith(args[0].toLowerCase())).forEach(result::add);
        } else if (args.length == 2) {
            /** material name they are typing **/
            Arrays.stream(Material.values()).filter(m -> m.toString().startsWith(args[1].toUpperCase())).forEach(m -> result.add(m.toString().toLowerCase()));
        }

        return result;
    }
}
