// Stand-in for Minecraft's SoundEvents, not its code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Only names, never registered; Minecraft's events sit in the sound registry.
 */
public class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_BREAK = new SoundEvent("block.amethyst_block.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent("block.beacon.activate");
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = new SoundEvent("block.enchantment_table.use");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent EVOKER_CAST_SPELL = new SoundEvent("entity.evoker.cast_spell");
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent("item.firecharge.use");
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(new SoundEvent("entity.generic.explode"));
    public static final SoundEvent ILLUSIONER_CAST_SPELL = new SoundEvent("entity.illusioner.cast_spell");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("entity.lightning_bolt.thunder");
    public static final SoundEvent PORTAL_AMBIENT = new SoundEvent("block.portal.ambient");
    public static final SoundEvent PORTAL_TRIGGER = new SoundEvent("block.portal.trigger");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = new SoundEvent("block.respawn_anchor.charge");
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent("entity.warden.sonic_boom");
}
