// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit;

public enum Material {
    /**
     * Only a few of Bukkit's materials.
     */
    AIR, ANVIL, BLACK_STAINED_GLASS_PANE, BOW, CROSSBOW, DIAMOND, DIAMOND_PICKAXE, DIAMOND_SWORD, ENCHANTING_TABLE,
    FISHING_ROD, GOLDEN_CHESTPLATE, GOLDEN_HOE, GOLDEN_SWORD, IRON_CHESTPLATE, MAP, NAME_TAG, OAK_SIGN, PAPER, RED_BED,
    STICK, TOTEM_OF_UNDYING, TRIDENT
}
