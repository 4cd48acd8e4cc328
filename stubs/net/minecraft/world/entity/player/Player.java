// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import top.theillusivec4.curios.api.CuriosApi;

public class Player extends LivingEntity {
    private final String name;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    @Override
    public Component m_5446_() { return Component.m_237113_(name); }
    /**
     * Fixed at the standing value, unlike Minecraft, where crouching, swimming or sleeping lowers
     * it.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7578_() { return false; }
    public void m_5704_(Entity target) { }

    @Override
    public void m_213846_(Component message) { messages.add(message); }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        CuriosApi.tick(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Host action: uses the item in a hand; refused while it cools down, curios go to a free slot. */
    public InteractionResult use(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.isEmpty() || cooldowns.isOnCooldown(stack.m_41720_())) return InteractionResult.FAIL;
        if (CuriosApi.equipFromUse(this, stack)) return InteractionResult.SUCCESS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Host action: a melee hit with the attack damage attribute plus the held sword's damage. */
    public boolean attack(Entity target) {
        // Unlike Minecraft, there is no attack-strength scaling, critical or enchantment bonus,
        // and the sword's damage is added here rather than through a held-item attribute modifier.
        ItemStack held = m_21120_(InteractionHand.MAIN_HAND);
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (held.m_41720_() instanceof SwordItem sword) damage += sword.getDamage();
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (hurt && target instanceof LivingEntity living && !held.isEmpty()) held.m_41720_().m_7579_(held, living, this);
        return hurt;
    }
}
