package com.example;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EndGatekeeper {
    /**
     * This maps a player UUID to the game tick of their last warning. It is a concurrent map, and
     * entries are only added or overwritten.
     */
    private static final Map<UUID, Long> lastWarningTicks = new ConcurrentHashMap<>();

    /**
     * A player may enter the End with at least 20 armor points or any worn netherite armor piece.
     */
    public static boolean canEnterEnd(Player player) {
        // Any armour source reaching 20 points passes. Below that, a single netherite piece in any
        // armour slot is enough.
        if (player.getArmorValue() >= 20) {
            return true;
        }
        for (ItemStack stack : player.getArmorSlots()) {
            if (!stack.isEmpty()) {
                Item item = stack.getItem();
                if (item == Items.NETHERITE_HELMET || item == Items.NETHERITE_CHESTPLATE
                    || item == Items.NETHERITE_LEGGINGS || item == Items.NETHERITE_BOOTS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whenever a player begins travelling to the End dimension
     * without meeting the gear check, cancel and teleport them to safety.
     */
    @SubscribeEvent
    public static void onTravelToDimension(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ResourceKey<Level> targetDim = event.getDimension();
            if (targetDim == Level.END && !player.isCreative() && !player.isSpectator()) {
                if (!canEnterEnd(player)) {
                    // The event is cancelled first so the dimension change does not go ahead, and
                    // then the player is moved off the portal.
                    event.setCanceled(true);
                    teleportSafelyFromPortal(player);
                }
            }
        }
    }

    /**
     * Moves the player away if they touch an end portal block without meeting the gear check.
     */
    public static void checkPlayerPortal(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        if (canEnterEnd(player)) {
            return;
        }

        // Already in the End: nothing to do.
        ServerLevel level = player.serverLevel();
        // The End check comes after the gear check. Players who are already in the End are left
        // alone even without the gear.
        if (level.dimension() == Level.END) {
            return;
        }

        // Slightly expanded bounding box to catch portal blocks under the feet.
        AABB aabb = player.getBoundingBox().inflate(0.1, 0.5, 0.1);
        BlockPos minPos = BlockPos.containing(aabb.minX, aabb.minY, aabb.minZ);
        BlockPos maxPos = BlockPos.containing(aabb.maxX, aabb.maxY, aabb.maxZ);

        boolean touchingPortal = false;

        // The loop stops at the first matching block, so only one teleport happens per call.
        for (BlockPos p : BlockPos.betweenClosed(minPos, maxPos)) {
            BlockState state = level.getBlockState(p);
            if (state.is(net.minecraft.world.level.block.Blocks.END_PORTAL)) {
                touchingPortal = true;
                break;
            }
            // Lava below a portal: check a few blocks above too.
            if (state.is(net.minecraft.world.level.block.Blocks.LAVA)) {
                // A lava block counts when an end portal sits 1 to 3 blocks above it.
                for (int up = 1; up <= 3; up++) {
                    if (level.getBlockState(p.above(up)).is(net.minecraft.world.level.block.Blocks.END_PORTAL)) {
                        touchingPortal = true;
                        break;
                    }
                }
            }
            // The break inside the lava loop only leaves that inner loop, so this check ends the
            // outer scan.
            if (touchingPortal) {
                break;
            }
        }

        if (touchingPortal) {
            teleportSafelyFromPortal(player);
        }
    }

    // Moves the player from the portal to a safe spot nearby and warns them.
    public static void teleportSafelyFromPortal(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos playerPos = player.blockPosition();

        // Average the nearby portal blocks to get an accurate center.
        BlockPos portalCenter = findPortalCenter(level, playerPos);
        BlockPos safePos = findSafePositionNearSpawner(level, portalCenter);

        // The fallback also always returns a position, so safePos is never null below.
        if (safePos == null) {
            safePos = findFallbackSafeSpot(level, portalCenter);
        }

        // Adding 0.5 centres the player in the block horizontally. Y stays at the block's bottom,
        // which is where the feet rest on the ground beneath.
        double tx = safePos.getX() + 0.5;
        double ty = safePos.getY();
        double tz = safePos.getZ() + 0.5;

        // Reset position, velocity and state.
        player.teleportTo(level, tx, ty, tz, player.getYRot(), 0f);
        player.setDeltaMovement(Vec3.ZERO);
        // Clearing the fall distance stops damage from a fall that started before the move.
        // Clearing fire removes burning picked up near the portal.
        player.fallDistance = 0f;
        player.clearFire();

        // Prevent immediate re-entry teleports for two seconds.
        player.setPortalCooldown(40);

        // Warn at most once every 2 seconds per player.
        long gameTime = level.getGameTime();
        Long lastTime = lastWarningTicks.get(player.getUUID());
        // The first warning for a UUID always fires. After that, a new one fires only when more
        // than 40 ticks have passed since the last, so a gap of exactly 40 ticks stays silent.
        if (lastTime == null || gameTime - lastTime > 40) {
            lastWarningTicks.put(player.getUUID(), gameTime);
            Component msg = Component.literal("The end,s dangerous you need netherite armour or 10 armour points");
            player.sendSystemMessage(Component.literal("§c" + msg.getString()));
            player.displayClientMessage(Component.literal("§c§l" + msg.getString()), true);
            level.playSound(null, tx , ty, tz,
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 0.7f);
        }
    }

    /** Try to locate a central end portal block to center on. */
    private static BlockPos findPortalCenter(ServerLevel level, BlockPos startPos) {
        double sumX = 0;
        double sumY = 0;
        double sumZ = 0;
        int count = 0;

        // Scan a local area for end portal blocks and average their positions.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    BlockPos p = startPos.offset(dx, dy, dz);
                    if (level.getBlockState(p).is(net.minecraft.world.level.block.Blocks.END_PORTAL)) {
                        sumX += p.getX();
                        sumY += p.getY();
                        sumZ += p.getZ();
                        count++;
                    }
                }
            }
        }

        if (count > 0) {
            // Math.round rounds halves up. Portal blocks at x=10 and x=11 average 10.5 and give
            // 11.
            return new BlockPos((int) Math.round(sumX / count),
                    (int) Math.round(sumY / count),
                    (int) Math.round(sumZ / count));
        }

        // No portal block found: use the portal frames to estimate the center.
        for (int dx = -6; dx <= 6; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -6; dz <= 6; dz++) {
                    BlockPos p = startPos.offset(dx, dy, dz);
                    if (level.getBlockState(p).is(net.minecraft.world.level.block.Blocks.END_PORTAL_FRAME)) {
                        sumX += p.getX();
                        sumY += p.getY();
                        sumZ += p.getZ();
                        count++;
                    }
                }
            }
        }

        if (count > 0) {
            return new BlockPos((int) Math.round(sumX / count),
                    (int) Math.round(sumY / count),
                    (int) Math.round(sumZ / count));
        }

        // Neither portal blocks nor frames lie within 6 horizontally and 4 vertically, so the
        // search is centred on the player's own block.
        return startPos;
    }

    /** Try several strategies to find a safe, standable spot near the portal room's spawner. */
    private static BlockPos findSafePositionNearSpawner(ServerLevel level, BlockPos center) {
        // Strategy 1: Look for the nearest spawner and stand on or next to it.
        BlockPos spawnerPos = null;
        double closestDist = Double.MAX_VALUE;

        for (int dx = -10; dx <= 10; dx++) {
            for (int dy = -4; dy <= 6; dy++) {
                for (int dz = -10; dz <= 10; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    if (level.getBlockState(p).is(net.minecraft.world.level.block.Blocks.SPAWNER)) {
                        // Squared distances keep the same order as real distances, so the nearest
                        // spawner still wins. On a tie the first one scanned is kept.
                        double dist = p.distSqr(center);
                        if (dist < closestDist) {
                            closestDist = dist;
                            spawnerPos = p;
                        }
                    }
                }
            }
        }

        if (spawnerPos != null) {
            // Best spot first: directly on top of the spawner.
            if (isSafeStandingSpot(level, spawnerPos.above())) {
                return spawnerPos.above();
            }
            // Second best: any horizontal neighbor.
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos side = spawnerPos.relative(dir);
                if (isSafeStandingSpot(level, side)) {
                    return side;
                }
                if (isSafeStandingSpot(level, side.below())) {
                    return side.below();
                }
                if (isSafeStandingSpot(level, side.above())) {
                    // Same neighbor, one block higher.
                    return side.above();
                }
            }
        }

        // Strategy 2: Stand on top of nearby stone brick stairs.
        BlockPos bestStairsSpot = null;
        double bestStairsScore = -Double.MAX_VALUE;

        for (int dx = -8; dx <= 8; dx++) {
            for (int dy = -3; dy <= 5; dy++) {
                for (int dz = -8; dz <= 8; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    BlockState state = level.getBlockState(p);
                    if (state.is(net.minecraft.world.level.block.Blocks.STONE_BRICK_STAIRS)) {
                        // If the block above the stair is free, stand on top of the stair
                        BlockPos standSpot = p.above();
                        if (isSafeStandingSpot(level, standSpot)) {
                            // Distance from the center.
                            double dist = Math.sqrt(p.distSqr(center));
                            // The distance is measured from the stair block itself, not from the
                            // spot above it where the player stands.
                            if (dist >= 2 && dist <= 7) {
                                // Prefer higher stairs, then those closest to 3.5 blocks away
                                double score = p.getY() * 10.0 - Math.abs(dist - 3.5);
                                if (score > bestStairsScore) {
                                    bestStairsScore = score;
                                    bestStairsSpot = standSpot;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bestStairsSpot != null) {
            return bestStairsSpot;
        }

        // Strategy 3: If no stairs, stand on the nearest stone brick (plain, infested, cracked or mossy) floor block.
        BlockPos bestFloorSpot = null;
        double minFloorDist = Double.MAX_VALUE;

        for (int dx = -8; dx <= 8; dx++) {
            for (int dy = -2; dy <= 5; dy++) {
                for (int dz = -8; dz <= 8; dz++) {
                    BlockPos floor = center.offset(dx, dy, dz);
                    // This uses only dx and dz, so the floor's height does not matter. For
                    // example, dx=3, dz=4 gives 5.
                    double horizDist = Math.sqrt(dx * dx + dz * dz);
                    // Only 3 to 8 blocks horizontally from the center.
                    if (horizDist >= 3 && horizDist <= 8) {
                        BlockPos standSpot = floor.above();
                        if (isSafeStandingSpot(level, standSpot)) {
                            BlockState floorState = level.getBlockState(floor);
                            if (floorState.is(net.minecraft.world.level.block.Blocks.STONE_BRICKS)
                                || floorState.is(net.minecraft.world.level.block.Blocks.INFESTED_STONE_BRICKS)
                                || floorState.is(net.minecraft.world.level.block.Blocks.CRACKED_STONE_BRICKS)
                                || floorState.is(net.minecraft.world.level.block.Blocks.MOSSY_STONE_BRICKS)) {
                                // The comparison is strict, so on a tie the first spot in scan
                                // order (dx, then dy, then dz, ascending) is kept.
                                if (horizDist < minFloorDist) {
                                    minFloorDist = horizDist;
                                    bestFloorSpot = standSpot;
                                }
                            }
                        }
                    }
                }
            }
        }

        return bestFloorSpot;
    }

    /** Searches square rings 3 to 8 blocks out from the center for any safe spot. */
    private static BlockPos findFallbackSafeSpot(ServerLevel level, BlockPos center) {
        // Start 3 blocks away and widen outwards.
        for (int r = 3; r <= 8; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Only the outer ring of each square is tested. At r=3 that is 24 columns.
                    // Each column is checked upward from the centre's height, never below it.
                    if (Math.abs(dx) == r || Math.abs(dz) == r) {
                        for (int dy = 0; dy <= 4; dy++) {
                            BlockPos p = center.offset(dx, dy, dz);
                            if (isSafeStandingSpot(level, p)) {
                                return p;
                            }
                        }
                    }
                }
            }
        }
        // Last resort: two blocks above the center.
        return center.above(2);
    }

    /**
     * pos is the feet block. The spot needs two passable blocks, at the feet and the head, plus a
     * ground block under the feet.
     */
    private static boolean isSafeStandingSpot(ServerLevel level, BlockPos pos) {
        BlockState feetState = level.getBlockState(pos);
        BlockState headState = level.getBlockState(pos.above());

        // feet and head blocks must be passable.
        if (!isPassable(feetState) || !isPassable(headState)) {
            return false;
        }

        // Check dangerous blocks at the feet or head
        if (feetState.is(net.minecraft.world.level.block.Blocks.LAVA)
            || feetState.is(net.minecraft.world.level.block.Blocks.FIRE)
            || feetState.is(net.minecraft.world.level.block.Blocks.SOUL_FIRE)
            || feetState.is(net.minecraft.world.level.block.Blocks.END_PORTAL)
            || headState.is(net.minecraft.world.level.block.Blocks.LAVA)
            || headState.is(net.minecraft.world.level.block.Blocks.FIRE)) {
            return false;
        }

        // Ground state, it must be solid or at least a spawner/stairs
        BlockPos groundPos = pos.below();
        BlockState groundState = level.getBlockState(groundPos);

        // Must not fall (no air, lava, end portal, fire or fluid underneath.)
        if (groundState.isAir() || groundState.is(net.minecraft.world.level.block.Blocks.LAVA)
            || groundState.is(net.minecraft.world.level.block.Blocks.END_PORTAL)
            || groundState.is(net.minecraft.world.level.block.Blocks.FIRE)
            || !groundState.getFluidState().isEmpty()) {
            return false;
        }

        // Has to be solid-ish to stand on.
        return groundState.isSolid()
            || groundState.is(net.minecraft.world.level.block.Blocks.SPAWNER)
            || groundState.is(net.minecraft.world.level.block.Blocks.STONE_BRICK_STAIRS);
    }

    private static boolean isPassable(BlockState state) {
        if (state.isAir()) {
            return true;
        }
        // Things the player can stand inside (tripwire, torches, redstone)
        if (state.is(net.minecraft.world.level.block.Blocks.TRIPWIRE)
            || state.is(net.minecraft.world.level.block.Blocks.TORCH)
            || state.is(net.minecraft.world.level.block.Blocks.WALL_TORCH)
            || state.is(net.minecraft.world.level.block.Blocks.REDSTONE_WIRE)
            || state.is(net.minecraft.world.level.block.Blocks.REDSTONE_TORCH)) {
            return true;
        }
        // Other non-solid blocks without fluid
        return !state.isSolid() && state.getFluidState().isEmpty();
    }
}
