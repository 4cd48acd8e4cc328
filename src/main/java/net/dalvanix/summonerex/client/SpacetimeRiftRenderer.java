/*
 * Draws a SpacetimeRiftEntity as a camera-facing, pulsing, spinning textured quad whose size
 * follows the entity's rift size. The render method exits early while the rift size is zero or
 * negative. Otherwise it stacks billboard rotation, pulse scale, vertical stretch and spin on the
 * pose stack, then draws the same quad twice: once with a scrolling texture at the given light and
 * once, enlarged by 1.2, in a second render type at full light. Both layers and the texture method
 * use the single RIFT_TEXTURE constant.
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
import net.dalvanix.summonerex.entities.SpacetimeRiftEntity;

public class SpacetimeRiftRenderer extends EntityRenderer<SpacetimeRiftEntity> {
    /**
     * Built once and shared by both layers and the texture lookup.
     */
    private static final ResourceLocation RIFT_TEXTURE =
            new ResourceLocation("stellar_striker", "textures/entity/end_portal.png");

    public SpacetimeRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpacetimeRiftEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Get the reality tear's appearance progress
        float riftSize = entity.getRiftSize();
        // The pose call made at the top must be undone on this exit too, or the stack would stay
        // one level deeper for later renderers.
        if (riftSize <= 0) {
            poseStack.m_85849_();
            return;
        }

        // Get view orientation for billboard effect
        poseStack.m_252781_(this.f_114476_.m_253208_());

        // Calculate animation time based on entity's age and partial tick
        float time = entity.f_19797_ + partialTicks;

        // Scale based on appearance progress
        float scale = riftSize * (1.0F + 0.1F * Mth.m_14031_(time * 0.2F)); // Slight pulsing effect
        // Applied on top of the quad's own 1.5 half-height, so with scale 1 the rift spans 2 wide
        // by 4.5 tall before the glow enlargement.
        poseStack.m_85841_(scale, scale * 1.5F, 1.0F); // Stretch vertically for rift effect

        // Add rotation for more dynamic effect
        poseStack.m_252781_(Axis.f_252403_.m_252977_(time * 2.0F));

        // Render the actual rift with custom render type for glow effect
        VertexConsumer vertexConsumer = bufferSource.m_6299_(
                RenderType.m_110436_(RIFT_TEXTURE, time * 0.01F, time * 0.01F) // Add UV animation
        );

        renderRiftQuad(poseStack, vertexConsumer, packedLight);

        // Add secondary layer for depth effect
        VertexConsumer glowConsumer = bufferSource.m_6299_(
                RenderType.m_234338_(RIFT_TEXTURE)
        );

        // Vertices take the pose matrix at the moment they are emitted, so this enlargement
        // reaches only the second layer and compounds with the earlier pulse and stretch.
        poseStack.m_85841_(1.2F, 1.2F, 1.2F); // Slightly larger for glow layer
        // 0xF000F0 sets both halves of the packed light to their top value, so the glow ignores
        // the light at the rift's position.
        renderRiftQuad(poseStack, glowConsumer, 0xF000F0); // Max light for glow

        poseStack.m_85849_();
    }

    /**
     * Corners go bottom-left, bottom-right, top-right, top-left, each with the matching UV corner
     * so the whole texture maps once; all four share normal (0, 0, 1) and alpha 200 of 255.
     */
    private void renderRiftQuad(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight) {
        PoseStack.Pose pose = poseStack.m_85850_();
        // Width and height are half extents, giving an unscaled quad 2 wide and 3 tall centred on
        // the origin.
        float width = 1.0F;
        float height = 1.5F;

        // Reality Tear's vertical rift shape
        vertexConsumer.m_252986_(pose.m_252922_(), -width, -height, 0.0F)
                .m_6122_(255, 255, 255, 200) // Slightly transparent
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F)
                .m_5752_();

        vertexConsumer.m_252986_(pose.m_252922_(), width, -height, 0.0F)
                .m_6122_(255, 255, 255, 200)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F)
                .m_5752_();

        vertexConsumer.m_252986_(pose.m_252922_(), width, height, 0.0F)
                .m_6122_(255, 255, 255, 200)
                .m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F)
                .m_5752_();

        vertexConsumer.m_252986_(pose.m_252922_(), -width, height, 0.0F)
                .m_6122_(255, 255, 255, 200)
                .m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SpacetimeRiftEntity entity) {
        // Every rift returns the same texture regardless of its size or age.
        return RIFT_TEXTURE;
    }
}
