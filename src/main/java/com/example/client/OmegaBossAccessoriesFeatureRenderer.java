package com.example.client;

import com.example.entity.OmegaBossEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * This layer builds its own 128×128 mesh, separate from the parent model. Every part is baked at
 * PartPose.ZERO, so all placement and animation come from the pose stack in renderAccessories.
 * Only the parent's head and body bones are used as anchors.
 */
class OmegaBossAccessoriesFeatureRenderer extends RenderLayer<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> {
    /**
     * Both textures are drawn over the same baked parts, so they must share one UV layout.
     */
    private static final ResourceLocation ACCESSORIES_TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "modid",
        "textures/entity/omega_boss_spirit.png"
    );
    private static final ResourceLocation ACCESSORIES_GLOW_TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "modid",
        "textures/entity/omega_boss_spirit_glow.png"
    );

    private final ModelPart headAccessories;
    private final ModelPart torsoAccessories;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart tailSeg1;
    private final ModelPart tailSeg2;
    private final ModelPart tailSeg3;
    private final ModelPart tailSeg4;
    private final ModelPart tailSeg5;
    private final ModelPart tailSeg6;
    private final ModelPart leftPauldron;
    private final ModelPart rightPauldron;
    private final ModelPart leftClaws;
    private final ModelPart rightClaws;
    private final ModelPart soulFlame;
    private final ModelPart bookSpine;
    private final ModelPart bookCoverLeft;
    private final ModelPart bookCoverRight;
    private final ModelPart bookPagesLeft;
    private final ModelPart bookPagesRight;
    private final ModelPart bookGem;

    public OmegaBossAccessoriesFeatureRenderer(RenderLayerParent<OmegaBossEntity, HumanoidModel<OmegaBossEntity>> context) {
        super(context);

        MeshDefinition meshData = new MeshDefinition();
        PartDefinition root = meshData.getRoot();

        // ── HEAD HALO ──
        root.addOrReplaceChild("head_acc",
            CubeListBuilder.create()
                // ── Kurva melengkung "Logo non-bulat lebar" depan atas ──
                .texOffs(0, 0).addBox(-3.5F, -6.5F, -2.5F, 7.0F, 6.5F, 5.5F)   // kurva depan mahkota lebar
                
                // ── Paruh segitiga memanjang ke depan (sculk herald style) ──
                .texOffs(14, 0).addBox(-2.5F, -3.5F, -7.5F, 5.0F, 3.5F, 5.0F)  // paruh ke depan

                // ── Logo rekayasa melingkar bulat di depan dahi ──
                .texOffs(24, 0).addBox(-2.0F, -3.0F, -9.0F, 4.0F, 2.5F, 1.5F)   // logo melingkar bulat kecil 3D di depan dahi

                // ── Pelipis lebar samping ──
                .texOffs(0, 16).addBox(-2.0F, -1.0F, -8.0F, 4.0F, 1.6F, 5.5F)   // pelipis gelap di bawah

                // ── Rim kemerahan tipis ──
                .texOffs(10, 16).addBox(-3.8F, -6.8F, -4.0F, 7.6F, 1.8F, 2.5F)  // hiasan bibir atas

                // ── TANDUK KEDUA ──
                .texOffs(96, 0).addBox(-1.2F, -11.5F, -1.0F, 2.4F, 5.0F, 2.0F)  // tiang tanduk depan lebar
                .texOffs(104, 0).addBox(1.0F, -10.0F, -0.8F, 1.6F, 3.8F, 1.6F)  // tanduk kanan belakangnya
                .texOffs(104, 0).addBox(-2.6F, -10.0F, -0.8F, 1.6F, 3.8F, 1.6F) // tanduk kiri belakangnya
                // kait melengkung di bawah tanduk
                .texOffs(64, 0).addBox(3.0F, -7.5F, -0.5F, 2.2F, 3.2F, 2.4F)    // kait tanduk kanan
                .texOffs(72, 0).addBox(4.6F, -11.0F, 0.6F, 2.6F, 4.5F, 2.6F)    // ujung tanduk kanan
                .texOffs(80, 0).addBox(6.8F, -15.5F, 1.8F, 2.0F, 5.0F, 2.2F)    // ujung lengkung kanan
                .texOffs(64, 0).addBox(-5.2F, -7.5F, -0.5F, 2.2F, 3.2F, 2.4F)   // kait tanduk kiri
                .texOffs(72, 0).addBox(-7.2F, -11.0F, 0.6F, 2.6F, 4.5F, 2.6F)   // ujung tanduk kiri
                .texOffs(80, 0).addBox(-8.8F, -15.5F, 1.8F, 2.0F, 5.0F, 2.2F)   // ujung lengkung kiri

                // ── Segitiga logo tengah depan ──
                .texOffs(0, 32).addBox(-2.0F, 0.0F, -1.5F, 4.0F, 3.0F, 3.5F),   // segitiga logo di dahi
            PartPose.ZERO);

        // ── TORSO EMBELLISHMENTS ──
        // TexOffs torso_acc (128x128):
        // Triangle core panel  : texOffs(0, 32)  3×12×2.5
        // Branching diamond    : texOffs(8, 32)  8×3×4
        // Glowing core tengah  : texOffs(32, 32) 4×4×3
        // Glowing core side    : texOffs(40, 32) 2.4×2.4×2
        root.addOrReplaceChild("torso_acc",
            CubeListBuilder.create()
                // Core Triangle Panel
                .texOffs(0, 32).addBox(-1.5F, 0.0F, 0.5F, 3.0F, 12.0F, 2.5F)
                .texOffs(8, 32).addBox(-4.0F, 1.0F, -2.0F, 8.0F, 3.0F, 4.0F)
                // Sleeve rings
                .texOffs(20, 32).addBox(1.6F, 1.5F, -2.5F, 2.9F, 1.5F, 4.5F)
                .texOffs(20, 32).addBox(-4.5F, 1.5F, -2.5F, 2.9F, 1.5F, 4.5F)
                .texOffs(20, 32).addBox(1.5F, 4.0F, -2.8F, 3.3F, 1.5F, 5.0F)
                .texOffs(20, 32).addBox(-4.8F, 4.0F, -2.8F, 3.3F, 1.5F, 5.0F)
                .texOffs(20, 32).addBox(1.4F, 6.5F, -2.5F, 3.1F, 1.5F, 4.5F)
                .texOffs(20, 32).addBox(-4.5F, 6.5F, -2.5F, 3.1F, 1.5F, 4.5F)
                .texOffs(20, 32).addBox(1.2F, 9.0F, -2.0F, 2.8F, 1.5F, 3.8F)
                .texOffs(20, 32).addBox(-4.0F, 9.0F, -2.0F, 2.8F, 1.5F, 3.8F)
                // Center Chest Logo Engine
                .texOffs(32, 32).addBox(-2.0F, 3.5F, -1.5F, 4.0F, 4.0F, 3.0F)
                .texOffs(40, 32).addBox(-1.2F, 4.3F, -1.0F, 2.4F, 2.4F, 2.0F),
            PartPose.ZERO);

        // ── LEFT WING (Sedikit mengembang sculk-like boned octagonal base) ──
        // TexOffs left_wing (128x128):
        // Boned octagonal base : texOffs(64, 64) 7×10×4
        // Upper shoulder       : texOffs(74, 64) 3.5×3×2
        // Core spine meruncing : texOffs(80, 64) 2×5.5×2
        // Septum               : texOffs(86, 64) 13×3.5×5
        // Main sculk webbing   : texOffs(86, 64) 10×8×4
        // Sub web tipis ujung  : texOffs(86, 64) 7×9×2.5
        // Root bone bigiran    : texOffs(64, 76) 18×11×0.3
        // Rusuk 1              : texOffs(64, 94) 14×12×0.3
        // Rusuk 2              : texOffs(96, 94) 10×8.5×0.3
        root.addOrReplaceChild("left_wing",
            CubeListBuilder.create()
                // Ossified Sculk Skeletal Framework (pillars & Ribs)
                .texOffs(64, 64).addBox(0.0F, -10.0F, 0.0F, 7.0F, 10.0F, 4.0F)  // Octagonal ribbed base
                .texOffs(74, 64).addBox(6.5F, -11.0F, 3.5F, 3.5F, 3.0F, 2.0F)  // Upper clean shoulder
                .texOffs(80, 64).addBox(9.0F, -16.5F, 3.5F, 2.0F, 5.5F, 2.0F)  // Tapering sleek structural beam
                .texOffs(86, 64).addBox(9.0F, -10.5F, 4.0F, 13.0F, 3.5F, 5.0F) // Chevron Bone Spine Septum
                
                // Membrane Flap 1 (Large Primary Webbing)
                .texOffs(86, 64).addBox(8.5F, -1.5F, 3.5F, 10.0F, 8.0F, 4.0F) // Shockwave top edge arc
                // Membrane Flap 2 (Tapered Inner Webbing)
                .texOffs(86, 64).addBox(7.5F, 7.5F, 3.0F, 7.0F, 9.0F, 2.5F)   // Sleek tapering tail edge
                
                // Double-Layer Wing translucent sheets (Curved-edge optimized)
                .texOffs(64, 76).addBox(2.0F, -1.0F, 2.0F, 18.0F, 11.0F, 0.3F)
                .texOffs(64, 94).addBox(3.0F, 9.0F, 2.5F, 14.0F, 12.0F, 0.3F)
                .texOffs(96, 94).addBox(4.0F, 20.0F, 2.5F, 10.0F, 8.5F, 0.3F),
            PartPose.ZERO);

        // ── RIGHT WING (Bilateral Symmetrical replacement) ──
        root.addOrReplaceChild("right_wing",
            CubeListBuilder.create()
                // Ossified Sculk Skeletal Framework (pillars & Ribs)
                .texOffs(64, 64).addBox(-7.0F, -10.0F, 0.0F, 7.0F, 10.0F, 4.0F) // Octagonal ribbed base
                .texOffs(74, 64).addBox(-10.0F, -11.0F, 3.5F, 3.5F, 3.0F, 2.0F) // Upper clean shoulder
                .texOffs(80, 64).addBox(-11.0F, -16.5F, 3.5F, 2.0F, 5.5F, 2.0F) // Tapering sleek structural beam
                .texOffs(86, 64).addBox(-22.0F, -10.5F, 4.0F, 13.0F, 3.5F, 5.0F) // Chevron Bone Spine Septum
                
                // Membrane Flap 1 (Large Primary Webbing)
                .texOffs(86, 64).addBox(-18.5F, -1.5F, 3.5F, 10.0F, 8.0F, 4.0F)// Shockwave top edge arc
                // Membrane Flap 2 (Tapered Inner Webbing)
                .texOffs(86, 64).addBox(-14.5F, 7.5F, 3.0F, 7.0F, 9.0F, 2.5F)   // Sleek tapering tail edge
                
                // Double-Layer Wing translucent sheets (Curved-edge optimized)
                .texOffs(64, 76).addBox(-20.0F, -1.0F, 2.0F, 18.0F, 11.0F, 0.3F)// Front inner membrane span
                .texOffs(64, 94).addBox(-17.0F, 9.0F, 2.5F, 14.0F, 12.0F, 0.3F)// Deep rear inner wing membrane
                .texOffs(96, 94).addBox(-14.0F, 20.0F, 2.5F, 10.0F, 8.5F, 0.3F), // Tapered hem flow sheeting
            PartPose.ZERO);

        // ── DORSAL TAIL TENTACLES ──
        // TexOffs tail segments (128x128):
        // Tail seg 1 main tube        : texOffs(0, 64) 5.6×4×3
        // Tail seg 1 highlight spine  : texOffs(48, 64) 0.8×6.5×3.5
        // Tail seg 2 main tube        : texOffs(8, 64) 4.8×4.5×4
        // Tail seg 3 main tube        : texOffs(16, 64) 4×4.5×4
        // Tail seg 4 main tube        : texOffs(24, 64) 3.4×4.5×3.5
        // Tail seg 5 main tube        : texOffs(32, 64) 2.8×4×4
        // Tail seg 6 main tube        : texOffs(40, 64) 2.2×3.5×3.5
        root.addOrReplaceChild("tail_seg1",
            CubeListBuilder.create()
                .texOffs(0, 64).addBox(-2.8F, 0.0F, -1.5F, 5.6F, 4.0F, 3.0F)
                .texOffs(48, 64).addBox(-0.4F, -2.0F, 1.5F, 0.8F, 6.5F, 3.5F),
            PartPose.ZERO);
        // Tail boxes start at y = 0 and extend to +y, so each segment hangs from its pivot. That
        // is what lets the later translate step to the next pivot.
        root.addOrReplaceChild("tail_seg2",
            CubeListBuilder.create().texOffs(8, 64).addBox(-2.4F, 0.0F, -2.0F, 4.8F, 4.5F, 4.0F), PartPose.ZERO);
        root.addOrReplaceChild("tail_seg3",
            CubeListBuilder.create().texOffs(16, 64).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 4.5F, 4.0F), PartPose.ZERO);
        root.addOrReplaceChild("tail_seg4",
            CubeListBuilder.create().texOffs(24, 64).addBox(-1.7F, 0.0F, -1.7F, 3.4F, 4.5F, 3.5F), PartPose.ZERO);
        root.addOrReplaceChild("tail_seg5",
            CubeListBuilder.create().texOffs(32, 64).addBox(-1.4F, 0.0F, -2.0F, 2.8F, 4.0F, 4.0F), PartPose.ZERO);
        root.addOrReplaceChild("tail_seg6",
            CubeListBuilder.create().texOffs(40, 64).addBox(-1.1F, 0.0F, -1.7F, 2.2F, 3.5F, 3.5F), PartPose.ZERO);

        // ── PAULDRONS (Sisi pundak lebar dengan detail lengkung & logo omega) ──
        // TexOffs pauldrons (128x128):
        // Shoulder guard left/right: texOffs(64, 32) 4.5×4×5
        // Logo side pauldron       : texOffs(74, 32) 2.4×4.5×2.4
        root.addOrReplaceChild("left_pauldron",
            CubeListBuilder.create()
                .texOffs(64, 32).addBox(-2.0F, -2.0F, -2.5F, 4.5F, 4.0F, 5.0F) // Tebal lebih besar
                .texOffs(74, 32).addBox(-0.2F, -6.0F, -1.2F, 2.4F, 4.5F, 2.4F), // Rune flame samping
            PartPose.ZERO);
        // The right pauldron's boxes mirror the left's in x, spanning −2.5..2.0 against −2.0..2.5.
        // The right and left render blocks then mirror the translate and the Z rotation.
        root.addOrReplaceChild("right_pauldron",
            CubeListBuilder.create()
                .texOffs(64, 32).addBox(-2.5F, -2.0F, -2.5F, 4.5F, 4.0F, 5.0F) // Tebal lebih besar
                .texOffs(74, 32).addBox(-2.2F, -6.0F, -1.2F, 2.4F, 4.5F, 2.4F), // Rune flame samping
            PartPose.ZERO);

        // ── BILATERAL VENOM CLAWS (Optimized carved anatomical trimming & shaping) ──
        // TexOffs claws (128x128):
        // Carpus wrist guard  : texOffs(88, 32) 2.8×6.5×3
        // Main blade claw     : texOffs(96, 32) 3×4.5×3.6
        // Recurve curved claw1: texOffs(108, 32) 1.4×4.3×1
        // Recurve curved claw2: texOffs(108, 32) 1.2×5.3×1
        // Needle tip claw     : texOffs(108, 32) 1.2×5.8×1
        root.addOrReplaceChild("left_claws",
            CubeListBuilder.create()
                // Slim Anatomical Wristwork & Pitch Structure (Trimmed & Defined)
                .texOffs(88, 32).addBox(-1.4F, 0.0F, -1.5F, 2.8F, 6.5F, 3.0F)  // Genesis Armored Arm
                .texOffs(96, 32).addBox(-1.5F, 6.0F, -1.8F, 3.0F, 4.5F, 3.6F)  // Maskulin Spear Claw Engine
                
                // Highly Polished Venom Drone Blade Curves
                .texOffs(108, 32).addBox(-1.9F, 10.0F, -1.8F, 1.4F, 4.3F, 1.0F) // Major curved claw
                .texOffs(108, 32).addBox(-0.7F, 10.5F, -1.0F, 1.2F, 5.3F, 1.0F) // Second crescent dagger
                .texOffs(108, 32).addBox(0.3F, 11.0F, 0.0F, 1.2F, 5.8F, 1.0F)  // Thick center spearpoint
                .texOffs(108, 32).addBox(1.1F, 10.0F, 1.0F, 1.2F, 4.8F, 0.8F),   // Minor needle dagger
            PartPose.ZERO);
            
        // The wrist and base boxes match the left claws; only the four blades are reflected in x.
        root.addOrReplaceChild("right_claws",
            CubeListBuilder.create()
                // Slim Anatomical Wristwork & Pitch Structure (Mirrored layout)
                .texOffs(88, 32).addBox(-1.4F, 0.0F, -1.5F, 2.8F, 6.5F, 3.0F)  // Genesis Armored Arm
                .texOffs(96, 32).addBox(-1.5F, 6.0F, -1.8F, 3.0F, 4.5F, 3.6F)  // Maskulin Spear Claw Engine
                
                // Highly Polished Venom Drone Blade Curves (Mirrored orientation)
                .texOffs(108, 32).addBox(0.5F, 10.0F, -1.8F, 1.4F, 4.3F, 1.0F) // Major curved claw
                .texOffs(108, 32).addBox(-0.5F, 10.5F, -1.0F, 1.2F, 5.3F, 1.0F) // Second crescent dagger
                .texOffs(108, 32).addBox(-1.5F, 11.0F, 0.0F, 1.2F, 5.8F, 1.0F)  // Thick center spearpoint
                .texOffs(108, 32).addBox(-2.3F, 10.0F, 1.0F, 1.2F, 4.8F, 0.8F),   // Minor needle dagger
            PartPose.ZERO);
            
        // ── ORBITING SOUL FLAMES (4 segumpal api soul terbang) ──
        // TexOffs soul flame (128x128):
        // Flames orb short dynamic bbox: texOffs(112, 0) 3×4×3
        root.addOrReplaceChild("soul_flame",
            CubeListBuilder.create().texOffs(112, 0).addBox(-1.5F, -2.0F, -1.5F, 3.0F, 4.0F, 3.0F),
            PartPose.ZERO);

        // ── GRIMOIRE BOOK ──
        // TexOffs grimoire book (128x128):
        // Book core spine border    : texOffs(0, 48) 1×7.5×1.8
        // Book cover left/right     : texOffs(8, 48)/(24, 48) 5.5×7.5×0.5
        // Book paper front left     : texOffs(40, 48) 4.8×6.8×1.2
        // Book paper back right     : texOffs(40, 48) 4.8×6.8×1.2
        // Book center ruby gem      : texOffs(54, 48) 2×2×2
        root.addOrReplaceChild("book_spine",
            CubeListBuilder.create().texOffs(0, 48).addBox(-0.5F, -3.75F, -0.9F, 1.0F, 7.5F, 1.8F), PartPose.ZERO);
        // The cover boxes end or start at x = 0, the spine's pivot. A Y rotation therefore swings
        // each cover open about the spine, like a hinge. The page boxes follow the same rule,
        // offset 0.2 pixels inward.
        root.addOrReplaceChild("book_cover_left",
            CubeListBuilder.create().texOffs(8, 48).addBox(0.0F, -3.75F, -0.8F, 5.5F, 7.5F, 0.5F), PartPose.ZERO);
        root.addOrReplaceChild("book_cover_right",
            CubeListBuilder.create().texOffs(24, 48).addBox(-5.5F, -3.75F, -0.8F, 5.5F, 7.5F, 0.5F), PartPose.ZERO);
        root.addOrReplaceChild("book_pages_left",
            CubeListBuilder.create().texOffs(40, 48).addBox(0.2F, -3.4F, -0.6F, 4.8F, 6.8F, 1.2F), PartPose.ZERO);
        root.addOrReplaceChild("book_pages_right",
            CubeListBuilder.create().texOffs(40, 48).addBox(-5.0F, -3.4F, -0.6F, 4.8F, 6.8F, 1.2F), PartPose.ZERO);
        root.addOrReplaceChild("book_gem",
            CubeListBuilder.create().texOffs(54, 48).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.ZERO);

        // Bake model dengan dimensi konstan 128x128
        ModelPart rootPart = LayerDefinition.create(meshData, 128, 128).bakeRoot();
        // Each name here must match an addOrReplaceChild name above exactly, or lookup fails when
        // the layer is constructed.
        this.headAccessories = rootPart.getChild("head_acc");
        this.torsoAccessories = rootPart.getChild("torso_acc");
        this.leftWing = rootPart.getChild("left_wing");
        this.rightWing = rootPart.getChild("right_wing");
        this.tailSeg1 = rootPart.getChild("tail_seg1");
        this.tailSeg2 = rootPart.getChild("tail_seg2");
        this.tailSeg3 = rootPart.getChild("tail_seg3");
        this.tailSeg4 = rootPart.getChild("tail_seg4");
        this.tailSeg5 = rootPart.getChild("tail_seg5");
        this.tailSeg6 = rootPart.getChild("tail_seg6");
        this.leftPauldron = rootPart.getChild("left_pauldron");
        this.rightPauldron = rootPart.getChild("right_pauldron");
        this.leftClaws = rootPart.getChild("left_claws");
        this.rightClaws = rootPart.getChild("right_claws");
        this.soulFlame = rootPart.getChild("soul_flame");
        this.bookSpine = rootPart.getChild("book_spine");
        this.bookCoverLeft = rootPart.getChild("book_cover_left");
        this.bookCoverRight = rootPart.getChild("book_cover_right");
        this.bookPagesLeft = rootPart.getChild("book_pages_left");
        this.bookPagesRight = rootPart.getChild("book_pages_right");
        this.bookGem = rootPart.getChild("book_gem");
    }

    /**
     * The base pass is drawn first with world light, then the glow pass. Each pass re-runs the
     * same animation maths.
     */
    @Override
    public void render(
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight,
        OmegaBossEntity entity,
        float limbSwing,
        float limbSwingAmount,
        float partialTick,
        float ageInTicks,
        float netHeadYaw,
        float headPitch
    ) {
        // Invisible bosses skip both the base pass and the glow pass.
        if (entity.isInvisible()) return;

        // 1. Base translucent render
        VertexConsumer baseConsumer = buffer.getBuffer(RenderType.entityTranslucent(ACCESSORIES_TEXTURE));
        // The base pass uses the entity's own packed light, so it darkens with the surroundings.
        renderAccessories(poseStack, baseConsumer, packedLight, OverlayTexture.NO_OVERLAY, entity, partialTick);

        // 2. Emissive glow overlay at full brightness
        VertexConsumer glowConsumer = buffer.getBuffer(RenderType.eyes(ACCESSORIES_GLOW_TEXTURE));
        // 0xF000F0 packs block light 15 and sky light 15, each shifted left by 4, so the glow pass
        // ignores world lighting. Both passes pose the parts from the same inputs, so the glow
        // texture lines up with the base texture's UV layout.
        renderAccessories(poseStack, glowConsumer, 0xF000F0, OverlayTexture.NO_OVERLAY, entity, partialTick);
    }

    private void renderAccessories(
        PoseStack poseStack,
        VertexConsumer vertices,
        int light,
        int overlay,
        OmegaBossEntity entity,
        float partialTick
    ) {
        // Render Halo Accessory ring ALIGNED TO HEAD
        poseStack.pushPose();
        // Protect against extreme neck twisting angles exporting the render outside the head box
        float originalHeadYaw = this.getParentModel().head.yRot;
        float originalHeadPitch = this.getParentModel().head.xRot;
        // The head's rotations live on the shared parent model, so they are clamped only for this
        // layer's transform and restored at 337–338. Skipping the restore would leave the clamped
        // angles on the parent model after this layer finishes. The limits are radians: 0.78 is
        // about 44.7° and 0.6 is about 34.4°.
        this.getParentModel().head.yRot = Mth.clamp(originalHeadYaw, -0.78F, 0.78F); // +/- ~45 degrees yaw
        this.getParentModel().head.xRot = Mth.clamp(originalHeadPitch, -0.6F, 0.6F); // +/- ~34 degrees pitch
        // This must come after the clamp, because translateAndRotate reads yRot and xRot at the
        // moment it is called.
        this.getParentModel().head.translateAndRotate(poseStack);
        headAccessories.render(poseStack, vertices, light, overlay);
        this.getParentModel().head.yRot = originalHeadYaw;
        this.getParentModel().head.xRot = originalHeadPitch;
        poseStack.popPose();

        // Render Torso Embellishments (Bersinergi dengan futuristik core)
        poseStack.pushPose();
        // Anchoring to the body bone makes the torso parts follow its pose. A fresh push/pop means
        // the pulse scale does not leak into later parts.
        this.getParentModel().body.translateAndRotate(poseStack);
        // Pulse factor
        float timePulse = (entity.tickCount + partialTick) * 0.08f;
        // The torso pulses between 0.95 and 1.05, with a period of 2π/0.12, about 52.4 ticks. The
        // scale is about the body pivot, so parts far from that pivot shift the most.
        float corePulse = 1.0F + (float)Math.sin(timePulse * 1.5f) * 0.05f;
        poseStack.scale(corePulse, corePulse, corePulse);
        torsoAccessories.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Render Wings (Double Layer Flapping Membrane Hybrid)
        float wingSpeed = entity.isPhase2() ? 0.16f : 0.09f;
        // A full flap takes 2π/0.09, about 69.8 ticks, normally, and 2π/0.16, about 39.3 ticks, in
        // phase 2.
        float time = (entity.tickCount + partialTick) * wingSpeed;
        
        // Flap sculk wings slightly using sine amplitude oscillations.
        float flap = (float)Math.sin(time) * (entity.isPhase2() ? 0.38f : 0.22f);

        // The outer push holds the shared back offset for both wings; each wing then pushes its
        // own transform. Both pops at 381–382 are needed to keep the stack balanced.
        poseStack.pushPose();
        this.getParentModel().body.translateAndRotate(poseStack);
        // Posisikan sayap dengan sedikit lebih selaras ke sisi punggung lebar yang rapi
        poseStack.translate(0, -0.18, 0.26);

        // Left Wing rotate outwards & flapping on Y/Z axis
        poseStack.pushPose();
        poseStack.translate(0.22, -0.06, 0);
        // The rotations apply in the order Y, then Z, then X. The right wing mirrors the signs of
        // Y and Z but keeps X at +10°. With amplitude 0.22, yaw swings between −38.16° and
        // −25.84°; in phase 2, amplitude 0.38 gives −42.64° to −21.36°.
        poseStack.mulPose(Axis.YP.rotationDegrees(-32.0F - flap * 28.0F)); // Mengepak membuka lebih manis
        poseStack.mulPose(Axis.ZP.rotationDegrees(-16.0F - flap * 14.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(10.0F));
        // The scale comes after the rotations, so it enlarges the wing in its rotated frame. It
        // does not change the 0.22-block offset applied before it.
        poseStack.scale(1.4F, 1.4F, 1.4F);
        leftWing.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Right Wing Symmetrical
        poseStack.pushPose();
        poseStack.translate(-0.22, -0.06, 0);
        poseStack.mulPose(Axis.YP.rotationDegrees(32.0F + flap * 28.0F)); // Mengepak membuka lebih manis
        poseStack.mulPose(Axis.ZP.rotationDegrees(16.0F + flap * 14.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(10.0F));
        poseStack.scale(1.4F, 1.4F, 1.4F);
        rightWing.render(poseStack, vertices, light, overlay);
        poseStack.popPose();
        poseStack.popPose();

        // Render Arms Frameworks (Pauldrons & Claws)
        poseStack.pushPose();
        this.getParentModel().body.translateAndRotate(poseStack);
        float armFloatTime = (entity.tickCount + partialTick) * 0.08f;
        float armDrift = (float) Math.sin(armFloatTime) * 0.03f;

        // Left Pauldron
        poseStack.pushPose();
        // armDrift stays within ±0.03 blocks. The right side subtracts it, so the two sides bob in
        // counterphase over about 78.5 ticks.
        poseStack.translate(0.44, 0.02 + armDrift, 0);
        poseStack.mulPose(Axis.ZP.rotationDegrees(-14.0f));
        leftPauldron.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Right Pauldron
        poseStack.pushPose();
        poseStack.translate(-0.44, 0.02 - armDrift, 0);
        poseStack.mulPose(Axis.ZP.rotationDegrees(14.0f));
        rightPauldron.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Left Claw Dagger
        poseStack.pushPose();
        poseStack.translate(0.68, 0.18 + armDrift, -0.05);
        poseStack.mulPose(Axis.ZP.rotationDegrees(-24.0f));
        // The left claw's pitch swings from 12° to 24°. The right claw uses minus, so its pitch is
        // 24° when the left's is 12°.
        poseStack.mulPose(Axis.XP.rotationDegrees(18.0f + (float)Math.cos(armFloatTime) * 6.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees(-12.0f));
        leftClaws.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Right Claw Dagger
        poseStack.pushPose();
        poseStack.translate(-0.68, 0.18 - armDrift, -0.05);
        poseStack.mulPose(Axis.ZP.rotationDegrees(24.0f));
        poseStack.mulPose(Axis.XP.rotationDegrees(18.0f - (float)Math.cos(armFloatTime) * 6.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees(12.0f));
        rightClaws.render(poseStack, vertices, light, overlay);
        poseStack.popPose();
        poseStack.popPose();

        // Render 6-Ribbed Back Tentacle Tail
        poseStack.pushPose();
        this.getParentModel().body.translateAndRotate(poseStack);
        // Pindahkan tail pangkal di belakang inti tengah pinggul totemik dengan penyelarasan penuh
        poseStack.translate(0, 0.68, 0.02);
        
        // Tail motion shares one clock, with a period of 2π/0.12, about 52.4 ticks.
        float tailWave = (entity.tickCount + partialTick) * 0.12f;

        // Segmen 1 (Pelit naik vertikal)
        poseStack.mulPose(Axis.XP.rotationDegrees(12.0f + (float)Math.sin(tailWave) * 5.0f));
        // Yaw runs at 0.7 times the pitch rate, a period of about 74.8 ticks against 52.4. Because
        // of this the tip traces a changing path instead of a fixed arc.
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f) * 4.0f));
        tailSeg1.render(poseStack, vertices, light, overlay);
        // This moves to the next segment's pivot in the already-rotated frame. 0.24 blocks is 3.84
        // pixels, just short of segment 1's 4-pixel height, so neighbouring segments overlap
        // slightly. The same holds for each later step against its segment height.
        poseStack.translate(0, 0.24, 0.02);

        // Segmen 2
        poseStack.mulPose(Axis.XP.rotationDegrees(16.0f + (float)Math.sin(tailWave - 0.3f) * 7.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f - 0.3f) * 5.0f));
        tailSeg2.render(poseStack, vertices, light, overlay);
        poseStack.translate(0, 0.26, 0.05);

        // Segmen 3
        poseStack.mulPose(Axis.XP.rotationDegrees(14.0f + (float)Math.sin(tailWave - 0.6f) * 9.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f - 0.6f) * 6.0f));
        tailSeg3.render(poseStack, vertices, light, overlay);
        poseStack.translate(0, 0.26, 0.06);

        // Segmen 4
        poseStack.mulPose(Axis.XP.rotationDegrees(-24.0f + (float)Math.sin(tailWave - 0.9f) * 11.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f - 0.9f) * 8.0f));
        tailSeg4.render(poseStack, vertices, light, overlay);
        poseStack.translate(0, 0.24, -0.06);

        // Segmen 5
        poseStack.mulPose(Axis.XP.rotationDegrees(-32.0f + (float)Math.sin(tailWave - 1.2f) * 13.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f - 1.2f) * 9.0f));
        tailSeg5.render(poseStack, vertices, light, overlay);
        poseStack.translate(0, 0.22, -0.08);

        // Segmen 6 (Ujung Tombak Melengkung)
        poseStack.mulPose(Axis.XP.rotationDegrees(-22.0f + (float)Math.sin(tailWave - 1.5f) * 15.0f));
        poseStack.mulPose(Axis.YP.rotationDegrees((float)Math.cos(tailWave * 0.7f - 1.5f) * 10.0f));
        tailSeg6.render(poseStack, vertices, light, overlay);
        poseStack.popPose();

        // Render Orbiting Soul Flames (4 api orbit)
        for (int i = 0; i < 4; i++) {
            // The four flames sit π/2 apart, 90° each, and complete an orbit in 2π/0.045, about
            // 139.6 ticks. They are placed 1.7 blocks out on X and Z.
            double orbAngle = (entity.tickCount + partialTick) * 0.045 + (i * Math.PI * 0.5);
            double orbDist = 1.7; // Jarak orbit terbang
            double orbY = Math.sin((entity.tickCount + partialTick) * 0.08 + i * 1.5) * 0.22 - 0.08; // Osilasi layang

            poseStack.pushPose();
            // The flames are not attached to a parent bone, so they follow the layer's incoming
            // pose rather than the body's tilt. The vertical offset ranges from −0.30 to +0.14.
            poseStack.translate(Math.cos(orbAngle) * orbDist, orbY, Math.sin(orbAngle) * orbDist);
            // The rotation follows the translate, so each flame spins about its own centre at 4°
            // per tick. The i*90 term keeps the four spins out of step.
            poseStack.mulPose(Axis.YP.rotationDegrees((float)((entity.tickCount + partialTick) * 4.0 + i * 90)));
            poseStack.mulPose(Axis.XP.rotationDegrees(20.0f));
            // The non-uniform scale stretches the 3×4×3 box to about 2.55×4.6×2.55 pixels.
            poseStack.scale(0.85f, 1.15f, 0.85f);
            soulFlame.render(poseStack, vertices, light, overlay);
            poseStack.popPose();
        }

        // Render Grimoire Book, anchored to the body
        poseStack.pushPose();
        this.getParentModel().body.translateAndRotate(poseStack);
        
        // This is read once per frame, and the book snaps between the two poses without blending.
        boolean isCasting = entity.isSpellCasting();
        float bookTime = entity.tickCount + partialTick;

        if (isCasting) {
            // ── CASTING POSE: Buku Sihir terbang di depan Omega ──
            
            // Letakkan di depan dada kiri/tengah atas seiring translate proporsional
            float castBob = (float)Math.sin(bookTime * 0.18f) * 0.05f;
            // While casting, the book moves 0.65 blocks toward −Z, the side the head's beak and
            // forehead boxes extend to.
            poseStack.translate(0.38, 0.08 + castBob, -0.65);
            
            // Posisi signature ala summoner (miring sehat dan massive)
            poseStack.mulPose(Axis.XP.rotationDegrees(28.0f + (float)Math.sin(bookTime * 0.15f) * 4.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(-35.0f));
            poseStack.mulPose(Axis.ZP.rotationDegrees(-12.0f));
            
            // Pulsing dimension to present magic flow
            float pulse = 1.05f + (float)Math.sin(bookTime * 0.35f) * 0.06f;
            // The pulse ranges from 0.99 to 1.11, and it also scales the gem pushed inside this
            // block.
            poseStack.scale(pulse, pulse, pulse);
            
            bookSpine.render(poseStack, vertices, light, overlay);

            poseStack.pushPose();
            // The covers open to ±68° while casting and ±16° when idle.
            poseStack.mulPose(Axis.YP.rotationDegrees(-68.0f)); // Buka perkasa megah lebar
            bookCoverLeft.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(68.0f)); // Buka perkasa megah lebar
            bookCoverRight.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            // Flutter pages petarung terbang giliran sihir trail menemuinya halaman aesthetic
            float pageFlutter = (float)Math.sin(bookTime * 1.6f) * 16.0f;

            poseStack.pushPose();
            // The page flutter is ±16° on the left and ±12.8° on the right because of the 0.8
            // factor, so the two pages never mirror exactly. One cycle is about 3.9 ticks.
            poseStack.mulPose(Axis.YP.rotationDegrees(-45.0f + pageFlutter));
            bookPagesLeft.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(45.0f - pageFlutter * 0.8f));
            bookPagesRight.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            // Render Ruby Gem melayang di tengah buku
            poseStack.pushPose();
            poseStack.translate(0, -0.22 + Math.sin(bookTime * 0.3f) * 0.04, -0.05);
            // The gem turns once every 30 ticks while casting and once every 120 ticks when idle,
            // at 3° per tick.
            poseStack.mulPose(Axis.YP.rotationDegrees(bookTime * 12.0f)); // putar berdaya terbang tenagari estetik
            poseStack.mulPose(Axis.ZP.rotationDegrees(25.0f));
            poseStack.scale(0.85f, 0.85f, 0.85f);
            bookGem.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

        } else {
            // ── IDLE POSE: Buku Sihir di sisi pinggang terikat elegan ──
            
            // Posisi idle santuy tapi tetap megah terintegrasi
            float idleBob = (float)Math.sin(bookTime * 0.08f) * 0.05f;
            // The idle offset is smaller on Z, at −0.36, and wider on X, at 0.52, which places the
            // book at the side rather than in front.
            poseStack.translate(0.52, 0.18 + idleBob, -0.36);

            // Tenteng miring sedikit santai di sisi pinggang
            poseStack.mulPose(Axis.XP.rotationDegrees(16.0f + (float)Math.sin(bookTime * 0.06f) * 3.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(-24.0f));
            poseStack.mulPose(Axis.ZP.rotationDegrees(6.0f + (float)Math.cos(bookTime * 0.05f) * 3.0f));

            bookSpine.render(poseStack, vertices, light, overlay);

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(-16.0f));
            bookCoverLeft.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(16.0f));
            bookCoverRight.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(-8.0f));
            bookPagesLeft.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(8.0f));
            bookPagesRight.render(poseStack, vertices, light, overlay);
            poseStack.popPose();

            // Gem di tengah buku yang dikepak sehat
            poseStack.pushPose();
            // The idle gem bobs ±0.02 around −0.15 at 0.7 scale, gentler than the casting gem's
            // ±0.04 around −0.22.
            poseStack.translate(0, -0.15 + Math.sin(bookTime * 0.1f) * 0.02, 0);
            poseStack.mulPose(Axis.YP.rotationDegrees(bookTime * 3.0f));
            poseStack.scale(0.7f, 0.7f, 0.7f);
            bookGem.render(poseStack, vertices, light, overlay);
            poseStack.popPose();
        }

        // This pops the body transform pushed at 484. Each branch balances its own inner pushes.
        poseStack.popPose();
    }
}
