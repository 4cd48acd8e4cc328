/*
 * Draws the holy fireball as three stacked, tinted four-vertex shapes that bob, spin and pulse
 * over time. m_7392_ builds an animation clock from entity.f_19797_ plus partialTicks and applies
 * translation, rotation and scale to the pose stack. It then calls drawSphere once per layer, with
 * a growing scale and a falling alpha. All layers write into the one VertexConsumer built from the
 * texture that m_5478_ returns.
 */
package net.dalvanix.summonerex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.dalvanix.summonerex.entities.HolyFireballEntity;

public class HolyFireballRenderer extends EntityRenderer<HolyFireballEntity> {
    /**
     * Shared by every render call through m_5478_. Its namespace is "stellar_striker", so the
     * image lives under that namespace's textures folder and not under this package's name.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("stellar_striker", "textures/entity/holy_fire_ball.png");
    
    public HolyFireballRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(HolyFireballEntity entity, float entityYaw, float partialTicks, 
                      PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        
        // This push is popped at the end of the method, before super.m_7392_ runs, so the bob,
        // spin and pulse do not carry over into the superclass rendering.
        poseStack.m_85836_();
        
        // Calculate rotation and animation
        float time = entity.f_19797_ + partialTicks;
        // Adding partialTicks lets the clock move smoothly between ticks. The offset is 0.1 times
        // Mth.m_14031_(time * 0.3), so if that call yields 1 the fireball sits 0.1 units up.
        float bobbing = Mth.m_14031_(time * 0.3f) * 0.1f;
        poseStack.m_252880_(0, bobbing, 0);
        
        // Spin around the vertical axis over time
        poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 5.0f));
        
        // Scale based on pulse animation
        float scale = 0.8f + Mth.m_14031_(time * 0.5f) * 0.2f;
        // If Mth.m_14031_ yields 1 the scale is 1.0, and if it yields -1 the scale is 0.6. The
        // pulse runs at time * 0.5, faster than the bob at time * 0.3.
        poseStack.m_85841_(scale, scale, scale);
        
        // Fetched once, outside the loop, so all three layers share one buffer and one texture.
        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110473_(m_5478_(entity)));
        
        // Draw multiple layers of the effect
        for (int layer = 0; layer < 3; layer++) {
            // Each layer pushes its own pose so its layerScale is undone by the pop after it.
            // Without that, the scales would compound to 1.0, 1.2 and then 1.68.
            poseStack.m_85836_();
            
            // Scale each layer based on its position
            float layerScale = 1.0f + (layer * 0.2f);
            // Layers 0, 1 and 2 get scales 1.0, 1.2 and 1.4 and alphas 255, 175 and 95, so the
            // outer layers are larger and fainter. With a bound of 3 the alpha stays positive; a
            // fourth layer would get 15.
            int alpha = 255 - (layer * 80);
            
            poseStack.m_85841_(layerScale, layerScale, layerScale);
            this.drawSphere(poseStack, vertexconsumer, packedLight, alpha, layer);
            
            poseStack.m_85849_();
        }
        
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Emits four vertices in the current pose: top, left, bottom and right points, each 0.3 from
     * the origin in the XY plane. Each vertex takes the layer's colour and alpha, a UV at the
     * matching edge midpoint of the texture, and a normal along +Z.
     */
    private void drawSphere(PoseStack poseStack, VertexConsumer consumer, int packedLight, int alpha, int layer) {
        PoseStack.Pose pose = poseStack.m_85850_();
        
        // Color gradient from bright center to more transparent edges
        int red = 255;
        // Red stays at 255 while green and blue fall with each layer (255/255, then 220/180, then
        // 180/100), so the colour shifts from white toward orange outward.
        int green = layer == 0 ? 255 : layer == 1 ? 220 : 180;
        int blue = layer == 0 ? 255 : layer == 1 ? 180 : 100;
        
        // This size is in local units, before the layer and pulse scales. At layer 2 with a pulse
        // scale of 1.0, a point lands 0.3 * 1.4 = 0.42 from the centre.
        float size = 0.3f;
        
        // Front face
        consumer.m_252986_(pose.m_252922_(), 0, size, 0)
                .m_6122_(red, green, blue, alpha)
                .m_7421_(0.5f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0f, 0.0f, 1.0f)
                .m_5752_();
                
        consumer.m_252986_(pose.m_252922_(), -size, 0, 0)
                .m_6122_(red, green, blue, alpha)
                .m_7421_(0.0f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0f, 0.0f, 1.0f)
                .m_5752_();
                
        consumer.m_252986_(pose.m_252922_(), 0, -size, 0)
                .m_6122_(red, green, blue, alpha)
                .m_7421_(0.5f, 1.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0f, 0.0f, 1.0f)
                .m_5752_();
                
        consumer.m_252986_(pose.m_252922_(), size, 0, 0)
                .m_6122_(red, green, blue, alpha)
                .m_7421_(1.0f, 0.5f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0f, 0.0f, 1.0f)
                .m_5752_();
    }

    /**
     * Ignores the entity and always returns the shared TEXTURE, which m_7392_ uses to pick its
     * render type.
     */
    @Override
    public ResourceLocation m_5478_(HolyFireballEntity entity) {
        return TEXTURE;
    }
}
