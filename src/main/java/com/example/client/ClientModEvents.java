/*
 * ExampleMod subscribes these handlers only on the physical client, so client-only renderer
 * classes are never loaded on a dedicated server.
 */
package com.example.client;

import com.example.ExampleMod;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Client-side registrations on the mod bus: the boss renderer, the grimoire
 * layer on every player model and a sprite provider for each particle type.
 */
public class ClientModEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ExampleMod.OMEGA_BOSS.get(), OmegaBossRenderer::new);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Each player model type has its own PlayerRenderer, so the grimoire layer is added once
        // to each of them.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            renderer.addLayer(new GrimoireFeatureRenderer(renderer));
        }
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The cast holds because particle() registers only SimpleParticleType entries; every type
        // reuses the flame provider, each with its own sprite set.
        for (RegistryObject<ParticleType<?>> type : ExampleMod.PARTICLE_TYPES.getEntries()) {
            event.registerSpriteSet((SimpleParticleType) type.get(), FlameParticle.Provider::new);
        }
    }
}
