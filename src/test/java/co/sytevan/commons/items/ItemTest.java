/*
 * Runs one long Item chain through every add and remove, then checks that build(3) yields a stack
 * of three whose meta reflects only the changes left standing.
 */
package co.sytevan.commons.items;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class ItemTest {

    /**
     * Looks up by minecraft key; an unknown key would give null.
     */
    private static Enchantment enchantment(String key) {
        return Enchantment.getByKey(NamespacedKey.minecraft(key));
    }

    @Test
    void buildAppliesEveryChangeWithTheAmount() {
        AttributeModifier damage = new AttributeModifier("damage", 4, AttributeModifier.Operation.ADD_NUMBER);
        ItemStack stack = new Item(Material.DIAMOND_SWORD).setName("Blade")
                .setLore("a", "b").addLoreLine("c", "a").removeLoreLine("a").removeLoreLine(0)
                .addEnchantment(enchantment("sharpness"), 7).addEnchantment(enchantment("smite"))
                .addEnchantment(enchantment("looting"), 2).removeEnchantment(enchantment("looting"))
                .addEnchantment(enchantment("knockback"), 0)
                .addFlag(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES).removeFlag(ItemFlag.HIDE_ATTRIBUTES)
                .addAttribute(Attribute.GENERIC_ATTACK_DAMAGE, damage).addAttribute(Attribute.GENERIC_MAX_HEALTH, damage)
                .removeAttribute(Attribute.GENERIC_MAX_HEALTH)
                .build(3);
        ItemMeta meta = stack.getItemMeta();
        assertEquals(3, stack.getAmount());
        assertEquals("Blade", meta.getDisplayName());
        // With setLore giving a,b and addLoreLine appending c,a, the expected [c] needs
        // removeLoreLine("a") to drop both a lines and removeLoreLine(0) to drop b.
        assertEquals(List.of("c"), meta.getLore());
        // smite, added without a level, must come out at level 1; knockback at level 0 and the
        // removed looting must both be absent.
        assertEquals(Map.of(enchantment("sharpness"), 7, enchantment("smite"), 1), meta.getEnchants());
        assertTrue(meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        assertFalse(meta.hasItemFlag(ItemFlag.HIDE_ATTRIBUTES));
        assertEquals(List.of(damage), meta.getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE));
        // Once its only modifier is removed, the attribute is expected to give null rather than an
        // empty list.
        assertNull(meta.getAttributeModifiers(Attribute.GENERIC_MAX_HEALTH));
    }
}
