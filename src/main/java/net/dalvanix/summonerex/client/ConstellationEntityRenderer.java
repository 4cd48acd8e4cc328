/*
 * Renders ConstellationEntity as nothing. The draw override is empty, so the entity stays in the
 * world but never shows, and the texture lookup returns a fixed path under the minecraft namespace
 * that this renderer never draws with.
 */
package net.dalvanix.summonerex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.dalvanix.summonerex.entities.ConstellationEntity;

public class ConstellationEntityRenderer extends EntityRenderer<ConstellationEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft",
            "textures/block/air.png");

    public ConstellationEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ConstellationEntity entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // 不进行任何渲染操作
        // 不调用父类渲染，完全将此实体设为不可见
    }

    @Override
    public ResourceLocation m_5478_(ConstellationEntity entity) {
        // This fixed location is returned only because the lookup must return something.
        return TEXTURE;
    }
}
