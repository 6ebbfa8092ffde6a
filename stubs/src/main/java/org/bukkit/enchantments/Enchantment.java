// Stand-in for the Minecraft server API (Bukkit), for building and running the plug-in without a server.
package org.bukkit.enchantments;

import static org.bukkit.enchantments.EnchantmentTarget.*;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * The vanilla enchantments, each with its key and the items it targets.
 */
public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    static {
        register(ARMOR, "protection", "fire_protection", "blast_protection", "projectile_protection");
        register(ARMOR_FEET, "feather_falling", "depth_strider", "frost_walker", "soul_speed");
        register(ARMOR_LEGS, "swift_sneak");
        register(ARMOR_TORSO, "thorns");
        register(ARMOR_HEAD, "respiration", "aqua_affinity");
        register(WEARABLE, "binding_curse");
        register(WEAPON, "sharpness", "smite", "bane_of_arthropods", "knockback", "fire_aspect", "looting", "sweeping");
        register(TOOL, "efficiency", "silk_touch", "fortune");
        register(BOW, "power", "punch", "flame", "infinity");
        register(FISHING_ROD, "luck_of_the_sea", "lure");
        register(TRIDENT, "loyalty", "impaling", "riptide", "channeling");
        register(CROSSBOW, "multishot", "quick_charge", "piercing");
        register(BREAKABLE, "unbreaking", "mending");
        register(VANISHABLE, "vanishing_curse");
    }

    /**
     * No max level, start level or conflict checks here, unlike Bukkit.
     */
    private final NamespacedKey key;
    private final EnchantmentTarget itemTarget;

    private Enchantment(NamespacedKey key, EnchantmentTarget itemTarget) {
        this.key = key;
        this.itemTarget = itemTarget;
    }

    private static void register(EnchantmentTarget target, String... keys) {
        for (String key : keys) BY_KEY.put(NamespacedKey.minecraft(key), new Enchantment(NamespacedKey.minecraft(key), target));
    }

    public static Enchantment[] values() {
        return BY_KEY.values().toArray(new Enchantment[0]);
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public EnchantmentTarget getItemTarget() {
        return itemTarget;
    }

    @Override
    public String toString() {
        // Gives the bare key, such as "sharpness"; Bukkit's toString wraps the key in a longer
        // form.
        return key.getKey();
    }
}
