// Stand-in for Minecraft's Items (the armour the mod and its tests use), not its code.
package net.minecraft.world.item;

public class Items {
    public static final Item DIAMOND_HELMET = new ArmorItem(3);
    public static final Item DIAMOND_CHESTPLATE = new ArmorItem(8);
    public static final Item DIAMOND_LEGGINGS = new ArmorItem(6);
    public static final Item DIAMOND_BOOTS = new ArmorItem(3);
    public static final Item IRON_HELMET = new ArmorItem(2);
    public static final Item NETHERITE_HELMET = new ArmorItem(3);
    public static final Item NETHERITE_CHESTPLATE = new ArmorItem(8);
    public static final Item NETHERITE_LEGGINGS = new ArmorItem(6);
    public static final Item NETHERITE_BOOTS = new ArmorItem(3);
}
