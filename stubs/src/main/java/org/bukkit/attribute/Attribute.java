// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.attribute;

public enum Attribute {
    /**
     * Only two attributes.
     */
    GENERIC_ATTACK_DAMAGE, GENERIC_MAX_HEALTH
}
