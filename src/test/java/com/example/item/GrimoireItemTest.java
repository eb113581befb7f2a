/*
 * Exercises GrimoireItem.use with a fresh caster and book before every test. The caster stands at
 * (0.5, 64, 0.5) and faces +z. Sneaking cycles the attuned spell stored in the stack's data.
 * Otherwise use casts spell 0, a delayed meteor; spell 1, a blink with a decoy; or spell 2, a
 * pulling vortex that collapses. Each spell has its own cooldown kept in that data.
 */
package com.example.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.ExampleMod;
import com.example.TestWorld;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrimoireItemTest {
    private ServerLevel level;
    private ServerPlayer caster;
    private ItemStack book;

    @BeforeEach
    void setUp() {
        level = TestWorld.level(Level.OVERWORLD, Blocks.STONE_BRICKS);
        caster = TestWorld.player(level, 0.5, 64, 0.5);
        book = new ItemStack(ExampleMod.GRIMOIRE.get());
        caster.setItemInHand(InteractionHand.MAIN_HAND, book);
    }

    private static InteractionResult use(Level level, Player player) {
        return ExampleMod.GRIMOIRE.get().use(level, player, InteractionHand.MAIN_HAND).getResult();
    }

    private InteractionResult use() {
        return use(level, caster);
    }

    private void attune(int spell) {
        // Each sneak use steps the spell once from 0, so attune(n) leaves spell n set. The key is
        // then released so that the next use casts.
        caster.setShiftKeyDown(true);
        for (int i = 0; i < spell; i++) {
            use();
        }
        caster.setShiftKeyDown(false);
    }

    private String lastActionBar() {
        return caster.actionBar.get(caster.actionBar.size() - 1).getString();
    }

    private Zombie zombie(double x, double z) {
        return TestWorld.spawn(level, EntityType.ZOMBIE, x, 64, z);
    }

    @Test
    void sneakUseCyclesTheSpellAndNamesItOnTheActionBar() {
        caster.setShiftKeyDown(true);
        // From 0, three steps give 1, 2 and back to 0: three spells that wrap.
        for (int expected : new int[] {1, 2, 0}) {
            assertEquals(InteractionResult.CONSUME, use());
            assertEquals(expected, GrimoireItem.getData(book).getInt("spell"));
            assertEquals("§d✦ Grimoire attuned: " + GrimoireItem.SPELL_NAMES[expected], lastActionBar());
        }
    }

    @Test
    void meteorLandsAfter20TicksAndHurtsAndPushesHostilesWithin6AndAHalfBlocks() {
        caster.setXRot(30.0f); // looks at the floor about 2.65 blocks ahead
        Zombie near = zombie(0.5, 6.5);
        Zombie beyond = zombie(5.5, 8.2); // inside the box, 7.1 blocks from the impact
        assertEquals(InteractionResult.SUCCESS, use());
        TestWorld.tick(level, 19);
        assertEquals(20.0f, near.getHealth());

        TestWorld.tick(level, 1);
        float damage = 20.0f - near.getHealth();
        assertTrue(damage >= 10 && damage <= 30, "damage " + damage);
        // near lies 3.35 blocks south of the impact at z 3.15, so the push runs along +z.
        assertTrue(near.getDeltaMovement().z > 1.0);
        assertEquals(0.7, near.getDeltaMovement().y, 1e-9);
        // Its offsets of 5 along x and about 5.05 along z fit a 6.5 reach, but its 7.1 distance
        // does not, so it is untouched.
        assertEquals(20.0f, beyond.getHealth());
        assertEquals(Vec3.ZERO, beyond.getDeltaMovement());
    }

    @Test
    void spellsSparePlayersAndTamedAnimalsAndHitMonstersAndMobsTargetingTheCaster() {
        caster.setXRot(30.0f);
        // Around the impact stand a player, a tamed wolf that even targets the caster, a wolf with
        // no target, a wolf hunting the caster, and a zombie.
        Player bystander = TestWorld.player(level, 2.5, 64, 3.5);
        Wolf tamed = TestWorld.spawn(level, EntityType.WOLF, -1.5, 64, 3.5);
        tamed.setTame(true, true);
        tamed.setTarget(caster);
        Wolf peaceful = TestWorld.spawn(level, EntityType.WOLF, 0.5, 64, 5.5);
        Wolf hunting = TestWorld.spawn(level, EntityType.WOLF, 0.5, 64, 1.5);
        hunting.setTarget(caster);
        Zombie zombie = zombie(-1.5, 1.5);
        use();
        TestWorld.tick(level, 20);

        assertEquals(20.0f, bystander.getHealth());
        assertEquals(20.0f, tamed.getHealth());
        assertEquals(20.0f, peaceful.getHealth());
        // Only the mob aiming at the caster and the monster are hurt, and the caster takes no
        // damage.
        assertTrue(hunting.getHealth() < 20.0f);
        assertTrue(zombie.getHealth() < 20.0f);
        assertEquals(20.0f, caster.getHealth());
    }

    @Test
    void voidBlinkWarpsAlongTheLookHurtsThePathAndLeavesADecoy() {
        attune(1);
        Zombie onPath = zombie(0.5, 6.5);
        Wolf baited = TestWorld.spawn(level, EntityType.WOLF, 6.5, 64, 0.5);
        baited.setTarget(caster);
        assertEquals(InteractionResult.SUCCESS, use());

        assertEquals(new Vec3(0.5, 64, 12.5).toString(), caster.position().toString());
        // The zombie 6 blocks along the path loses 14 of its 20 health and is slowed.
        assertEquals(6.0f, onPath.getHealth());
        assertTrue(onPath.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertEquals(20.0f, baited.getHealth());
        TestWorld.tick(level, 3);
        assertNull(baited.getTarget());
        // Within 3 ticks the decoy has drawn off the wolf's target, and the wolf has moved more
        // than 0.7 blocks toward lower x.
        assertTrue(baited.getX() < 6.5 - 0.7, "walks toward the decoy: x " + baited.getX());
        // cd1 minus the stored cast time is 60, so spell 1's cooldown is 60 ticks.
        assertEquals(60, GrimoireItem.getData(book).getLong("cd1") - GrimoireItem.getCastTime(book));
    }

    @Test
    void voidBlinkIntoAWallIsRefusedWithoutCooldown() {
        // A wall at z 2, 1.5 blocks ahead, from x -3 to 3 and 7 blocks high, blocks the blink.
        TestWorld.fill(level, Blocks.STONE_BRICKS, new BlockPos(-3, 64, 2), new BlockPos(3, 70, 2));
        attune(1);
        assertEquals(InteractionResult.FAIL, use());
        assertEquals("§c✖ The rift is blocked — no space to warp.", lastActionBar());
        assertEquals(new Vec3(0.5, 64, 0.5).toString(), caster.position().toString());
        assertFalse(GrimoireItem.getData(book).contains("cd1"));
    }

    @Test
    void singularityPullsShredsEvery10TicksAndCollapsesWithin5AndAHalfBlocks() {
        attune(2); // looks level: the vortex forms 16 blocks ahead at eye height, (0.5, 65.53, 16.5)
        Zombie pulled = zombie(0.5, 13.5);
        // pulled is 3 blocks short of the vortex centre; outside is 12 blocks beyond it.
        Zombie outside = zombie(0.5, 28.5);
        assertEquals(InteractionResult.SUCCESS, use());
        TestWorld.tick(level, 9);
        assertEquals(20.0f, pulled.getHealth());
        TestWorld.tick(level, 1);
        // The tenth tick brings the first shred: 4 damage, 20 to 16, with a pull along +z.
        assertEquals(16.0f, pulled.getHealth());
        assertTrue(pulled.getDeltaMovement().z > 0);
        assertEquals(Vec3.ZERO, outside.getDeltaMovement());

        TestWorld.tick(level, 55);
        // Spawned at tick 65, these two see only the collapse at tick 70, not the earlier shreds.
        Zombie core = zombie(0.5, 13.5);
        Zombie rim = zombie(0.5, 8.5);
        TestWorld.tick(level, 4);
        assertEquals(20.0f, core.getHealth());
        TestWorld.tick(level, 1);
        // core is 3 along z and 1.53 down from the centre, about 3.4 blocks away, inside 5.5: it
        // loses 16 and is thrown up.
        assertEquals(4.0f, core.getHealth());
        assertTrue(core.getDeltaMovement().y >= 0.5);
        // rim is 8 along z and 1.53 down, about 8.1 blocks away, so it is only pulled, not hurt.
        assertEquals(20.0f, rim.getHealth());
        assertTrue(rim.getDeltaMovement().z > 0);
        assertEquals(20.0f, outside.getHealth());
    }

    @Test
    void eachSpellHasItsOwnCooldownAndTheTooltipNamesTheAttunedSpell() {
        caster.setXRot(30.0f);
        assertEquals(InteractionResult.SUCCESS, use());
        TestWorld.tick(level, 20);
        // Spell 0 is refused 20 ticks after its cast, with a recharge time shown in seconds.
        assertEquals(InteractionResult.FAIL, use());
        assertEquals("§c✖ " + GrimoireItem.SPELL_NAMES[0] + " §7is recharging... §f5.0s", lastActionBar());

        attune(1);
        // Spell 1 casts while spell 0 still recharges, so the cooldowns are kept apart.
        assertEquals(InteractionResult.SUCCESS, use());
        List<Component> tooltip = new ArrayList<>();
        ExampleMod.GRIMOIRE.get().appendHoverText(book, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("§fAttuned: " + GrimoireItem.SPELL_NAMES[1], tooltip.get(4).getString());
    }

    @Test
    void onTheClientUseAnswersLikeTheServerAndLeavesTheStackAlone() {
        AbstractClientPlayer player = new AbstractClientPlayer(new Level(Level.OVERWORLD, true));
        ItemStack stack = new ItemStack(ExampleMod.GRIMOIRE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        assertEquals(InteractionResult.SUCCESS, use(player.level(), player));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.CONSUME, use(player.level(), player));
        // Neither a sneak use nor a cast writes spell or cast data on the client stack.
        assertFalse(GrimoireItem.getData(stack).contains("spell"));
        assertFalse(GrimoireItem.getData(stack).contains("cast"));
    }
}
