/*
 * Spell casts queue timed animation entries in one shared static list, and tick() advances each
 * entry by one step, dispatches on its kind and drops it once its age reaches its duration.
 * castMeteor and castSingularity only choose a target point and queue an entry, so all their
 * damage happens later inside the tick handlers. castBlink teleports, draws its trail and deals
 * its sweep damage at once, then queues a decoy at the departure point. Every damaging path
 * filters victims through isHostileTarget, resolving the caster from the stored UUID on each tick.
 * bookCastFx stands apart as a one-shot burst of particles and sounds.
 */
package com.example.item;

import com.example.ExampleMod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Grimoire cast effects as server-tick animations: particles ramp over time,
 * sounds play on key frames, impacts pull / burn / shred mobs.
 *
 * Always called server-side. Every tick walks the live animation list and
 * emits a few cheap particle frames plus key impact events.
 */
public final class GrimoireSpells {
    private GrimoireSpells() {}

    /**
     * Chooses which per-kind handler tick() calls for an entry.
     */
    private enum Kind { METEOR, SINGULARITY, DECOY }

    /** One in-flight spell animation. Mutable age, fixed anchor. */
    private static final class Active {
        final ServerLevel world;
        final Kind kind;
        /**
         * pos is the impact point, vortex anchor or decoy spot; start is read only by the meteor
         * handler as its sky origin, and the other kinds pass the same value for both.
         */
        final Vec3 pos, start;
        final UUID owner;
        /**
         * tick() removes the entry on the call where age reaches this value, so it is also the age
         * of the last handler call.
         */
        final int duration;
        /**
         * Incremented before each handler call, so handlers first see age 1 and last see duration.
         */
        int age = 0;
        Active(ServerLevel world, Kind kind, Vec3 pos, Vec3 start, UUID owner, int duration) {
            this.world = world; this.kind = kind; this.pos = pos; this.start = start;
            this.owner = owner; this.duration = duration;
        }
    }

    /**
     * The list holds every live spell in every level, because each entry carries its own
     * ServerLevel; entries are appended by the cast methods and removed only by tick() through its
     * iterator.
     */
    private static final List<Active> ACTIVE = new ArrayList<>();

    // Timing constants — falling meteor is a hard impact at 1 second
    private static final int METEOR_FALL_TICKS = 20;
    /**
     * Counted in calls to tick(), and also the age at which the vortex collapses: 70 ticks is 3.5
     * seconds at the standard 20 ticks per second.
     */
    private static final int SINGULARITY_TICKS = 70;
    /**
     * Lifetime of the blink decoy, and the age of its closing burst.
     */
    private static final int DECOY_TICKS       = 60;

    /** Meteor — targeted rift meteor, falls from overhead and detonates. */
    public static boolean castMeteor(ServerLevel level, Player player) {
        // Block-only raycast to 64 blocks that ignores fluids; it reports MISS when nothing is hit
        // in range.
        HitResult hit = player.pick(64.0, 1.0F, false);
        Vec3 impact;
        if (hit.getType() == HitResult.Type.MISS) {
            // Miss raycast — target somewhere far ahead at ground height.
            Vec3 eye = player.getEyePosition();
            Vec3 look = player.getLookAngle();
            Vec3 far = eye.add(look.scale(40));
            // Takes the MOTION_BLOCKING heightmap for the column 40 blocks ahead, so a miss lands
            // on the surface there instead of in mid-air.
            int groundY = level.getHeight(
                    Heightmap.Types.MOTION_BLOCKING,
                    (int) Math.floor(far.x), (int) Math.floor(far.z));
            impact = new Vec3(far.x, groundY, far.z);
        } else {
            impact = hit.getLocation();
        }

        // Anchor in the sky above the impact point, offset back toward the caster,
        // so the meteor has a readable trajectory toward the impact point.
        Vec3 look = player.getLookAngle();
        // Horizontal length of the look vector, clamped so the divisions below never divide by
        // zero when the caster looks straight up or down.
        double hx = Math.max(0.001, Math.sqrt(look.x * look.x + look.z * look.z));
        // Dividing by hx gives a unit horizontal vector pointing back toward the caster; looking
        // due +x, look=(1,0,0) and hx=1, so start = impact + (-14, 34, 0).
        Vec3 start = impact.add(-look.x / hx * 14.0, 34.0, -look.z / hx * 14.0);

        // The duration equals the fall time, so the entry is removed on the same tick it
        // detonates.
        ACTIVE.add(new Active(level, Kind.METEOR, impact, start, player.getUUID(), METEOR_FALL_TICKS));
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, 1.6F, 0.7F);
        level.playSound(null, impact.x, impact.y, impact.z,
                SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 2.5F, 0.6F);
        player.displayClientMessage(
                Component.literal("§6§l☄ §eA rift meteor tears through the sky!"), true);
        return true;
    }

    /**
     * Rift blink — warp the caster to the targeted safe spot, drop a shadow
     * decoy at the origin (baited enemies fixate on it), and sweep-damage any
     * hostile caught along the blink path. Finds a real landing instead of
     * warping into a wall.
     */
    public static boolean castBlink(ServerLevel level, ServerPlayer player) {
        Vec3 origin = player.position();
        Vec3 look = player.getLookAngle();
        Vec3 dest = null;

        // Walk inward along the look ray to find a clear landing.
        for (double range = 12.0; range >= 1.5; range -= 0.5) {
            Vec3 candidate = origin.add(look.scale(range));
            for (double dy : new double[]{0, 1, -1}) {
                Vec3 test = candidate.add(0, dy, 0);
                // Shifts the caster's current box by the candidate offset, so the test uses the
                // real hitbox size at the destination.
                AABB box = player.getBoundingBox().move(test.subtract(origin));
                if (!level.noCollision(player, box)) continue;
                Vec3 eyeA = player.getEyePosition();
                Vec3 eyeB = test.add(0, player.getEyeHeight(), 0);
                // Eye-to-eye clip against block colliders; only a clean MISS is accepted, so the
                // caster can't land behind a wall even if the spot itself is free.
                HitResult lineOfSight = level.clip(new ClipContext(
                        eyeA, eyeB,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player));
                if (lineOfSight.getType() == HitResult.Type.MISS) { dest = test; break; }
            }
            if (dest != null) break;
        }
        // On failure nothing is spent: no trail, damage or decoy, and false is returned.
        if (dest == null) {
            player.displayClientMessage(
                    Component.literal("§c✖ The rift is blocked — no space to warp."), true);
            return false;
        }

        // Departure trail: a row of flashes from origin to destination.
        for (int i = 0; i <= 24; i++) {
            Vec3 p = origin.lerp(dest, i / 24.0).add(0, 1.0, 0);
            level.sendParticles(ExampleMod.WARP_FLASH.get(), p.x, p.y, p.z, 1, 0.15, 0.4, 0.15, 0);
            level.sendParticles(ExampleMod.RIFT_SHADOW.get(), p.x, p.y, p.z, 2, 0.25, 0.5, 0.25, 0.01);
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, p.x, p.y, p.z, 3, 0.2, 0.5, 0.2, 0.05);
        }

        // Path sweep: anything hostile the line passed through takes a hit.
        DamageSource magicSrc = level.damageSources().indirectMagic(player, player);
        // The box covers the whole segment plus 2 blocks of padding; the distance check below then
        // trims it to a capsule around the path.
        AABB sweep = new AABB(origin, dest).inflate(2.0);
        for (LivingEntity le : level.getEntitiesOfClass(LivingEntity.class, sweep,
                e -> isHostileTarget(e, player))) {
            Vec3 c = le.position().add(0, le.getBbHeight() * 0.5, 0);
            // Body centres are measured against the path raised one block; distances up to 2.2
            // count as hits.
            if (distToSegment(c, origin.add(0, 1, 0), dest.add(0, 1, 0)) <= 2.2) {
                le.hurt(magicSrc, 14.0F);
                // Slowness at amplifier 2, which is level III, for 60 ticks.
                le.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
                level.sendParticles(ExampleMod.COSMIC_SHARD.get(), c.x, c.y, c.z, 10, 0.3, 0.4, 0.3, 0.15);
            }
        }

        // A decoy lingers at the origin — baited mobs fixate on it.
        ACTIVE.add(new Active(level, Kind.DECOY, origin, origin, player.getUUID(), DECOY_TICKS));
        level.playSound(null, origin.x, origin.y, origin.z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.4F, 0.6F);
        level.playSound(null, origin.x, origin.y, origin.z,
                SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.PLAYERS, 1.2F, 1.2F);

        // An empty relative-flag set makes the coordinates absolute, and the caster's current yaw
        // and pitch are kept.
        player.teleportTo(level, dest.x, dest.y, dest.z, Set.of(),
                player.getYRot(), player.getXRot());
        // Cleared so any fall in progress before the warp doesn't turn into damage after it.
        player.fallDistance = 0;
        level.sendParticles(ExampleMod.WARP_FLASH.get(), dest.x, dest.y + 1, dest.z, 12, 0.4, 0.8, 0.4, 0.05);
        level.sendParticles(ParticleTypes.PORTAL, dest.x, dest.y + 1, dest.z, 40, 0.5, 0.8, 0.5, 0.6);
        level.playSound(null, dest.x, dest.y, dest.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.4F, 1.3F);
        return true;
    }

    /** Singularity — cosmic vortex that pulls in mobs and detonates on collapse. */
    public static boolean castSingularity(ServerLevel level, Player player) {
        // Shorter reach than the meteor; on a hit the anchor is lifted 1.5 blocks so the vortex
        // floats above the surface.
        HitResult hit = player.pick(28.0, 1.0F, false);
        Vec3 anchor;
        if (hit.getType() == HitResult.Type.MISS) {
            // On a miss the vortex is placed in open air 16 blocks ahead of the eyes.
            anchor = player.getEyePosition().add(player.getLookAngle().scale(16));
        } else {
            anchor = hit.getLocation().add(0, 1.5, 0);
        }
        ACTIVE.add(new Active(level, Kind.SINGULARITY, anchor, anchor,
                player.getUUID(), SINGULARITY_TICKS));
        level.playSound(null, anchor.x, anchor.y, anchor.z,
                SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 2.5F, 0.5F);
        level.playSound(null, anchor.x, anchor.y, anchor.z,
                SoundEvents.PORTAL_TRIGGER, SoundSource.PLAYERS, 0.8F, 1.6F);
        player.displayClientMessage(
                Component.literal("§9§l◉ §bA singularity collapses into being!"), true);
        return true;
    }

    /**
     * Pure cosmetic channeling effect when a grimoire is cast — magic swirls
     * from the arm holding the book. No gameplay mechanic; it's a tell.
     */
    public static void bookCastFx(ServerLevel level, Player player, InteractionHand hand) {
        // Resolve which arm holds the book from the used hand.
        HumanoidArm bookArm = (hand == InteractionHand.MAIN_HAND)
                ? player.getMainArm()
                : (player.getMainArm() == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
        // +1 for the right arm and -1 for the left, flipping the sideways offset below.
        double side = bookArm == HumanoidArm.RIGHT ? 1.0 : -1.0;
        // Uses the body yaw, not the head yaw, so the effect follows the torso and the arm holding
        // the book.
        double yaw = Math.toRadians(player.yBodyRot);
        // Sideways unit vector on the book arm's side; at yaw 0 the body faces +z and the right
        // arm lies toward -x, giving rx = -1, rz = 0.
        double rx = -Math.cos(yaw) * side;
        double rz = -Math.sin(yaw) * side;
        // Forward unit vector under the game's yaw convention, which at yaw 0 is (0, 1), meaning
        // +z.
        double fx = -Math.sin(yaw);
        double fz = Math.cos(yaw);
        // Places the emitter 0.45 blocks to the side, 0.55 blocks forward and 1.3 blocks above the
        // feet, roughly at the book in hand.
        double x = player.getX() + rx * 0.45 + fx * 0.55;
        double y = player.getY() + 1.3;
        double z = player.getZ() + rz * 0.45 + fz * 0.55;
        level.sendParticles(ParticleTypes.ENCHANT, x, y, z, 40, 0.3, 0.3, 0.3, 0.8);
        level.sendParticles(ExampleMod.MANA_SPARK.get(), x, y, z, 14, 0.25, 0.25, 0.25, 0.08);
        level.sendParticles(ExampleMod.VOID_RUNE.get(), x, y, z, 4, 0.2, 0.2, 0.2, 0.02);
        // Floating magic circle at the player's feet — the channeling tell.
        level.sendParticles(ExampleMod.SPELL_CIRCLE.get(), player.getX(), player.getY() + 0.05,
                player.getZ(), 1, 0, 0, 0, 0);
        level.playSound(null, x, y, z, SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.5F, 0.6F);
        level.playSound(null, x, y, z, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    // ── Tick ────────────────────────────────────────────────────────────────────

    /** Advance every active spell by one tick. */
    public static void tick() {
        // Skips creating an iterator on the common idle tick.
        if (ACTIVE.isEmpty()) return;
        Iterator<Active> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Active sp = it.next();
            // Aging before dispatch means a handler that throws still counts the tick.
            sp.age++;
            try {
                switch (sp.kind) {
                    case METEOR      -> tickMeteor(sp);
                    case SINGULARITY -> tickSingularity(sp);
                    case DECOY       -> tickDecoy(sp);
                }
            } catch (Exception ignored) {
                // Forcing age to duration makes the removal check below drop the failing entry
                // this same tick, while the rest of the list keeps running.
                sp.age = sp.duration; // never let a single tick break the list
            }
            // Removes through the iterator so the list can shrink during the walk.
            if (sp.age >= sp.duration) it.remove();
        }
    }

    // ── Per-kind tick handlers ─────────────────────────────────────────────────

    private static void tickMeteor(Active sp) {
        ServerLevel level = sp.world;
        Vec3 impact = sp.pos;
        // Eased descent — slow at first, accelerating so the eye reads it barreling in.
        double t = Math.min(1.0, (double) sp.age / METEOR_FALL_TICKS);
        Vec3 cur = sp.start.lerp(impact, t * t);

        // Trail of fire + ember the meteor leaves behind itself.
        level.sendParticles(ExampleMod.COSMIC_EMBER.get(), cur.x, cur.y, cur.z, 10, 0.5, 0.5, 0.5, 0.05);
        level.sendParticles(ExampleMod.DRAGON_FIRE.get(), cur.x, cur.y, cur.z, 6, 0.4, 0.4, 0.4, 0.02);
        level.sendParticles(ParticleTypes.FLAME, cur.x, cur.y, cur.z, 6, 0.6, 0.6, 0.6, 0.02);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, cur.x, cur.y, cur.z, 3, 0.4, 0.4, 0.4, 0.01);

        // Warning sigil and ring at the impact point, every fourth tick of the fall.
        if (sp.age % 4 == 1) {
            level.sendParticles(ExampleMod.METEOR_SIGIL.get(), impact.x, impact.y + 0.1, impact.z,
                    1, 0, 0, 0, 0);
            for (int i = 0; i < 20; i++) {
                double ang = Math.PI * 2 * i / 20.0;
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                        impact.x + Math.cos(ang) * 5, impact.y + 0.15, impact.z + Math.sin(ang) * 5,
                        1, 0, 0, 0, 0);
            }
        }
        // A single whoosh, played partway through the fall at the meteor's current position.
        if (sp.age == 8) {
            level.playSound(null, cur.x, cur.y, cur.z, SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 3.0F, 0.5F);
        }

        // Detonation runs only at age 20, which is also the last tick before removal, so it
        // happens once.
        if (sp.age < METEOR_FALL_TICKS) return;

        // ── Detonation ──
        level.playSound(null, impact.x, impact.y, impact.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 4.0F, 0.6F);
        level.playSound(null, impact.x, impact.y, impact.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 2.0F, 1.4F);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, impact.x, impact.y + 0.5, impact.z, 1, 0, 0, 0, 0);
        level.sendParticles(ExampleMod.ASTRAL_BLAST.get(), impact.x, impact.y + 0.5, impact.z, 30, 1.8, 0.8, 1.8, 0.1);
        level.sendParticles(ExampleMod.COSMIC_EMBER.get(), impact.x, impact.y + 0.5, impact.z, 80, 2.5, 1.2, 2.5, 0.35);
        // Shockwave ring pulsing outward
        for (int i = 0; i < 48; i++) {
            double ang = Math.PI * 2 * i / 48.0;
            // With a count of 0, sendParticles treats the offsets as a direction and the last
            // argument as speed, so each flame flies outward along its ring angle.
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, impact.x, impact.y + 0.3, impact.z,
                    0, Math.cos(ang), 0.05, Math.sin(ang), 0.6);
        }

        // Heavy area damage + knockback.
        Entity owner = level.getEntity(sp.owner);
        DamageSource src = (owner != null)
                ? level.damageSources().indirectMagic(owner, owner)
                : level.damageSources().magic();
        // The cube query is 13 blocks wide; the check below narrows it to a 6.5-block sphere
        // around the feet.
        AABB box = new AABB(impact.x, impact.y, impact.z, impact.x, impact.y, impact.z).inflate(6.5);
        for (LivingEntity le : level.getEntitiesOfClass(LivingEntity.class, box,
                e -> isHostileTarget(e, owner))) {
            double dist = le.position().distanceTo(impact);
            if (dist > 6.5) continue;
            // Falloff is 30 × (1 − d/7.5) with a floor of 10: 30 at the centre, 15 at 3.75 blocks,
            // and the floor from 5 blocks out to 6.5.
            float dmg = (float) Math.max(10.0, 30.0 * (1.0 - dist / 7.5));
            le.hurt(src, dmg);
            Vec3 push = le.position().subtract(impact);
            // A target standing almost exactly on the impact point gets no horizontal push, since
            // normalising a near-zero vector has no stable direction.
            push = push.lengthSqr() < 1e-4 ? Vec3.ZERO : push.normalize().scale(1.6);
            // Adds 1.6 outward and 0.7 upward to the current velocity, and marks the change so it
            // takes effect.
            le.setDeltaMovement(le.getDeltaMovement().add(push.x, 0.7, push.z));
            le.hasImpulse = true;
        }
    }

    private static void tickSingularity(Active sp) {
        ServerLevel level = sp.world;
        Vec3 c = sp.pos;

        // Persistent background motion: dark rotating disc + orbiting points
        for (int k = 0; k < 4; k++) {
            double ang = sp.age * 0.45 + k * Math.PI * 0.5;
            // The radius shrinks each second from 4.0 at age%20 = 0 down to about 0.77 at 19, then
            // snaps back; the four points sit 90° apart and turn 0.45 rad per tick.
            double r = 0.6 + 3.4 * (1.0 - (sp.age % 20) / 20.0); // contracts every second
            level.sendParticles(ExampleMod.VORTEX_SWIRL.get(),
                    c.x + Math.cos(ang) * r, c.y + Math.sin(sp.age * 0.3 + k) * 0.4,
                    c.z + Math.sin(ang) * r, 1, 0, 0, 0, 0);
        }
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, c.x, c.y, c.z,
                6, 1.6, 1.6, 1.6, 0.02);
        level.sendParticles(ParticleTypes.SQUID_INK, c.x, c.y, c.z, 2, 0.15, 0.15, 0.15, 0);

        // The ambient hum plays at ages 1, 21, 41 and 61.
        if (sp.age % 20 == 1) {
            level.playSound(null, c.x, c.y, c.z, SoundEvents.PORTAL_AMBIENT, SoundSource.PLAYERS, 1.5F, 0.5F);
        }

        Entity owner = level.getEntity(sp.owner);
        DamageSource src = (owner != null)
                ? level.damageSources().indirectMagic(owner, owner)
                : level.damageSources().magic();

        // Pull tick — drag in things within 11 blocks; at collapse, detonate.
        boolean collapse = sp.age >= SINGULARITY_TICKS;
        double pullRadius = 11.0;
        // Shred damage lands at ages 10 through 60; at age 70 the collapse branch skips it with
        // continue, so a target held throughout takes six hits of 4.
        boolean tickShred = sp.age % 10 == 0;
        for (LivingEntity le : level.getEntitiesOfClass(LivingEntity.class,
                new AABB(c.x, c.y, c.z, c.x, c.y, c.z).inflate(pullRadius),
                e -> isHostileTarget(e, owner))) {
            Vec3 ec = le.position().add(0, le.getBbHeight() * 0.5, 0);
            Vec3 dir = c.subtract(ec);
            double dist = dir.length();
            // The box query is a cube, so targets in its corners farther than 11 blocks from the
            // centre are skipped.
            if (dist > pullRadius) continue;

            if (collapse) {
                if (dist <= 5.5) {
                    le.hurt(src, 16.0F);
                    // dir points toward the centre, so the negative scale throws targets outward,
                    // with 0.5 of upward lift.
                    Vec3 push = (dist < 0.01) ? Vec3.ZERO : dir.normalize().scale(-0.9);
                    le.setDeltaMovement(le.getDeltaMovement().add(push.x, 0.5, push.z));
                    le.hasImpulse = true;
                }
                continue;
            } else if (dist > 0.7) {
                // Pull grows with distance and is capped at 0.55, reached from 10.75 blocks: 2
                // blocks gives 0.2, 10 blocks gives 0.52.
                double strength = Math.min(0.55, 0.12 + dist * 0.04);
                // Halving the existing velocity first keeps targets from building speed and lets
                // the pull dominate.
                le.setDeltaMovement(le.getDeltaMovement().scale(0.5)
                        .add(dir.normalize().scale(strength)));
                le.hasImpulse = true;
                // Dragged targets don't build up fall distance while airborne in the vortex.
                le.fallDistance = 0;
            }
            if (tickShred) {
                le.hurt(src, 4.0F);
                level.sendParticles(ExampleMod.COSMIC_SHARD.get(), ec.x, ec.y, ec.z, 6, 0.3, 0.3, 0.3, 0.1);
            }
        }

        if (collapse) {
            level.sendParticles(ParticleTypes.FLASH, c.x, c.y, c.z, 1, 0, 0, 0, 0);
            level.sendParticles(ParticleTypes.SONIC_BOOM, c.x, c.y, c.z, 1, 0, 0, 0, 0);
            level.sendParticles(ExampleMod.MANA_SURGE.get(), c.x, c.y, c.z, 40, 1.5, 1.5, 1.5, 0.3);
            level.playSound(null, c.x, c.y, c.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 2.0F, 1.2F);
        }
    }

    private static void tickDecoy(Active sp) {
        ServerLevel level = sp.world;
        Vec3 c = sp.pos;
        // Shadow body — flickering outline + soul wisp
        for (double h = 0.2; h <= 1.8; h += 0.4) {
            level.sendParticles(ExampleMod.RIFT_SHADOW.get(), c.x, c.y + h, c.z, 1, 0.18, 0.1, 0.18, 0);
        }
        if (sp.age % 3 == 0) {
            level.sendParticles(ParticleTypes.SOUL, c.x, c.y + 1.0, c.z, 1, 0.25, 0.5, 0.25, 0.01);
        }
        // Baited mobs fixate on the decoy — steer them toward it.
        Entity owner = level.getEntity(sp.owner);
        // Luring needs the caster in this level, since mobs are matched by whether they target
        // that entity.
        if (owner != null) {
            AABB lure = new AABB(c.x, c.y, c.z, c.x, c.y, c.z).inflate(16);
            // Each tick, every mob in the 33-block cube that targets the caster loses its target
            // and paths to the decoy at speed 1.1; this repeats while the decoy lives, so a mob
            // that re-targets is stripped again.
            for (Mob mob : level.getEntitiesOfClass(
                    Mob.class, lure, m -> m.getTarget() == owner)) {
                mob.setTarget(null);
                mob.getNavigation().moveTo(c.x, c.y, c.z, 1.1);
            }
        }
        // The closing flash plays on the decoy's final tick, the same tick tick() removes it.
        if (sp.age >= DECOY_TICKS) {
            level.sendParticles(ExampleMod.WARP_FLASH.get(), c.x, c.y + 1, c.z, 10, 0.3, 0.6, 0.3, 0.05);
            level.playSound(null, c.x, c.y, c.z, SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.PLAYERS, 1.0F, 0.7F);
        }
    }

    /**
     * Rules in order: dead entities and the caster are skipped, no player is ever hit, tamed
     * animals are spared, monsters always count, and any other mob counts only while it targets a
     * known caster.
     */
    private static boolean isHostileTarget(LivingEntity le, Entity owner) {
        if (!le.isAlive() || le == owner) return false;
        if (le instanceof Player) return false;
        if (le instanceof TamableAnimal tame && tame.isTame()) return false;
        if (le instanceof Monster) return true;
        return owner != null && le instanceof Mob mob
                && mob.getTarget() == owner;
    }

    /** Shortest distance from a point to a segment — for the warp-path sweep. */
    private static double distToSegment(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.subtract(a);
        double lenSqr = ab.lengthSqr();
        if (lenSqr < 1e-6) return p.distanceTo(a);
        double t = Math.max(0, Math.min(1, p.subtract(a).dot(ab) / lenSqr));
        return p.distanceTo(a.add(ab.scale(t)));
    }
}
