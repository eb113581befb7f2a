// Stand-in for Minecraft's VertexConsumer, not its code: receives positions only.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
}
