/*
 * Sets up the mod by creating three DeferredRegisters: one holds the grimoire item, one holds
 * twelve particle types and one holds the boss entity type. The constructor attaches the registers
 * to the mod event bus, and Forge creates their entries when it fires the registry events. Static
 * mod-bus handlers supply the boss attributes, and ClientModEvents is added only on the physical
 * client. On the game bus, the instance advances GrimoireSpells and hands server-side players to
 * EndGatekeeper. RegistryObject values such as OMEGA_BOSS can be read only after registration has
 * run.
 */
package com.example;

import com.example.client.ClientModEvents;
import com.example.entity.OmegaBossEntity;
import com.example.item.GrimoireItem;
import com.example.item.GrimoireSpells;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entry point: registers the grimoire, its particles and the Omega boss,
 * and hooks the End gate and the spell animations onto the game's ticks.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "modid";

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Item> GRIMOIRE = ITEMS.register("grimoire",
            () -> new GrimoireItem(new Item.Properties().stacksTo(1)));

    /**
     * Each particle() call adds one entry to PARTICLE_TYPES; ClientModEvents gives every entry a
     * provider, so a new type added here needs no client change.
     */
    public static final RegistryObject<SimpleParticleType> WARP_FLASH = particle("warp_flash");
    public static final RegistryObject<SimpleParticleType> RIFT_SHADOW = particle("rift_shadow");
    public static final RegistryObject<SimpleParticleType> COSMIC_SHARD = particle("cosmic_shard");
    public static final RegistryObject<SimpleParticleType> MANA_SPARK = particle("mana_spark");
    public static final RegistryObject<SimpleParticleType> VOID_RUNE = particle("void_rune");
    public static final RegistryObject<SimpleParticleType> SPELL_CIRCLE = particle("spell_circle");
    public static final RegistryObject<SimpleParticleType> COSMIC_EMBER = particle("cosmic_ember");
    public static final RegistryObject<SimpleParticleType> DRAGON_FIRE = particle("dragon_fire");
    public static final RegistryObject<SimpleParticleType> METEOR_SIGIL = particle("meteor_sigil");
    public static final RegistryObject<SimpleParticleType> ASTRAL_BLAST = particle("astral_blast");
    public static final RegistryObject<SimpleParticleType> VORTEX_SWIRL = particle("vortex_swirl");
    public static final RegistryObject<SimpleParticleType> MANA_SURGE = particle("mana_surge");

    public static final RegistryObject<EntityType<OmegaBossEntity>> OMEGA_BOSS = ENTITY_TYPES.register("omega_boss",
            () -> EntityType.Builder.of(OmegaBossEntity::new, MobCategory.MONSTER).sized(1.2f, 3.0f).build("omega_boss"));

    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // All three registers must be attached during construction, before the registry events
        // fire; an entry whose register is never attached is never created.
        ITEMS.register(modEventBus);
        PARTICLE_TYPES.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        // Registering the class subscribes only its static handlers, which here means
        // onEntityAttributes.
        modEventBus.register(ExampleMod.class);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.register(ClientModEvents.class);
        }

        // Registering the instance subscribes its non-static tick handlers; EndGatekeeper is
        // passed as a class, so only its static handlers are subscribed.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(EndGatekeeper.class);
    }

    private static RegistryObject<SimpleParticleType> particle(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }

    @SubscribeEvent
    public static void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(OMEGA_BOSS.get(), OmegaBossEntity.createAttributes().build());
    }

    /** Advances the grimoire's spell animations once per server tick. */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both START and END phases; checking END runs the spell
        // animations once per tick, after the server has ticked.
        if (event.phase == TickEvent.Phase.END) {
            GrimoireSpells.tick();
        }
    }

    /** Keeps under-geared players off the end portal blocks. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire on both logical sides; the ServerPlayer pattern keeps the portal check
        // on the server and also binds the cast player.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            EndGatekeeper.checkPlayerPortal(player);
        }
    }
}
