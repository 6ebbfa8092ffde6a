/*
 * Wraps one ItemStack together with its ItemMeta so callers can chain edits to name, lore,
 * enchantments, flags and attributes. Every edit goes to the held meta, and only build writes that
 * meta back onto the stack. build also strips level-0 enchantments and returns the wrapped stack
 * itself rather than a copy, so later edits and builds change stacks already returned.
 */
package co.sytevan.commons.items;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * An object used to represent an item
 */
public class Item {

    private final ItemStack itemStack;
    private final ItemMeta itemMeta;

    public Item(ItemStack itemStack) {
        // Keeps the passed stack itself, so a caller that needs the original untouched must pass a
        // clone, as the hand command does.
        this.itemStack = itemStack;
        this.itemMeta = itemStack.getItemMeta();
    }

    public Item(Material material) {
        this(new ItemStack(material, 1));
    }

    public Item setName(String newName) {
        this.itemMeta.setDisplayName(newName);
        return this;
    }

    public Item setLore(String... lore) {
        this.itemMeta.setLore(Arrays.asList(lore));
        return this;
    }

    public Item addLoreLine(String... lore) {
        // Appends after the existing lines; with no lore yet it behaves like setLore.
        if (this.itemMeta.hasLore()) {
            List<String> newLore = this.itemMeta.getLore();
            newLore.addAll(Arrays.asList(lore));
            this.itemMeta.setLore(newLore);
            return this;
        } else return this.setLore(lore);
    }

    public Item removeLoreLine(String... lore) {
        if (this.itemMeta.hasLore()) {
            List<String> newLore = this.itemMeta.getLore();
            // removeAll drops every line equal to any given string, so duplicate lines go too.
            newLore.removeAll(Arrays.asList(lore));
            this.itemMeta.setLore(newLore);
        }
        return this;
    }

    public Item removeLoreLine(int index) {
        if (this.itemMeta.hasLore()) {
            List<String> newLore = this.itemMeta.getLore();
            // An index outside the lore list makes List.remove throw IndexOutOfBoundsException.
            newLore.remove(index);
            this.itemMeta.setLore(newLore);
        }
        return this;
    }

    public Item addEnchantment(Enchantment enchantment, int level) {
        // The true flag lets levels above the enchantment's normal maximum through. A level of 0
        // is kept here until build removes it.
        this.itemMeta.addEnchant(enchantment, level, true);
        return this;
    }

    public Item addEnchantment(Enchantment enchantment) {
        return this.addEnchantment(enchantment, 1);
    }

    public Item removeEnchantment(Enchantment enchantment) {
        this.itemMeta.removeEnchant(enchantment);
        return this;
    }

    public Item addFlag(ItemFlag... flag) {
        this.itemMeta.addItemFlags(flag);
        return this;
    }

    public Item removeFlag(ItemFlag... flag) {
        this.itemMeta.removeItemFlags(flag);
        return this;
    }

    public Item addAttribute(Attribute attribute, AttributeModifier attributeModifier) {
        this.itemMeta.addAttributeModifier(attribute, attributeModifier);
        return this;
    }

    public Item removeAttribute(Attribute attribute) {
        this.itemMeta.removeAttributeModifier(attribute);
        return this;
    }

    public ItemStack build(int amount) {
        this.itemStack.setAmount(amount);
        // Iterates a clone's enchantments so removeEnchant can change the live meta during the
        // stream. For example, an enchantment at level 0 is dropped while one at level 5 stays.
        this.itemMeta.clone().getEnchants().keySet().stream().filter(e -> this.itemMeta.getEnchants().get(e) == 0).forEach(itemMeta::removeEnchant);
        this.itemStack.setItemMeta(this.itemMeta);
        return this.itemStack;
    }

    public ItemStack build() {
        return this.build(1);
    }

    public ItemMeta getItemMeta() {
        return itemMeta;
    }

}
