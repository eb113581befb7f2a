/*
 * Renders entities with the renderers Loader registered and checks the vertex positions Frame
 * captures, grouped by render type. The player tests show the grimoire drawn in both the
 * translucent and the glow pass in either hand, and its covers opening after a cast as openAmount
 * describes. The boss tests show that the boss draws only its accessories, that its book sits
 * higher and further forward while it fights, and that its wings swing wider in phase two. Vertex
 * indices address cubes of eight corners each.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.example.ExampleMod;
import com.example.TestWorld;
import com.example.entity.OmegaBossEntity;
import com.example.item.GrimoireItem;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.Frame;
import standin.Loader;

class RenderersTest {
    private static final RenderType BASE = RenderType.entityTranslucent(
            ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_spirit.png"));
    private static final RenderType GLOW = RenderType.eyes(
            ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_spirit_glow.png"));

    /**
     * JUnit makes a new instance for each test, so every test gets its own level.
     */
    private final ServerLevel level = TestWorld.level(Level.OVERWORLD, Blocks.STONE_BRICKS);

    private static Frame render(Entity entity) {
        // The boss renderer for the boss, and the wide skin renderer for every other entity.
        return Frame.render(entity instanceof OmegaBossEntity ? Loader.RENDERERS.get(ExampleMod.OMEGA_BOSS.get())
                : Loader.SKINS.get(PlayerSkin.Model.WIDE), entity);
    }

    private static List<Vector3f> pass(Frame frame, RenderType type) {
        // An absent pass reads as an empty list, so a missing pass shows as a size of 0.
        return frame.vertices.getOrDefault(type, List.of());
    }

    /** Degrees between the x edges (corner 0 to corner 1) of the cubes whose vertices start at a and b. */
    private static double angle(List<Vector3f> v, int a, int b) {
        Vector3f edgeA = new Vector3f(v.get(a + 1)).sub(v.get(a));
        Vector3f edgeB = new Vector3f(v.get(b + 1)).sub(v.get(b));
        // JOML's angle is in radians between 0 and pi, so the result runs from 0 to 180 degrees
        // whatever the edge directions.
        return Math.toDegrees(edgeA.angle(edgeB));
    }

    @Test
    void aPlayerHoldingTheGrimoireInEitherHandHasItDrawnInBothPasses() {
        AbstractClientPlayer player = new AbstractClientPlayer(level);
        ItemStack book = new ItemStack(ExampleMod.GRIMOIRE.get());
        // Without the book only the skin pass is drawn.
        assertEquals(Set.of(RenderType.entityCutoutNoCull(
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png"))),
                render(player).vertices.keySet());

        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) {
            Frame frame = Frame.render(Loader.SKINS.get(skin), player);
            // Every skin model adds the book's 48 vertices to each pass.
            assertEquals(48, pass(frame, BASE).size(), skin.name());
            assertEquals(48, pass(frame, GLOW).size(), skin.name());
        }
        float mainHandX = pass(render(player), BASE).get(0).x;
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, book);
        Frame offHand = render(player);
        assertEquals(48, pass(offHand, GLOW).size());
        // Compares the signs of the first book vertex's x, so the off-hand book must lie on the
        // other side of the player's origin.
        assertTrue(Math.signum(pass(offHand, BASE).get(0).x) == -Math.signum(mainHandX), "held on the other side");

        player.setInvisible(true);
        // Invisibility removes every pass, the book's included.
        assertTrue(render(player).vertices.isEmpty());
    }

    @Test
    void aCastOpensTheBooksCoversAndTheyFoldBackAfterTheAnimation() {
        ServerPlayer caster = TestWorld.player(level, 0.5, 64, 0.5);
        caster.setXRot(30.0f);
        ItemStack book = new ItemStack(ExampleMod.GRIMOIRE.get());
        caster.setItemInHand(InteractionHand.MAIN_HAND, book);
        AbstractClientPlayer seen = new AbstractClientPlayer(level); // the caster as a client draws it
        // Both players hold the same ItemStack object; seen is only rendered, never used.
        seen.setItemInHand(InteractionHand.MAIN_HAND, book);

        // The left cover's cubes start at vertex 8, right after the spine's.
        assertEquals(16.0, angle(pass(render(seen), BASE), 8, 0), 0.01);
        ExampleMod.GRIMOIRE.get().use(level, caster, InteractionHand.MAIN_HAND);
        TestWorld.tick(level, 5);
        // Five ticks in, past the four-tick rise, the covers are at their open angle of 68
        // degrees.
        assertEquals(68.0, angle(pass(render(seen), BASE), 8, 0), 0.01);
        TestWorld.tick(level, GrimoireItem.CAST_ANIM_TICKS - 5);
        // At CAST_ANIM_TICKS openAmount is back to 0 and the angle back to 16.
        assertEquals(16.0, angle(pass(render(seen), BASE), 8, 0), 0.01);
    }

    @Test
    void openAmountRisesOver4TicksHoldsThenFoldsOver6() {
        assertEquals(0.0f, GrimoireFeatureRenderer.openAmount(-1));
        // Two of the four rising ticks give 0.5. A value of 23.9 is still before the fold, and 27
        // is halfway down it.
        assertEquals(0.5f, GrimoireFeatureRenderer.openAmount(2));
        assertEquals(1.0f, GrimoireFeatureRenderer.openAmount(4));
        assertEquals(1.0f, GrimoireFeatureRenderer.openAmount(23.9f));
        assertEquals(0.5f, GrimoireFeatureRenderer.openAmount(27));
        assertEquals(0.0f, GrimoireFeatureRenderer.openAmount(GrimoireItem.CAST_ANIM_TICKS));
        assertEquals(0.0f, GrimoireFeatureRenderer.openAmount(100));
    }

    @Test
    void theBossShowsOnlyItsAccessoriesWithTheBookInFrontWhileFightingAndAtTheWaistOtherwise() {
        OmegaBossEntity fighting = TestWorld.spawn(level, ExampleMod.OMEGA_BOSS.get(), 0.5, 64, 0.5);
        // A player 12 blocks away gives the boss in this level a target; the boss in the empty
        // level has none.
        TestWorld.player(level, 0.5, 64, 12.5);
        ServerLevel empty = TestWorld.level(Level.OVERWORLD, Blocks.STONE_BRICKS);
        OmegaBossEntity idle = TestWorld.spawn(empty, ExampleMod.OMEGA_BOSS.get(), 0.5, 64, 0.5);
        TestWorld.tick(level, 1);
        TestWorld.tick(empty, 1);
        assertTrue(fighting.isSpellCasting());
        assertFalse(idle.isSpellCasting());

        Frame frame = render(fighting);
        assertEquals(Set.of(BASE, GLOW), frame.vertices.keySet());
        // The humanoid parts draw nothing: the base pass holds the accessories alone, as the glow pass does.
        assertEquals(pass(frame, GLOW).size(), pass(frame, BASE).size());

        // The book comes last; its spine is centred on the book's anchor. The boss faces +z.
        Vector3f casting = spineCentre(pass(frame, BASE));
        Vector3f waist = spineCentre(pass(render(idle), BASE));
        assertTrue(casting.z > waist.z + 0.2, casting + " vs " + waist);
        assertTrue(casting.y > waist.y + 0.05, casting + " vs " + waist);
    }

    private static Vector3f spineCentre(List<Vector3f> v) {
        Vector3f sum = new Vector3f();
        // The book's 48 vertices come last. Its first eight, the spine cube, are averaged into
        // that cube's centre.
        v.subList(v.size() - 48, v.size() - 40).forEach(sum::add);
        return sum.div(8);
    }

    @Test
    void theWingsSwingWiderInPhaseTwo() {
        OmegaBossEntity boss = TestWorld.spawn(level, ExampleMod.OMEGA_BOSS.get(), 0.5, 64, 0.5);
        double calm = wingSwing(boss);
        // Exactly half health counts, since isPhase2 compares with <=: 150 <= 150.
        boss.setHealth(boss.getMaxHealth() / 2);
        assertTrue(boss.isPhase2());
        assertTrue(wingSwing(boss) > calm * 1.4, "phase 2 swing vs " + calm);
    }

    /** Over 80 ticks, the range of the left wing's angle to the torso (its cubes start at vertex 216 and 120). */
    private static double wingSwing(OmegaBossEntity boss) {
        // Angles lie between 0 and 180, so these starting values are replaced on the first frame.
        double min = 180;
        double max = 0;
        for (int t = 0; t < 80; t++) {
            // Steps tickCount directly, without ticking the level, so only the render input
            // changes.
            boss.tickCount = t;
            double angle = angle(pass(render(boss), BASE), 216, 120);
            min = Math.min(min, angle);
            max = Math.max(max, angle);
        }
        return max - min;
    }
}
