// Stand-in for Minecraft's ArmorItem (made from its defense points), not its code.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final int defense;

    public ArmorItem(int defense) {
        super(new Properties().stacksTo(1));
        this.defense = defense;
    }

    public int getDefense() {
        return defense;
    }
}
