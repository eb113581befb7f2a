// Stand-in for the screen (no renderer is rebuilt): one frame that keeps the vertices each render pass received; no real API.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public final class Frame implements MultiBufferSource {
    /** Every vertex sent, by render pass, in the order the passes were first asked for. */
    public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        List<Vector3f> pass = vertices.computeIfAbsent(renderType, type -> new ArrayList<>());
        return new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                pass.add(new Vector3f(x, y, z));
                return this;
            }
        };
    }

    /** Renders the entity once, at the origin, through the renderer (partial tick 0, full light). */
    @SuppressWarnings("unchecked")
    public static Frame render(EntityRenderer<?> renderer, Entity entity) {
        Frame frame = new Frame();
        ((EntityRenderer<Entity>) renderer).render(entity, 0, 0, new PoseStack(), frame, 0xF000F0);
        return frame;
    }
}
