/*
 * Draws a six-part book model on the player's body whenever a grimoire is in either hand, and
 * animates it open after each cast. The constructor builds and bakes the parts once. render picks
 * the holding hand and reads the stack's last cast time from GrimoireItem. It turns the ticks
 * since that cast into a 0..1 open amount and places the book beside the hip or in front of the
 * chest. renderBook then draws the parts twice with the same pose: once lit normally with the base
 * texture and once full-bright with the glow texture.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.item.GrimoireItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a hand-built grimoire from model parts as a feature on the player
 * model while the player holds it. Each piece has its own UV origin in the
 * spirit texture.
 *
 * Open/close is animated after a cast: a 4-tick raise to the open pose, a held
 * pose while the gem spins, then a 6-tick collapse.
 */
public class GrimoireFeatureRenderer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Base texture for the first, normally lit pass; the boss renderer draws its body from the
     * same image.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "modid",
            "textures/entity/omega_boss_spirit.png"
    );
    /**
     * Overlay for the second pass, drawn with the eyes render type so it does not take world
     * light.
     */
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath(
            "modid",
            "textures/entity/omega_boss_spirit_glow.png"
    );

    /**
     * Children of one baked root, all created at PartPose.ZERO because renderBook poses each of
     * them by hand with its own rotations.
     */
    private final ModelPart spine;
    private final ModelPart coverLeft;
    private final ModelPart coverRight;
    private final ModelPart pagesLeft;
    private final ModelPart pagesRight;
    private final ModelPart gem;

    public GrimoireFeatureRenderer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> context) {
        super(context);

        // All six boxes take their UVs from row 48 of a 128 by 128 texture, and both page blocks
        // share offset 40,48, so they show the same image. The covers hinge on x = 0, the left one
        // reaching to +5.5 and the right to -5.5, so a Y rotation swings each one outward from the
        // spine.
        MeshDefinition data = new MeshDefinition();
        PartDefinition root = data.getRoot();

        root.addOrReplaceChild("spine",
                CubeListBuilder.create().texOffs(0, 48)
                        .addBox(-0.5f, -3.75f, -0.9f, 1, 7.5f, 1.8f), PartPose.ZERO);
        root.addOrReplaceChild("cover_left",
                CubeListBuilder.create().texOffs(8, 48)
                        .addBox(0, -3.75f, -0.8f, 5.5f, 7.5f, 0.5f), PartPose.ZERO);
        root.addOrReplaceChild("cover_right",
                CubeListBuilder.create().texOffs(24, 48)
                        .addBox(-5.5f, -3.75f, -0.8f, 5.5f, 7.5f, 0.5f), PartPose.ZERO);
        root.addOrReplaceChild("pages_left",
                CubeListBuilder.create().texOffs(40, 48)
                        .addBox(0.2f, -3.4f, -0.6f, 4.8f, 6.8f, 1.2f), PartPose.ZERO);
        root.addOrReplaceChild("pages_right",
                CubeListBuilder.create().texOffs(40, 48)
                        .addBox(-5, -3.4f, -0.6f, 4.8f, 6.8f, 1.2f), PartPose.ZERO);
        root.addOrReplaceChild("gem",
                CubeListBuilder.create().texOffs(54, 48)
                        .addBox(-1, -1, -1, 2, 2, 2), PartPose.ZERO);

        // The 128 by 128 size must match the layout the texOffs values assume, and the getChild
        // names must match the names given to addOrReplaceChild above.
        ModelPart baked = LayerDefinition.create(data, 128, 128).bakeRoot();
        this.spine = baked.getChild("spine");
        this.coverLeft = baked.getChild("cover_left");
        this.coverRight = baked.getChild("cover_right");
        this.pagesLeft = baked.getChild("pages_left");
        this.pagesRight = baked.getChild("pages_right");
        this.gem = baked.getChild("gem");
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Invisible players show no book.
        if (player.isInvisible()) return;

        ItemStack book;
        HumanoidArm arm;
        // The main hand wins when both hands hold a grimoire; an off-hand book is placed on the
        // arm opposite the main arm.
        if (player.getMainHandItem().is(ExampleMod.GRIMOIRE.get())) {
            book = player.getMainHandItem();
            arm = player.getMainArm();
        } else if (player.getOffhandItem().is(ExampleMod.GRIMOIRE.get())) {
            book = player.getOffhandItem();
            arm = player.getMainArm() == HumanoidArm.RIGHT ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
        } else {
            return;
        }

        float time = player.tickCount + partialTick;
        // Game time minus the stored cast time, plus partialTick for smooth motion between ticks.
        // A book that was never cast reports -100000, so elapsed is huge and openAmount maps it to
        // 0.
        float elapsed = player.level().getGameTime() - GrimoireItem.getCastTime(book) + partialTick;
        float open = openAmount(elapsed);
        // Mirrors the horizontal offset and the Y and Z tilts, so a right-hand book sits at
        // negative x and a left-hand one at positive x.
        float side = arm == HumanoidArm.RIGHT ? -1.0f : 1.0f;

        poseStack.pushPose();
        // Starting from the body part's transform makes the book follow the torso's pose.
        this.getParentModel().body.translateAndRotate(poseStack);

        // Hold at the side when closed, raise to the chest when open, then
        // settle into a gentle hover.
        float bob = (float) Math.sin(time * 0.08f) * 0.05f;
        // Each coordinate blends the closed hip position into the open chest position. For the
        // right hand with open = 0.5, tx = lerp(-0.62, -0.36, 0.5) = -0.49.
        float tx = lerp(side * 0.62f, side * 0.36f, open);
        float ty = lerp(0.32f + bob, 0.05f + (float) Math.sin(time * 0.18f) * 0.03f, open);
        float tz = lerp(-0.10f, -0.62f, open);
        poseStack.translate(tx, ty, tz);

        poseStack.mulPose(Axis.XP.rotationDegrees(lerp(16, 28, open) + (float) Math.sin(time * 0.06f) * 3));
        poseStack.mulPose(Axis.YP.rotationDegrees(-side * lerp(24, 35, open)));
        poseStack.mulPose(Axis.ZP.rotationDegrees(side * lerp(6, -12, open) + (float) Math.cos(time * 0.05f) * 3));

        // Open books read larger and pulse slightly.
        float scale = 0.62f * (1.0f + open * (0.05f + (float) Math.sin(time * 0.35f) * 0.04f));
        poseStack.scale(scale, scale, scale);

        // Both passes start from the same poseStack state, because renderBook pushes and pops
        // around every moving part, so no rotation carries into the next part or the second pass.
        renderBook(poseStack, buffer.getBuffer(RenderType.entityTranslucent(TEXTURE)), packedLight, time, open);
        // 0xF000F0 is packed full block and sky light, which keeps the glow pass at full
        // brightness.
        renderBook(poseStack, buffer.getBuffer(RenderType.eyes(GLOW)), 0xF000F0, time, open);

        poseStack.popPose();
    }

    private void renderBook(PoseStack poseStack, VertexConsumer vertexConsumer, int light, float time, float open) {
        int overlay = OverlayTexture.NO_OVERLAY;
        // As open goes from 0 to 1, the covers swing from 16 to 68 degrees and the pages from 8 to
        // 45. Flutter is zero when the book is closed and up to ±16 degrees when it is open; the
        // right pages take it at 0.8 strength and in the opposite sense.
        float cover = 16 + open * 52;
        float pages = 8 + open * 37;
        float flutter = (float) Math.sin(time * 1.6f) * 16 * open;

        // The spine needs no push of its own since it is never rotated.
        this.spine.render(poseStack, vertexConsumer, light, overlay);

        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-cover));
        this.coverLeft.render(poseStack, vertexConsumer, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(cover));
        this.coverRight.render(poseStack, vertexConsumer, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-pages + flutter));
        this.pagesLeft.render(poseStack, vertexConsumer, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(pages - flutter * 0.8f));
        this.pagesRight.render(poseStack, vertexConsumer, light, overlay);
        poseStack.popPose();

        poseStack.pushPose();
        // As the book opens, the gem rises, bobs faster and wider, and its spin grows from 3 to 12
        // degrees per tick.
        poseStack.translate(0,
                -0.15f - 0.07f * open + (float) Math.sin(time * (0.1f + 0.2f * open)) * (0.02f + 0.02f * open),
                -0.05f * open);
        poseStack.mulPose(Axis.YP.rotationDegrees(time * (3 + 9 * open)));
        poseStack.mulPose(Axis.ZP.rotationDegrees(25 * open));
        float gemScale = 0.7f + 0.15f * open;
        poseStack.scale(gemScale, gemScale, gemScale);
        this.gem.render(poseStack, vertexConsumer, light, overlay);
        poseStack.popPose();
    }

    /** 0..1 open progress from ticks since cast: 4-tick rise, hold, 6-tick fold. */
    static float openAmount(float elapsed) {
        // The total length is CAST_ANIM_TICKS. With 30, the hold ends at 24, so elapsed 2 gives
        // 0.5, 10 gives 1, 27 gives 1 - 3/6 = 0.5, and anything from 30 on gives 0. A negative
        // elapsed, from a stored time ahead of the clock, also gives 0.
        if (elapsed < 0) return 0;
        if (elapsed < 4.0f) return elapsed / 4.0f;
        float hold = GrimoireItem.CAST_ANIM_TICKS - 6;
        if (elapsed < hold) return 1;
        return Math.max(0, 1 - (elapsed - hold) / 6.0f);
    }

    /**
     * Linear blend with no clamping: t = 0 gives a and t = 1 gives b.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
