/*
 * Renders the boss as a floating spirit. The humanoid model is baked from the wither skeleton
 * layer, but all its parts are hidden every frame, so only the renderer's layers, including the
 * accessories layer added here, draw anything. setupRotations adds a bob, a sway and a breathing
 * scale after the standard rotations, and every texture lookup returns the spirit image, drawn
 * translucent.
 */
package com.example.client;

import com.example.entity.OmegaBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

class OmegaBossRenderer extends HumanoidMobRenderer<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> {
    /**
     * 1.8f is the shadow radius handed to the base renderer.
     */
    public OmegaBossRenderer(EntityRendererProvider.Context context) {
        // Usamos a camada WITHER_SKELETON como base do modelo.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.WITHER_SKELETON)), 1.8f);
        // Adiciona a camada de acessórios
        this.addLayer(new OmegaBossAccessoriesFeatureRenderer(this));
    }

    /**
     * Forçamos o RenderType `entityTranslucent` para respeitar o canal alfa da textura.
     */
    @Override
    protected RenderType getRenderType(OmegaBossEntity pLivingEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // The visibility, translucency and glow flags are ignored, so this always returns a
        // translucent type for the spirit texture.
        return RenderType.entityTranslucent(this.getTextureLocation(pLivingEntity));
    }

    @Override
    public void render(OmegaBossEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Escondemos as partes padrão do modelo Humanoid (Cabeça, Braços, Tronco, Pernas)
        this.getModel().head.visible = false;
        this.getModel().hat.visible = false;
        this.getModel().body.visible = false;
        this.getModel().leftArm.visible = false;
        this.getModel().rightArm.visible = false;
        this.getModel().leftLeg.visible = false;
        this.getModel().rightLeg.visible = false;
        // The flags are set before the base render, so the model draws none of its own parts in
        // this frame while the layers still run.
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    protected void setupRotations(OmegaBossEntity pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks, float pScale) {
        super.setupRotations(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks, pScale);

        // Flutuamos levemente no ar, inclinando suavemente
        float timeRatio = (pEntityLiving.tickCount + pPartialTicks) * 0.08f;
        // Everything here is driven by one phase, timeRatio, which advances 0.08 per tick, so the
        // bob repeats about every 78.5 ticks. The vertical offset applied below ranges from -0.70
        // to 0.20, with a sway of ±6 degrees about Z and a tilt of ±4 degrees about X.
        float floatOffset = (float) Math.sin(timeRatio) * 0.45f;
        float rotation = (float) Math.sin(timeRatio * 0.6f) * 6.0f;
        float slant = (float) Math.cos(timeRatio * 0.5f) * 4.0f;

        pMatrixStack.translate(0.0f, floatOffset - 0.25f, 0.0f);
        pMatrixStack.mulPose(Axis.ZP.rotationDegrees(rotation));
        pMatrixStack.mulPose(Axis.XP.rotationDegrees(slant));

        // Efeito de respiração (pulsa suavemente entre 0.96 e 1.04 de escala)
        float scaleBreath = 1.0f + (float) Math.sin(timeRatio * 0.6f) * 0.04f;
        // The scale uses the same frequency as the sway, so the spirit is largest while it leans
        // furthest one way.
        pMatrixStack.scale(scaleBreath, scaleBreath, scaleBreath);
    }

    @Override
    public ResourceLocation getTextureLocation(OmegaBossEntity entity) {
        // Builds a new location on each call; it is the same image as the grimoire's base texture.
        return ResourceLocation.fromNamespaceAndPath("modid", "textures/entity/omega_boss_spirit.png");
    }
}
