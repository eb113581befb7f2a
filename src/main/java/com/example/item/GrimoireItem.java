/*
 * Keeps each grimoire's state in the stack's custom data: the attuned spell index under "spell", a
 * ready-at game time per spell under "cd0" to "cd2", and the last cast time under "cast". Only the
 * server side of use changes anything. Sneaking advances the spell index; otherwise use casts the
 * attuned spell through GrimoireSpells and, on success, writes back its cooldown and cast time.
 * The client renderer reads "cast" through getCastTime to animate the book opening over
 * CAST_ANIM_TICKS.
 */
package com.example.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A spellbook holding three spells. Cycle the attuned spell with
 * shift+right-click, cast it with right-click. Each spell has its own cooldown.
 */
public class GrimoireItem extends Item {

    // ── Grimoire Spell Matrix ───────────────────────────────────────────
    public static final String[] SPELL_NAMES = {
            "§6§l☄ Celestial Meteor Call",
            "§5§l✧ Void Blink",
            "§9§l◉ Singularity Pull"
    };
    /**
     * Indexed like SPELL_NAMES, whose order also sets the "cd" key suffix and the switch case in
     * use. At 20 ticks per second these are 6, 3 and 10 seconds, the figures the tooltip shows.
     */
    public static final int[] COOLDOWNS = { 120, 60, 200 }; // ticks
    /** Length of the cast animation in ticks (~1.5s). */
    public static final int CAST_ANIM_TICKS = 30;

    public GrimoireItem(Properties properties) {
        super(properties);
    }

    // ── Custom data keys: spell, cd0, cd1, cd2, cast ────────────────────

    public static CompoundTag getData(ItemStack stack) {
        // copyTag returns a copy, so edits to the returned tag last only once written back with
        // stack.set.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static int getSpell(ItemStack stack) {
        CompoundTag data = getData(stack);
        // A missing key reads as 0, the first spell, and any stored value out of range is clamped
        // to 0..2.
        return Mth.clamp(data.getInt("spell"), 0, SPELL_NAMES.length - 1);
    }

    /** Game time of the last cast; `-100000L` means "never cast". */
    public static long getCastTime(ItemStack stack) {
        CompoundTag data = getData(stack);
        return data.contains("cast") ? data.getLong("cast") : -100_000L;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // The client changes nothing; it only returns the result type the server branch will.
        if (world.isClientSide()) {
            // Mirrors the server branch: cycling consumes, casting succeeds.
            return user.isShiftKeyDown()
                    ? InteractionResultHolder.consume(stack)
                    : InteractionResultHolder.success(stack);
        }

        ServerLevel serverLevel = (ServerLevel) world;
        CompoundTag data = getData(stack);
        long now = world.getGameTime();

        // Shift+Right-Click: Cycle through spells.
        if (user.isShiftKeyDown()) {
            // The index wraps from 2 back to 0. The pitch rises with the new index: the page turn
            // plays at 0.9, 1.05 or 1.2 and the chime at 1, 1.25 or 1.5.
            int next = (getSpell(stack) + 1) % SPELL_NAMES.length;
            data.putInt("spell", next);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
            serverLevel.playSound(null, user.getX(), user.getY(), user.getZ(),
                    SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.2f, 0.9f + next * 0.15f);
            serverLevel.playSound(null, user.getX(), user.getY(), user.getZ(),
                    SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1f, 1f + next * 0.25f);
            // true shows the message on the action bar rather than in chat.
            user.displayClientMessage(Component.literal("§d✦ Grimoire attuned: " + SPELL_NAMES[next]), true);
            return InteractionResultHolder.consume(stack);
        }

        // Normal Right-Click: Cast the active spell.
        int spell = getSpell(stack);
        // A spell that was never cast has no key and reads 0, a time that any non-negative game
        // time has already reached.
        long readyAt = data.getLong("cd" + spell);
        if (now < readyAt) {
            // Remaining ticks divided by 20. A cast of spell 0 at time 1000 stores 1120, so a try
            // at 1050 shows 3.5s.
            float secs = (readyAt - now) / 20f;
            user.displayClientMessage(Component.literal("§c✖ " + SPELL_NAMES[spell]
                    + " §7is recharging... §f" + String.format("%.1f", secs) + "s"), true);
            return InteractionResultHolder.fail(stack);
        }

        boolean cast = switch (spell) {
            case 0 -> GrimoireSpells.castMeteor(serverLevel, user);
            // Blink needs a ServerPlayer; any other user makes the cast fail.
            case 1 -> user instanceof ServerPlayer sp && GrimoireSpells.castBlink(serverLevel, sp);
            default -> GrimoireSpells.castSingularity(serverLevel, user);
        };
        // A failed cast leaves the data untouched, so no cooldown or open animation starts.
        if (!cast) return InteractionResultHolder.fail(stack);

        data.putLong("cd" + spell, now + COOLDOWNS[spell]);
        // The renderer's open animation is timed from this value.
        data.putLong("cast", now);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));

        // Play the cast effects.
        GrimoireSpells.bookCastFx(serverLevel, user, hand);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged; // don't replay the equip animation on data/cooldown changes
    }

    // Always rendered with the enchantment glint.
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("§7Mythic Spellbook • Sentient Relic"));
        tooltip.add(Component.literal("§3§o\"The Riftwalker's own tome, still"));
        tooltip.add(Component.literal("§3§owhispering of collapsing stars.\""));
        tooltip.add(Component.literal(" "));
        // getSpell clamps the index, so this array lookup is always in range.
        tooltip.add(Component.literal("§fAttuned: " + SPELL_NAMES[getSpell(stack)]));
        tooltip.add(Component.literal("§6☄ Meteor Call §7— grief-free rift meteor (6s)"));
        tooltip.add(Component.literal("§5✧ Void Blink §7— warp 12 blocks, leave a decoy (3s)"));
        tooltip.add(Component.literal("§9◉ Singularity §7— black hole pulls & shreds foes (10s)"));
        tooltip.add(Component.literal(" "));
        tooltip.add(Component.literal("§8Right-click: Cast  •  Sneak + Right-click: Cycle"));
    }
}
