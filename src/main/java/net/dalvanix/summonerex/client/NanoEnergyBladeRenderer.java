/*
 * Renders the nano energy blade by drawing a NANO_ENERGY_BLADE_ITEM stack through the client's
 * ItemRenderer, turned to face along the entity's velocity and spun fast around one axis. m_7392_
 * converts the velocity into a yaw and a pitch, adds a tilt and a spin driven by entity.f_19797_,
 * then draws the item in the GROUND display context. renderGlowEffect pulses the pose scale and
 * passes it to renderGlowQuad, which writes one blue-tinted square. m_5478_ returns the shared
 * TEXTURE constant.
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
import net.dalvanix.summonerex.entities.NanoEnergyBlade;
import net.dalvanix.summonerex.items.ModItems;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class NanoEnergyBladeRenderer extends EntityRenderer<NanoEnergyBlade> {
    /**
     * Taken from the provider context in the constructor and reused for each frame's item draw.
     */
    private final ItemRenderer itemRenderer;
    
    public NanoEnergyBladeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }
    
    /**
     * Declared after the constructor, but as a static field it is set up when the class loads,
     * before any instance exists.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(
        "stellar_striker", "textures/item/nano_reaper.png");
    
    @Override
    public void m_7392_(NanoEnergyBlade entity, float entityYaw, float partialTicks, PoseStack poseStack, 
                      MultiBufferSource buffer, int packedLight) {
        // Popped before super.m_7392_, so the velocity rotations and spin reach only the item
        // draw.
        poseStack.m_85836_();
        
        // Calculate rotation based on velocity
        Vec3 v = entity.m_20184_();
        
        // Horizontal heading in radians, from Math.atan2 of the f_82481_ and f_82479_ velocity
        // components. When both are 0, Java's atan2 returns 0.
        float yaw = (float)Math.atan2(v.f_82481_, v.f_82479_);
        poseStack.m_252781_(Axis.f_252392_.m_252961_(yaw));
        
        // Elevation is atan2 of f_82480_ over the horizontal speed, negated before rotating. For
        // example, f_82480_ = 1 with a horizontal length of 1 gives about -0.785. Purely vertical
        // motion gives ±π/2.
        float pitch = (float)Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_));
        poseStack.m_252781_(Axis.f_252393_.m_252961_(pitch * -1f));
        
        // Add spinning animation
        poseStack.m_252781_(Axis.f_252495_.m_252977_((float)(90 - 20 * Math.cos(entity.f_19797_))));
        // Applied after a tilt that swings between 70 and 110 as Math.cos of f_19797_ varies. The
        // clock is multiplied by 20, so at f_19797_ = 3 with partialTicks 0.5 the spin angle is
        // 70, twenty times faster than the unscaled clock.
        poseStack.m_252781_(Axis.f_252393_.m_252961_((entity.f_19797_ + partialTicks) * 20f));
        
        // Create item stack for the projectile
        ItemStack itemStack = new ItemStack(ModItems.NANO_ENERGY_BLADE_ITEM.get());
        
        // Render the item using ItemRenderer
        itemRenderer.m_269128_(itemStack, ItemDisplayContext.GROUND, packedLight, 
                            OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        
        // This pop matches the push at the top of the method. It must come before the super call
        // so that default rendering starts from the caller's pose.
        poseStack.m_85849_();
        
        // Call super to handle any default rendering
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    
    /**
     * Renders a glowing quad around the entity
     */
    private void renderGlowEffect(NanoEnergyBlade entity, PoseStack poseStack, 
                                MultiBufferSource buffer, int packedLight) {
        // Isolates the glow scale so the caller's pose is left unchanged on return.
        poseStack.m_85836_();
        
        // Pulsing glow effect
        float glowSize = 1.2f + 0.3f * Mth.m_14031_(entity.f_19797_ * 0.2f);
        // glowSize is 1.2 plus 0.3 times Mth.m_14031_(f_19797_ * 0.2). That is 1.5 when the call
        // yields 1 and 0.9 when it yields -1, so the quad's corners reach up to 0.75 from the
        // centre.
        poseStack.m_85841_(glowSize, glowSize, glowSize);
        
        // Builds the render type from the same path as TEXTURE but through a fresh
        // ResourceLocation, passing 0 for both extra arguments.
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(
            new ResourceLocation("stellar_striker", "textures/item/nano_reaper.png"), 0, 0));
            
        renderGlowQuad(poseStack, vertexConsumer, packedLight);
        poseStack.m_85849_();
    }
    
    /**
     * Renders a glowing quad with blue tint
     */
    private void renderGlowQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        // Both matrices are read once from the current pose. The 4x4 places the vertex positions
        // and the 3x3 transforms the +Z normal.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        
        // Half-width of the square, so its corners sit at ±0.5 in the pose's XY plane before any
        // scaling.
        float size = 0.5f;
        
        // Draw glowing quad with blue tint
        consumer.m_252986_(matrix4f, -size, -size, 0.0f)
               .m_6122_(100, 150, 255, 128)
               .m_7421_(0.0f, 0.0f)
               .m_86008_(OverlayTexture.f_118083_)
               .m_85969_(light)
               .m_252939_(matrix3f, 0.0f, 0.0f, 1.0f)
               .m_5752_();
               
        // The corners go (-,-), (+,-), (+,+), (-,+) in turn, with UVs from 0 to 1 following them,
        // so the vertices trace the outline in one rotational order. Swapping any two would cross
        // the quad.
        consumer.m_252986_(matrix4f, size, -size, 0.0f)
               .m_6122_(100, 150, 255, 128)
               .m_7421_(1.0f, 0.0f)
               .m_86008_(OverlayTexture.f_118083_)
               .m_85969_(light)
               .m_252939_(matrix3f, 0.0f, 0.0f, 1.0f)
               .m_5752_();
               
        consumer.m_252986_(matrix4f, size, size, 0.0f)
               .m_6122_(100, 150, 255, 128)
               .m_7421_(1.0f, 1.0f)
               .m_86008_(OverlayTexture.f_118083_)
               .m_85969_(light)
               .m_252939_(matrix3f, 0.0f, 0.0f, 1.0f)
               .m_5752_();
               
        consumer.m_252986_(matrix4f, -size, size, 0.0f)
               .m_6122_(100, 150, 255, 128)
               .m_7421_(0.0f, 1.0f)
               .m_86008_(OverlayTexture.f_118083_)
               .m_85969_(light)
               .m_252939_(matrix3f, 0.0f, 0.0f, 1.0f)
               .m_5752_();
    }
    
    
    
    
    
    
    @Override
    public ResourceLocation m_5478_(NanoEnergyBlade entity) {
        // Ignores the entity and always returns the shared TEXTURE, so no new ResourceLocation is
        // built per call.
        return TEXTURE;
    }
}
