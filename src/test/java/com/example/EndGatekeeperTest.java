/*
 * Drives an End travel gate through the Forge event bus and the tick loop. Posting an
 * EntityTravelToDimensionEvent for the End must be cancelled when a player's armour falls short.
 * The player is then moved off the portal to a nearby standing spot, with motion, fall distance
 * and fire cleared, a 40-tick portal cooldown, and a warning in chat and on the action bar. Other
 * tests rank the candidate spots, trigger the move on a tick by touching the portal or its lava,
 * and limit how often the warning repeats.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import org.junit.jupiter.api.Test;

class EndGatekeeperTest {
    private static final String WARNING = "The end,s dangerous you need netherite armour or 10 armour points";

    /** A portal room: a 3x3 end portal in the floor at y 63 over lava, a spawner 5 blocks south. */
    private static ServerLevel portalRoom(ResourceKey<Level> dimension, Block floor, boolean spawner) {
        ServerLevel level = TestWorld.level(dimension, floor);
        // The portal replaces floor blocks at y 63, and five layers of lava, y 58 to 62, fill the
        // space beneath it, so a player can be inside either.
        TestWorld.fill(level, Blocks.END_PORTAL, new BlockPos(-1, 63, -1), new BlockPos(1, 63, 1));
        TestWorld.fill(level, Blocks.LAVA, new BlockPos(-1, 58, -1), new BlockPos(1, 62, 1));
        if (spawner) {
            // The spawner sits on the floor; its top at y 65 is where the tests expect a moved
            // player to land first.
            level.setBlock(new BlockPos(0, 64, 5), Blocks.SPAWNER.defaultBlockState(), 3);
        }
        return level;
    }

    /**
     * True when a listener cancelled the event, that is, when the trip to the End was refused.
     */
    private static boolean travelToEnd(ServerPlayer player) {
        return MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, Level.END));
    }

    @Test
    void travelToTheEndIsCancelledAndThePlayerMovedOntoTheSpawner() {
        ServerLevel level = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, true);
        ServerPlayer player = TestWorld.player(level, 0.5, 63, 0.5);
        player.setDeltaMovement(new Vec3(0, -1, 0));
        player.fallDistance = 5;
        player.setRemainingFireTicks(100);

        assertFalse(MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(player, Level.OVERWORLD)));
        assertEquals(new Vec3(0.5, 63, 0.5).toString(), player.position().toString());

        assertTrue(travelToEnd(player));
        // Top of the spawner block (0, 64, 5): its face is at y 65 and its centre at x 0.5, z 5.5.
        assertEquals(new Vec3(0.5, 65, 5.5).toString(), player.position().toString());
        assertEquals(Vec3.ZERO, player.getDeltaMovement());
        assertEquals(0, player.fallDistance);
        assertEquals(0, player.getRemainingFireTicks());
        assertEquals(40, player.getPortalCooldown());
        assertEquals("§c" + WARNING, player.chat.get(0).getString());
        assertEquals("§c§l" + WARNING, player.actionBar.get(0).getString());
    }

    @Test
    void gearCheckRefusesNineteenPointsAndPassesTwentyNetheriteAndCreative() {
        ServerLevel level = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, true);
        // Full diamond is 3 + 8 + 6 + 3 = 20 armour points. Netherite boots give only 3 yet pass,
        // and creative and spectator players skip the check.
        List<Consumer<ServerPlayer>> passing = List.of(
                p -> wear(p, Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS),
                p -> wear(p, null, null, null, Items.NETHERITE_BOOTS),
                p -> p.setGameMode(GameType.CREATIVE),
                p -> p.setGameMode(GameType.SPECTATOR));
        for (Consumer<ServerPlayer> gear : passing) {
            ServerPlayer player = TestWorld.player(level, 0.5, 63, 0.5);
            gear.accept(player);
            assertFalse(travelToEnd(player));
        }
        ServerPlayer nineteen = TestWorld.player(level, 0.5, 63, 0.5);
        // An iron helmet instead of diamond drops the total to 19, one short of passing.
        wear(nineteen, Items.IRON_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS);
        assertEquals(19, nineteen.getArmorValue());
        assertTrue(travelToEnd(nineteen));
    }

    /** Puts the pieces on head, chest, legs and feet, in that order; null leaves a slot empty. */
    private static void wear(ServerPlayer player, Item... pieces) {
        // More than four pieces would run past this array and throw.
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces.length; i++) {
            if (pieces[i] != null) {
                player.setItemSlot(slots[i], new ItemStack(pieces[i]));
            }
        }
    }

    @Test
    void safeSpotsFollowSpawnerTopThenSideThenStairsThenFloorThenRing() {
        ServerLevel blockedTop = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, true);
        // With the spawner's top blocked, the expected spot is (0, 64, 4), beside the spawner on
        // the portal side.
        blockedTop.setBlock(new BlockPos(0, 65, 5), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        ServerLevel stairs = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, false);
        // No spawner here; of the three stairs, the expected one is the raised stair at (-3, 65,
        // 0), stood on at y 66.
        stairs.setBlock(new BlockPos(4, 64, 0), Blocks.STONE_BRICK_STAIRS.defaultBlockState(), 3);
        stairs.setBlock(new BlockPos(0, 64, -3), Blocks.STONE_BRICK_STAIRS.defaultBlockState(), 3);
        stairs.setBlock(new BlockPos(-3, 65, 0), Blocks.STONE_BRICK_STAIRS.defaultBlockState(), 3);

        assertEquals(new BlockPos(0, 64, 4), movedTo(blockedTop, 63));
        assertEquals(new BlockPos(-3, 66, 0), movedTo(stairs, 63));
        assertEquals(new BlockPos(-3, 64, 0), movedTo(portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, false), 63));
        // A portal frame floor moves the expected spot to the diagonal (-3, 64, -3).
        assertEquals(new BlockPos(-3, 64, -3), movedTo(portalRoom(Level.OVERWORLD, Blocks.END_PORTAL_FRAME, false), 63));

        // A portal room deep below y 0, as strongholds often are: its stairs still come first.
        ServerLevel deep = new ServerLevel(Level.OVERWORLD);
        TestWorld.fill(deep, Blocks.STONE_BRICKS, new BlockPos(-12, -40, -12), new BlockPos(12, -40, 12));
        TestWorld.fill(deep, Blocks.END_PORTAL, new BlockPos(-1, -40, -1), new BlockPos(1, -40, 1));
        deep.setBlock(new BlockPos(-3, -39, 0), Blocks.STONE_BRICK_STAIRS.defaultBlockState(), 3);
        assertEquals(new BlockPos(-3, -38, 0), movedTo(deep, -40));
    }

    /** Where a player standing on the portal at height y is moved to when travelling to the End. */
    private static BlockPos movedTo(ServerLevel level, double y) {
        ServerPlayer player = TestWorld.player(level, 0.5, y, 0.5);
        assertTrue(travelToEnd(player));
        // blockPosition floors each coordinate, so (0.5, 65, 5.5) reads as (0, 65, 5).
        return player.blockPosition();
    }

    @Test
    void touchingAPortalOrLavaUnderItMovesThePlayerEachTickButNotInTheEnd() {
        ServerLevel level = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, true);
        ServerPlayer onPortal = TestWorld.player(level, 0.5, 63, 0.5);
        // This player is inside lava block (-1, 59, 0), under the portal; the player at (8.5, 64,
        // 8.5) is off it.
        ServerPlayer inLava = TestWorld.player(level, -0.5, 59.6, 0.5);
        ServerPlayer beside = TestWorld.player(level, 8.5, 64, 8.5);
        TestWorld.tick(level, 1);
        assertEquals(new BlockPos(0, 65, 5), onPortal.blockPosition());
        assertEquals(40, onPortal.getPortalCooldown()); // moved at the end of the player's tick
        assertEquals(new BlockPos(0, 65, 5), inLava.blockPosition());
        assertEquals(new BlockPos(8, 64, 8), beside.blockPosition());

        // The same room in the End: after a tick the player has not moved and got no message.
        ServerLevel end = portalRoom(Level.END, Blocks.STONE_BRICKS, true);
        ServerPlayer inTheEnd = TestWorld.player(end, 0.5, 63, 0.5);
        TestWorld.tick(end, 1);
        assertEquals(new BlockPos(0, 63, 0), inTheEnd.blockPosition());
        assertTrue(inTheEnd.chat.isEmpty());
    }

    @Test
    void theWarningIsSentAtMostOncePer40Ticks() {
        ServerLevel level = portalRoom(Level.OVERWORLD, Blocks.STONE_BRICKS, true);
        ServerPlayer player = TestWorld.player(level, 0.5, 63, 0.5);
        TestWorld.tick(level, 1);
        player.setPos(0.5, 63, 0.5);
        TestWorld.tick(level, 40);
        // The player was moved again within these 40 ticks, yet there is still one message of each
        // kind.
        assertEquals(new BlockPos(0, 65, 5), player.blockPosition());
        assertEquals(1, player.chat.size());
        assertEquals(1, player.actionBar.size());

        // One more tick, 41 after the first warning, brings a second chat line.
        player.setPos(0.5, 63, 0.5);
        TestWorld.tick(level, 1);
        assertEquals(2, player.chat.size());
    }
}
