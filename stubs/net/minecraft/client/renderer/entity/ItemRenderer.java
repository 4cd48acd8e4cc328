// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    // One renderStatic call, with a copy of the pose matrix it was drawn under.
    public record Rendered(ItemStack stack, ItemDisplayContext context, int light, int overlay, Matrix4f pose,
            MultiBufferSource buffer, Level level, int seed) {
    }

    private final List<Rendered> rendered = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
            MultiBufferSource buffer, Level level, int seed) {
        rendered.add(new Rendered(stack, context, light, overlay, new Matrix4f(poseStack.m_85850_().m_252922_()),
                buffer, level, seed));
    }

    public List<Rendered> rendered() {
        return Collections.unmodifiableList(rendered);
    }

    public void clear() {
        rendered.clear();
    }
}
