// Part of the stand-in host: a plain stand-in of Curios for building and running the mod.
package top.theillusivec4.curios.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

/** Players get the "curio" slots that the mod's data gives them; slots take the items of the curio tag. */
public class CuriosApi {
    private static final String SLOT = "curio";
    /**
     * Slot contents live only in this map and are never saved with the player, whereas Curios
     * stores them in the entity's capability data.
     */
    private static final Map<LivingEntity, Slots> HANDLERS = new WeakHashMap<>();
    private static final Set<ResourceLocation> CURIO_TAG = new HashSet<>();
    private static int slotCount;

    private static final ICuriosHelper HELPER = new ICuriosHelper() {
        @Override
        public Optional<SlotResult> findEquippedCurio(Item item, LivingEntity entity) {
            Slots slots = slots(entity);
            for (int i = 0; slots != null && i < slots.getSlots(); i++) {
                ItemStack stack = slots.getStackInSlot(i);
                if (!stack.isEmpty() && stack.m_41720_() == item) return Optional.of(new SlotResult(context(entity, i), stack));
            }
            return Optional.empty();
        }

        @Override
        public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) {
            Slots slots = slots(entity);
            return slots == null ? LazyOptional.empty() : LazyOptional.of(() -> id -> SLOT.equals(id) ? Optional.of(slots) : Optional.empty());
        }
    };

    public static ICuriosHelper getCuriosHelper() { return HELPER; }

    /** Host: reads the curio tag and the mod's "curio" slot and entity entries. */
    public static void loadData(String modId) {
        // The tag and slot data come straight from the classpath JSON, not through datapack
        // reloading as in Curios, so datapacks can't change them.
        for (String id : strings(read("data/curios/tags/items/curio.json"), "values")) CURIO_TAG.add(new ResourceLocation(id));
        String entities = read("data/" + modId + "/curios/entities/" + SLOT + ".json");
        if (strings(entities, "entities").contains("player") && strings(entities, "slots").contains(SLOT)) {
            Matcher size = Pattern.compile("\"size\"\\s*:\\s*(\\d+)").matcher(read("data/" + modId + "/curios/slots/" + SLOT + ".json"));
            slotCount = size.find() ? Integer.parseInt(size.group(1)) : 1;
        }
    }

    /** Host: one tick of the entity's slots; a changed slot swaps curios and modifiers, then each curio ticks. */
    public static void tick(LivingEntity entity) {
        Slots slots = slots(entity);
        if (slots == null) return;
        for (int i = 0; i < slots.getSlots(); i++) {
            ItemStack previous = slots.seen[i];
            ItemStack current = slots.stacks[i];
            if (!same(previous, current)) {
                SlotContext context = context(entity, i);
                if (previous.m_41720_() instanceof ICurioItem curio) {
                    curio.onUnequip(context, current, previous);
                    curio.getAttributeModifiers(context, uuid(i), previous).forEach((attribute, modifier) -> {
                        AttributeInstance instance = entity.m_21051_(attribute);
                        if (instance != null) instance.m_22120_(modifier.getId());
                    });
                }
                if (current.m_41720_() instanceof ICurioItem curio) {
                    curio.onEquip(context, previous, current);
                    curio.getAttributeModifiers(context, uuid(i), current).forEach((attribute, modifier) -> {
                        AttributeInstance instance = entity.m_21051_(attribute);
                        if (instance != null && !instance.m_22109_(modifier)) instance.m_22118_(modifier);
                    });
                }
                slots.seen[i] = current;
            }
        }
        for (int i = 0; i < slots.getSlots(); i++) {
            if (slots.stacks[i].m_41720_() instanceof ICurioItem curio) curio.curioTick(context(entity, i), slots.stacks[i]);
        }
    }

    /** Host: right-click equip of a curio into the first free slot that takes it; the used stack shrinks. */
    public static boolean equipFromUse(Player player, ItemStack stack) {
        Slots slots = slots(player);
        if (slots == null || !(stack.m_41720_() instanceof ICurioItem curio) || !CURIO_TAG.contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) return false;
        for (int i = 0; i < slots.getSlots(); i++) {
            if (slots.stacks[i].isEmpty() && curio.canEquipFromUse(context(player, i), stack)) {
                ItemStack one = stack.m_41777_();
                one.m_41774_(one.getCount() - 1);
                slots.stacks[i] = one;
                stack.m_41774_(1);
                return true;
            }
        }
        return false;
    }

    private static Slots slots(LivingEntity entity) {
        // Only players get slots, and only the one "curio" slot type; Curios gives slots to
        // whatever entities its data names.
        if (!(entity instanceof Player) || slotCount == 0) return null;
        return HANDLERS.computeIfAbsent(entity, e -> new Slots(slotCount));
    }

    private static SlotContext context(LivingEntity entity, int index) { return new SlotContext(SLOT, entity, index, false, true); }
    private static UUID uuid(int index) { return UUID.nameUUIDFromBytes((SLOT + index).getBytes(StandardCharsets.UTF_8)); }

    private static boolean same(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() == b.isEmpty();
        return a.m_41720_() == b.m_41720_() && a.getCount() == b.getCount() && Objects.equals(a.m_41783_(), b.m_41783_());
    }

    private static String read(String path) {
        try (InputStream in = CuriosApi.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** The strings of a JSON array field, enough for the flat data files Curios reads. */
    private static Set<String> strings(String json, String field) {
        Matcher array = Pattern.compile("\"" + field + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        Set<String> found = new HashSet<>();
        if (array.find()) Arrays.stream(array.group(1).split(",")).map(s -> s.trim().replace("\"", "")).filter(s -> !s.isEmpty()).forEach(found::add);
        return found;
    }

    private static final class Slots implements ICurioStacksHandler, IDynamicStackHandler {
        final ItemStack[] stacks;
        final ItemStack[] seen;

        Slots(int size) {
            stacks = new ItemStack[size];
            seen = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
            Arrays.fill(seen, ItemStack.f_41583_);
        }

        @Override
        public IDynamicStackHandler getStacks() { return this; }
        @Override
        public int getSlots() { return stacks.length; }
        @Override
        public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
        @Override
        public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    }
}
