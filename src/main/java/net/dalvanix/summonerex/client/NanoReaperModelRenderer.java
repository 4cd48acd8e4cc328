/*
 * Draws a NanoReaperProjectile as the NANO_REAPER item model, turned to face along the entity's
 * velocity and then tilted and spun over time. The render method stacks rotations on the pose
 * stack in a fixed order: heading, then pitch, then a wobbling tilt, then spin. It then draws a
 * fresh item stack with the GROUND display context, restores the pose and hands off to the base
 * renderer. The texture method returns one fixed location for every entity.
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
import net.dalvanix.summonerex.entities.NanoReaperProjectile;
import net.dalvanix.summonerex.items.ModItems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class NanoReaperModelRenderer extends EntityRenderer<NanoReaperProjectile> {
    private final ItemRenderer itemRenderer;

    public NanoReaperModelRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The item renderer is taken once from the provider context and reused for every frame
        // this renderer draws.
        this.itemRenderer = context.m_174025_();
    }

    /**
     * Rotations are applied outermost first, so the heading and pitch set the frame in which the
     * later tilt and spin happen; reordering them changes which axis the spin follows in world
     * space.
     */
    @Override
    public void m_7392_(NanoReaperProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Calculate the velocity vector rotation
        Vec3 v = entity.m_20184_();
        // For a velocity of (1, 0, 0) the yaw is 0, and for (0, 0, 1) it is about 1.571; a zero
        // velocity gives atan2(0, 0), which is 0, so a resting projectile keeps the default
        // heading.
        float yaw = (float) Math.atan2(v.f_82481_, v.f_82479_); // Y-axis rotation
        poseStack.m_252781_(Axis.f_252392_.m_252961_(yaw));

        // Pitch compares vertical speed with horizontal speed: velocity (1, 1, 0) gives atan2(1,
        // 1), about 0.785, and a straight drop with no horizontal motion gives about -1.571.
        float pitch = (float) Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_));
        poseStack.m_252781_(Axis.f_252393_.m_252961_(pitch * -1F));

        // The tilt swings between 70 and 110 as the cosine of f_19797_ runs from 1 to -1; at
        // f_19797_ 0 it is 90 - 20 = 70. Since partialTicks is not added here, the tilt changes in
        // steps per f_19797_ value rather than smoothly between frames.
        poseStack.m_252781_(Axis.f_252495_.m_252977_((float) (90 - 20 * Math.cos(entity.f_19797_))));
        // Adding partialTicks to f_19797_ makes the spin angle advance continuously between
        // updates instead of jumping.
        poseStack.m_252781_(Axis.f_252393_.m_252961_(entity.f_19797_ + partialTicks)); // Spin effect

        // A new one-item stack is built on every call; the projectile itself supplies no stack
        // here.
        ItemStack itemStack = new ItemStack(ModItems.NANO_REAPER.get());

        // Drawn with the light value passed to this method and the plain overlay value, so no
        // damage tint is applied.
        this.itemRenderer.m_269128_(
            itemStack,
            ItemDisplayContext.GROUND,
            packedLight,
            OverlayTexture.f_118083_,
            poseStack,
            buffer,
            entity.m_9236_(),
            entity.m_19879_()
        );

        // Restoring the pose before the base call keeps the velocity and spin rotations from
        // carrying over into whatever the base renderer draws.
        poseStack.m_85849_();

        // Call super method for the name tag (if applicable)
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderGlowEffect(NanoReaperProjectile entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale the glow effect
        float glowSize = 1.2F + 0.3F * Mth.m_14031_(entity.f_19797_ * 0.2F);
        poseStack.m_85841_(glowSize, glowSize, glowSize);

        // Render a glow effect using a simple textured quad
        VertexConsumer vertexConsumer = buffer.m_6299_(
            RenderType.m_110436_(
                new ResourceLocation("stellar_striker", "textures/item/nano_reaper.png"),
                0, 0  // UV offsets
            )
        );

        // Render a glowing quad
        renderGlowQuad(poseStack, vertexConsumer, packedLight);

        poseStack.m_85849_();
    }

    private void renderGlowQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        float size = 0.5f;

        // Get matrices
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        // Render a simple quad
        consumer.m_252986_(matrix4f, -size, -size, 0)
            .m_6122_(100, 150, 255, 128) // Light blue glow
            .m_7421_(0, 0)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, size, -size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(1, 0)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, size, size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(1, 1)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, -size, size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(0, 1)
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(NanoReaperProjectile entity) {
        // A new location is built on each call, with the same namespace and path every time.
        return new ResourceLocation("stellar_striker", "textures/item/nano_reaper.png");
    }
}
