// Stand-in for Minecraft's ModelLayers, not its code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = create("player");
    public static final ModelLayerLocation PLAYER_SLIM = create("player_slim");
    public static final ModelLayerLocation WITHER_SKELETON = create("wither_skeleton");

    private static ModelLayerLocation create(String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", name), "main");
    }
}
