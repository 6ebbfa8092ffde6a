// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_TORSO, ARMOR_HEAD, WEAPON, TOOL, BOW, FISHING_ROD, BREAKABLE, WEARABLE,
    TRIDENT, CROSSBOW, VANISHABLE
}
