// Stand-in for Minecraft's ModelPart, not its code: cubes as {minX, minY, minZ, maxX, maxY, maxZ} in pixels.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        return children.get(name);
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0f, y / 16.0f, z / 16.0f);
        if (xRot != 0 || yRot != 0 || zRot != 0) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }

    /** Sends the eight corners of each cube, in world units through the pose, then renders the children. */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        if (!visible) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (float[] c : cubes) {
            for (int corner = 0; corner < 8; corner++) {
                Vector3f v = new Vector3f(c[(corner & 1) * 3], c[1 + (corner >> 1 & 1) * 3], c[2 + (corner >> 2) * 3])
                        .div(16.0f);
                poseStack.last().pose().transformPosition(v);
                // This stub sends only the eight bare corner positions of each cube and ignores
                // light and overlay; Minecraft's ModelPart sends each cube's textured, lit faces.
                buffer.addVertex(v.x, v.y, v.z);
            }
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, buffer, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }
}
