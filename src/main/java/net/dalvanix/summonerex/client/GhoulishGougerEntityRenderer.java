/*
 * Draws GhoulishGougerEntity as the GHOULISH_GOUGER_ITEM item model, turned to face its velocity,
 * wobbling and spinning over time. The render override pushes a pose, then applies the rotations
 * in a fixed order: heading, then pitch, then an oscillating tilt, then a spin. It renders the
 * item with those transforms, pops the pose, and finally defers to the base renderer.
 * renderGlowEffect and renderGlowQuad together build a scaled, semi-transparent quad, but the
 * render override never calls them. The texture lookup returns the nano_reaper item texture.
 */
package net.dalvanix.summonerex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.dalvanix.summonerex.entities.GhoulishGougerEntity;
import net.dalvanix.summonerex.items.ModItems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class GhoulishGougerEntityRenderer extends EntityRenderer<GhoulishGougerEntity> {

    private final ItemRenderer itemRenderer;

    public GhoulishGougerEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(GhoulishGougerEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Every transform applied below must sit between this push and the pop after the item is
        // drawn; otherwise the rotations would leak into later rendering.
        poseStack.m_85836_();

        Vec3 v = entity.m_20184_();
        // 计算旋转角度，使物品指向移动方向
        float yaw = (float) Math.atan2(v.f_82481_, v.f_82479_);
        poseStack.m_252781_(Axis.f_252392_.m_252961_(yaw));

        // The elevation angle is the vertical component over the horizontal length. With
        // v.f_82480_ = 1 and a horizontal length of √2, atan2 gives ≈ 0.615, and the angle is
        // negated when applied.
        float pitch = (float) Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_));
        poseStack.m_252781_(Axis.f_252393_.m_252961_(pitch * -1f));

        // Because cosine stays within -1 to 1, this tilt swings between 70 and 110 as f_19797_
        // changes.
        poseStack.m_252781_(Axis.f_252495_.m_252977_((float) (90 - 20 * Math.cos(entity.f_19797_))));

        // Adding partialTicks to f_19797_ makes the spin advance smoothly between ticks instead of
        // jumping once per tick.
        poseStack.m_252781_(Axis.f_252393_.m_252961_(entity.f_19797_ + partialTicks));

        // A fresh stack is built on every render call from the registered item.
        ItemStack itemStack = new ItemStack(ModItems.GHOULISH_GOUGER_ITEM.get());

        itemRenderer.m_269128_(
                itemStack,
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_());

        poseStack.m_85849_();

        // Called after the pop, so the base renderer sees the caller's pose without the rotations
        // above.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderGlowEffect(GhoulishGougerEntity entity, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // The scale pulses around 1.2 by up to 0.3, following m_14031_ of f_19797_ × 0.2.
        float glowSize = 1.2F + 0.3F * Mth.m_14031_(entity.f_19797_ * 0.2F);
        poseStack.m_85841_(glowSize, glowSize, glowSize);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(
                new ResourceLocation("stellar_striker",
                        "textures/item/nano_reaper.png"),
                0.0F, 0.0F));

        // The pose is pushed and scaled before the quad is emitted, so its corners are multiplied
        // by glowSize; the pop that follows undoes the scale.
        renderGlowQuad(poseStack, vertexConsumer, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Emits four corners of a unit square centered on the origin at z = 0. They go
     * counter-clockwise from (-0.5, -0.5), each with the color (100, 150, 255, 128), texture
     * coordinates at the matching corner of the image, and a normal of +z.
     */
    private void renderGlowQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        // 蓝色半透明发光效果
        float size = 0.5F;

        consumer.m_252986_(matrix4f, -size, -size, 0.0F)
                .m_6122_(100, 150, 255, 128)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0.0F, 0.0F, 1.0F)
                .m_5752_();

        consumer.m_252986_(matrix4f, size, -size, 0.0F)
                .m_6122_(100, 150, 255, 128)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0.0F, 0.0F, 1.0F)
                .m_5752_();

        consumer.m_252986_(matrix4f, size, size, 0.0F)
                .m_6122_(100, 150, 255, 128)
                .m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0.0F, 0.0F, 1.0F)
                .m_5752_();

        consumer.m_252986_(matrix4f, -size, size, 0.0F)
                .m_6122_(100, 150, 255, 128)
                .m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0.0F, 0.0F, 1.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(GhoulishGougerEntity entity) {
        return new ResourceLocation("stellar_striker",
                "textures/item/nano_reaper.png");
    }
}
