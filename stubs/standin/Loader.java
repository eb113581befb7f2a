// Stand-in for the host's own part (Forge's start-up and Minecraft's server tick); not their code, no real API.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    /** The renderers made from the registered providers, and the two player renderers. */
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
    public static final Map<PlayerSkin.Model, PlayerRenderer> SKINS = new EnumMap<>(PlayerSkin.Model.class);
    public static final Map<ParticleType<?>, ParticleProvider<?>> PARTICLE_PROVIDERS = new HashMap<>();
    private static boolean loaded;

    private Loader() {
    }

    /**
     * Forge's start-up on a client with its integrated server, once per run as in the game:
     * checks mods.toml, constructs the @Mod class and posts the mod-bus events.
     */
    public static synchronized void load(Class<?> modClass) throws ReflectiveOperationException {
        if (loaded) {
            return;
        }
        loaded = true;
        String modId = modClass.getAnnotation(Mod.class).value();
        String toml = resource("META-INF/mods.toml");
        // A plain text search is used here; Forge parses mods.toml as TOML, so spaces around the
        // equals sign fail this check but not the game's.
        if (toml == null || !toml.contains("modId=\"" + modId + "\"")) {
            throw new IllegalStateException("mods.toml does not declare mod " + modId);
        }
        // Always runs as a client here; Forge takes the dist from the side actually launched.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        IEventBus bus = context.getModEventBus();
        // One event for all registries here; Forge posts a RegisterEvent per registry.
        bus.post(new RegisterEvent());
        bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));

        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        bus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context rendererContext = new EntityRendererProvider.Context();
        providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(rendererContext)));
        SKINS.put(PlayerSkin.Model.WIDE, new PlayerRenderer(rendererContext, false));
        SKINS.put(PlayerSkin.Model.SLIM, new PlayerRenderer(rendererContext, true));
        bus.post(new EntityRenderersEvent.AddLayers(new HashMap<PlayerSkin.Model, EntityRenderer<? extends Player>>(SKINS)));

        bus.post(new RegisterParticleProvidersEvent(PARTICLE_PROVIDERS));
        for (ParticleType<?> type : PARTICLE_PROVIDERS.keySet()) {
            ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
            if (resource("assets/" + id.namespace() + "/particles/" + id.path() + ".json") == null) {
                throw new IllegalStateException("Missing texture list for particle " + id);
            }
        }
    }

    /** One server tick: every level and its entities, each player with its tick events, then the server tick event. */
    public static void tick(ServerLevel... levels) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels) {
            // Minecraft passes whether the tick still has time left; here it always has.
            level.tick(() -> true);
            for (ServerPlayer player : level.players()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** A resource on the class path as text, or null. */
    public static String resource(String path) {
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
