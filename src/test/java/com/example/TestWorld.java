/*
 * Shared helpers for the tests. The static block loads ExampleMod once, and the methods build
 * floored levels, fill boxes of blocks, add players or entities, and advance a level tick by tick
 * through Loader.
 */
package com.example;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import standin.Loader;

/** Loads the mod once through the stand-in loader, as the game does, and builds small levels. */
public final class TestWorld {
    static {
        try {
            Loader.load(ExampleMod.class);
        } catch (ReflectiveOperationException e) {
            // Rethrown so that a failed load fails class initialisation; later uses of TestWorld
            // then throw NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestWorld() {
    }

    /** A level with a floor of the block at y 63, x from -12 to 12 and z from -12 to 24. */
    public static ServerLevel level(ResourceKey<Level> dimension, Block floor) {
        ServerLevel level = new ServerLevel(dimension);
        fill(level, floor, new BlockPos(-12, 63, -12), new BlockPos(12, 63, 24));
        return level;
    }

    public static void fill(Level level, Block block, BlockPos from, BlockPos to) {
        // betweenClosed includes both corners, so a from equal to to sets a single block.
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            level.setBlock(p, block.defaultBlockState(), 3);
        }
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick is one Loader.tick call on this level only; other levels do not advance.
            Loader.tick(level);
        }
    }
}
