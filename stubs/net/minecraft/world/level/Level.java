// Stand-in for Minecraft's Level, not its code: blocks in a map, entities in a list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public static final ResourceKey<Level> OVERWORLD =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> END =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "the_end"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored and the call always returns true here; Minecraft uses the flags for
     * neighbour and client updates and returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** The living entity of that class in the box nearest to {@code from} (creative and spectator players left out). */
    public <T extends LivingEntity> T getNearestEntity(Class<T> type, LivingEntity from, AABB box) {
        return getEntitiesOfClass(type, box, e -> e != from && e.isAlive()
                        && !(e instanceof Player p && (p.isCreative() || p.isSpectator())))
                .stream().min(Comparator.comparingDouble(from::distanceToSqr)).orElse(null);
    }

    /** True when no solid block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Counts only whole solid blocks and ignores the entity; Minecraft also tests block
        // shapes, the world border and entities with hard collision.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).isSolid()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Steps along the ray and stops at the first solid block. */
    public HitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 ray = context.getTo().subtract(from);
        // Samples the ray every 0.05 blocks and ignores the context's block and fluid modes, so a
        // thin corner can be stepped over; Minecraft walks each block exactly and reports the face
        // that was hit.
        int steps = (int) Math.ceil(ray.length() / 0.05);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(ray.scale(steps == 0 ? 0 : (double) i / steps));
            if (getBlockState(BlockPos.containing(p.x, p.y, p.z)).isSolid()) {
                return new HitResult(HitResult.Type.BLOCK, p);
            }
        }
        return new HitResult(HitResult.Type.MISS, context.getTo());
    }

    /** One above the highest solid or fluid block in the column, or the world's bottom (-64). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, and every type counts solid or fluid blocks, while
        // Minecraft's types each count different blocks.
        int top = -64;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top
                    && (e.getValue().isSolid() || !e.getValue().getFluidState().isEmpty())) {
                top = p.getY() + 1;
            }
        }
        return top;
    }

    /**
     * Plays nothing here.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }
}
