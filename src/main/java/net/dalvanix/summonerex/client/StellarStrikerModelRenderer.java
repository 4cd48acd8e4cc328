/*
 * Renders the thrown StellarStriker entity by drawing the mod's STELLAR_STRIKER item at the
 * entity's interpolated facing, spinning it continuously. While the entity reports it is
 * returning, the item spins faster and a translucent, pulsing quad is drawn first under the same
 * transform. m_7392_ does all pose work between one matched push and pop, and renderGlowEffect and
 * renderGlowQuad nest their own push and pop inside it, so no transform leaks to the base renderer
 * call at the end.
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
import net.dalvanix.summonerex.entities.StellarStrikerEntity;
import net.dalvanix.summonerex.items.ModItems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class StellarStrikerModelRenderer extends EntityRenderer<StellarStrikerEntity> {
    
    /**
     * Taken from the renderer context once in the constructor and reused for every frame.
     */
    private final ItemRenderer itemRenderer;
    
    public StellarStrikerModelRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }
    
    @Override
    public void m_7392_(StellarStrikerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Every rotation below stacks onto this pushed pose and is undone by the pop before the
        // base renderer runs.
        poseStack.m_85836_();
        
        // Rotate based on entity's rotation
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F;
        
        // Yaw is interpolated between the previous and current rotation by partialTicks, so motion
        // stays smooth between ticks; the -90 offset and the extra 90 below turn about the same
        // axis and cancel, leaving the raw interpolated yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        
        // Add constant spinning effect
        float spinAngle = (entity.f_19797_ + partialTicks) * 20.0F;
        // Spin is 20 degrees per tick; at tick 10 with partialTicks 0.5 that is 10.5 * 20 = 210
        // degrees.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spinAngle));
        
        // Enhanced return effect - spin faster when returning
        if (entity.isReturning()) {
            // A second spin of 40 degrees per tick about the yaw axis, added on top of the
            // constant spin, e.g. 420 degrees at tick 10.5.
            float returnSpinAngle = (entity.f_19797_ + partialTicks) * 40.0F;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(returnSpinAngle));
            
            // Add glow effect when returning
            renderGlowEffect(entity, poseStack, buffer, packedLight);
        }
        
        // Render the item using ItemRenderer
        ItemStack itemStack = new ItemStack(ModItems.STELLAR_STRIKER.get());
        itemRenderer.m_269128_(itemStack, ItemDisplayContext.GROUND, packedLight, 
                                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        
        // Popping before the super call hands the base renderer the pose as it was on entry.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
    
    private void renderGlowEffect(StellarStrikerEntity entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Own push and pop, so the glow scale does not enlarge the item drawn after it.
        poseStack.m_85836_();
        
        // Create glow effect
        float glowSize = 1.2F + 0.3F * Mth.m_14031_(entity.f_19797_ * 0.2F);
        // Scale pulses around 1.2 with amplitude 0.3 as ticks pass, so the 1-unit quad is drawn
        // between about 0.9 and 1.5 units wide.
        poseStack.m_85841_(glowSize, glowSize, glowSize);
        
        // Render glowing effect
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(
            new ResourceLocation("stellar_striker", "textures/entity/stellar_striker_glow.png"), 0.0F, 0.0F
        ));
        
        // Draw glowing quad
        renderGlowQuad(poseStack, vertexConsumer, packedLight);
        
        poseStack.m_85849_();
    }
    
    private void renderGlowQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        // Half-extent of the quad: corners at plus or minus 0.5, before the glow scale.
        float size = 0.5F;
        
        // Both matrices come from the current pose, so the quad inherits the yaw, spins and glow
        // scale already applied.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        
        // Draw a simple quad for glow effect
        consumer.m_252986_(matrix4f, -size, -size, 0.0F)
                .m_6122_(100, 150, 255, 128)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(matrix3f, 0.0F, 0.0F, 1.0F)
                .m_5752_();
        
        // Corners go counter-clockwise from bottom-left with UVs matching, all with colour
        // 100,150,255 at alpha 128 and a normal along +Z.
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
    public ResourceLocation m_5478_(StellarStrikerEntity entity) {
        // A new location under the stellar_striker namespace on every call.
        return new ResourceLocation("stellar_striker", "textures/entity/stellar_striker.png");
    }
}
