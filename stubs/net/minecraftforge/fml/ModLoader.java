// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

/** The host's part of the start: finds the mod named in mods.toml, constructs it and runs the loading events. */
public final class ModLoader {
    private static ModLoader loaded;

    public final String modId;
    public final Dist dist;
    public final Object mod;
    public final IEventBus modBus = new EventBus();
    public final Commands commands = new Commands();
    public final List<Class<?>> subscribers = new ArrayList<>();

    /** Loads the mod once per process; later calls return the same load. */
    public static synchronized ModLoader load(Dist dist, Path configDir) {
        if (loaded == null) loaded = new ModLoader(dist, configDir);
        return loaded;
    }

    private ModLoader(Dist dist, Path configDir) {
        this.dist = dist;
        try {
            Config modsToml;
            try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("META-INF/mods.toml"), StandardCharsets.UTF_8)) {
                modsToml = new TomlParser().parse(reader);
            }
            List<Config> mods = modsToml.get("mods");
            // Only the first mods entry is loaded, while Forge loads every mod a mods.toml lists.
            modId = mods.get(0).get("modId");
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            ModLoadingContext.get().setActiveModId(modId);
            if (dist == Dist.CLIENT) Minecraft.m_91087_().f_91073_ = new ClientLevel();

            Class<?> modClass = null;
            // Every class file beside mods.toml is loaded here, though not initialized; Forge
            // finds @Mod and subscriber classes from scanned annotation data instead.
            for (Class<?> type : modClasses()) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) modClass = type;
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                    subscribers.add(type);
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
            mod = modClass.getDeclaredConstructor().newInstance();

            ForgeRegistries.ALL.values().forEach(registry -> modBus.post(new RegisterEvent(registry)));
            modBus.post(new EntityAttributeModificationEvent());
            ModLoadingContext.get().loadConfigs(configDir, modBus);
            modBus.post(new RegisterCapabilitiesEvent());
            // Commands are registered once while loading; Forge posts this event each time a
            // server builds its command dispatcher.
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
            CuriosApi.loadData(modId);
            if (dist == Dist.CLIENT) modBus.post(new EntityRenderersEvent.RegisterRenderers());
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    /** The classes beside mods.toml, where the mod's own jar or build folder is. */
    private List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(getClass().getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, getClass().getClassLoader()));
            }
        }
        return classes;
    }
}
