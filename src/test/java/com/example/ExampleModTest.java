/*
 * Checks what loading the mod puts in the registries: the grimoire item, twelve particle types
 * each paired with a FlameParticle provider, and the omega_boss entity type, whose new entity
 * starts at 300 of 300 health.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.example.entity.OmegaBossEntity;
import com.example.item.GrimoireItem;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Loader;

class ExampleModTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, path);
    }

    @Test
    void loadingRegistersTheGrimoireTheParticlesWithProvidersAndTheBossWithItsAttributes() {
        // Calling TestWorld first runs its static loader, so the registries are filled before any
        // lookup below.
        ServerLevel level = TestWorld.level(Level.OVERWORLD, Blocks.STONE_BRICKS);

        assertInstanceOf(GrimoireItem.class, ForgeRegistries.ITEMS.getValue(id("grimoire")));
        // assertSame shows that the registry holds the very object the mod's GRIMOIRE holder
        // returns.
        assertSame(ExampleMod.GRIMOIRE.get(), ForgeRegistries.ITEMS.getValue(id("grimoire")));
        for (String name : List.of("warp_flash", "rift_shadow", "cosmic_shard", "mana_spark", "void_rune",
                "spell_circle", "cosmic_ember", "dragon_fire", "meteor_sigil", "astral_blast", "vortex_swirl",
                "mana_surge")) {
            ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(id(name));
            assertInstanceOf(SimpleParticleType.class, type, name);
            // The provider map is keyed by the registered type object itself.
            assertInstanceOf(FlameParticle.Provider.class, Loader.PARTICLE_PROVIDERS.get(type), name);
        }
        assertSame(ExampleMod.OMEGA_BOSS.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("omega_boss")));

        OmegaBossEntity boss = ExampleMod.OMEGA_BOSS.get().create(level);
        // The 300 comes from MAX_HEALTH in OmegaBossEntity.createAttributes, and a new entity
        // starts at full health.
        assertEquals(300.0f, boss.getMaxHealth());
        assertEquals(300.0f, boss.getHealth());
    }
}
