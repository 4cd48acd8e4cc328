package net.dalvanix.summonerex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.dalvanix.summonerex.entities.StellarStrikerEntity;
import net.dalvanix.summonerex.items.ModItems;

public class StellarStrikerModelRenderer extends EntityRenderer<StellarStrikerEntity> {
    private final ItemRenderer itemRenderer;

    public StellarStrikerModelRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(StellarStrikerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F;
        Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));

        float spinSpeed = (entity.f_19797_ + partialTicks) * 20.0F;
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spinSpeed));

        // 返回阶段添加旋转和发光效果
        if (entity.isReturning()) {
            float returnSpinSpeed = (entity.f_19797_ + partialTicks) * 40.0F;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(returnSpinSpeed));

            // 添加发光效果
            renderGlowEffect(entity, poseStack, buffer, packedLight);
        }

        ItemStack itemStack = new ItemStack(ModItems.STELLAR_STRIKER.get());

        this.itemRenderer.m_269128_(
            itemStack,
            ItemDisplayContext.GROUND,
            packedLight,
                net.minecraft.client.renderer.texture.OverlayTexture.f_118083_,
            poseStack,
            buffer,
            entity.m_9236_(),
            entity.m_19879_()
        );

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderGlowEffect(StellarStrikerEntity entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 计算发光效果的大小
        float glowSize = 1.2F + 0.3F * Mth.m_14031_(entity.f_19797_ * 0.2F);
        poseStack.m_85841_(glowSize, glowSize, glowSize);

        // 渲染发光效果（使用简单的纹理渲染）
        VertexConsumer vertexConsumer = buffer.m_6299_(
            RenderType.m_110436_(
                new ResourceLocation("stellar_striker", "textures/entity/stellar_striker_glow.png"),
                0, 0  // UV偏移
            )
        );

        // 渲染一个发光的四边形
        renderGlowQuad(poseStack, vertexConsumer, packedLight);

        poseStack.m_85849_();
    }

    private void renderGlowQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        float size = 0.5f;

        // 获取矩阵
        org.joml.Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        org.joml.Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

        // 渲染一个简单的四边形
        consumer.m_252986_(matrix4f, -size, -size, 0)
            .m_6122_(100, 150, 255, 128) // 淡蓝色发光
            .m_7421_(0, 0)
            .m_86008_(net.minecraft.client.renderer.texture.OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, size, -size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(1, 0)
            .m_86008_(net.minecraft.client.renderer.texture.OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, size, size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(1, 1)
            .m_86008_(net.minecraft.client.renderer.texture.OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();

        consumer.m_252986_(matrix4f, -size, size, 0)
            .m_6122_(100, 150, 255, 128)
            .m_7421_(0, 1)
            .m_86008_(net.minecraft.client.renderer.texture.OverlayTexture.f_118083_)
            .m_85969_(light)
            .m_252939_(matrix3f, 0, 0, 1)
            .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(StellarStrikerEntity entity) {
        return new ResourceLocation("stellar_striker", "textures/entity/stellar_striker.png");
    }
}
