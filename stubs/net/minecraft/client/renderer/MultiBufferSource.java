// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    // A finished vertex: position through the pose matrix, normal through the normal matrix (unit length).
    record Vertex(RenderType type, Vector3f position, int red, int green, int blue, int alpha,
            float u, float v, int overlay, int light, Vector3f normal) {
    }

    // Host buffer source: one consumer per RenderType, each keeping the vertices it finished.
    final class Recorder implements MultiBufferSource {
        private final Map<RenderType, RecordingConsumer> consumers = new LinkedHashMap<>();
        private final List<Vertex> all = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return consumers.computeIfAbsent(type, RecordingConsumer::new);
        }

        public Set<RenderType> renderTypes() {
            return Collections.unmodifiableSet(consumers.keySet());
        }

        public List<Vertex> vertices(RenderType type) {
            RecordingConsumer consumer = consumers.get(type);
            return consumer == null ? List.of() : Collections.unmodifiableList(consumer.finished);
        }

        public List<Vertex> vertices() {
            return Collections.unmodifiableList(all);
        }

        public void clear() {
            consumers.clear();
            all.clear();
        }

        private final class RecordingConsumer implements VertexConsumer {
            private final RenderType type;
            private final List<Vertex> finished = new ArrayList<>();
            private Vector3f position;
            private Vector3f normal;
            private int red, green, blue, alpha, overlay, light;
            private float u, v;

            RecordingConsumer(RenderType type) {
                this.type = type;
            }

            @Override
            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                if (position != null) throw new IllegalStateException("vertex begun before the previous one ended");
                position = pose.transformPosition(new Vector3f(x, y, z));
                normal = new Vector3f();
                red = green = blue = alpha = overlay = light = 0;
                u = v = 0f;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                begun();
                this.red = red;
                this.green = green;
                this.blue = blue;
                this.alpha = alpha;
                return this;
            }

            @Override
            public VertexConsumer m_7421_(float u, float v) {
                begun();
                this.u = u;
                this.v = v;
                return this;
            }

            @Override
            public VertexConsumer m_86008_(int overlay) {
                begun();
                this.overlay = overlay;
                return this;
            }

            @Override
            public VertexConsumer m_85969_(int light) {
                begun();
                this.light = light;
                return this;
            }

            @Override
            public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
                begun();
                normal = matrix.transform(new Vector3f(x, y, z));
                // The transformed normal is scaled to unit length here, while the game's consumer
                // passes on the matrix-transformed normal without normalizing it.
                if (normal.lengthSquared() > 0f) normal.normalize();
                return this;
            }

            @Override
            public void m_5752_() {
                begun();
                Vertex vertex = new Vertex(type, position, red, green, blue, alpha, u, v, overlay, light, normal);
                finished.add(vertex);
                all.add(vertex);
                position = null;
            }

            private void begun() {
                if (position == null) throw new IllegalStateException("no vertex begun");
            }
        }
    }
}
