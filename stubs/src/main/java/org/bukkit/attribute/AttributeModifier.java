// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.attribute;

/**
 * Compared by identity; Bukkit compares the fields.
 */
public class AttributeModifier {
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public enum Operation {
        ADD_NUMBER
    }
}
