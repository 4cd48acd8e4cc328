package net.dalvanix.summonerex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.dalvanix.summonerex.entities.ConstellationEntity;

public class ConstellationEntityRenderer extends EntityRenderer<ConstellationEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/block/air.png");

    public ConstellationEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ConstellationEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                      MultiBufferSource bufferSource, int packedLight) {
        // Render nothing - invisible entity
    }

    @Override
    public ResourceLocation m_5478_(ConstellationEntity entity) {
        return TEXTURE;
    }
}
