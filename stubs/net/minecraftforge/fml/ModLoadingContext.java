// Part of the stand-in host: a plain stand-in of Forge for building and running the mod.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModLoadingContext {
    /**
     * One shared context serves all threads, unlike Forge, which keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Host: the mod whose construction is running; configs registered now belong to it. */
    public void setActiveModId(String modId) {
        activeModId = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, requireModId()));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, requireModId(), fileName));
    }

    /** Host: fills each registered spec from <configDir>/<fileName> (defaults when absent), then posts Loading. */
    public void loadConfigs(Path configDir, IEventBus modBus) {
        // Server configs are read here too, from the same folder; Forge loads them per world when
        // a server starts.
        for (ModConfig config : configs) {
            readInto(config, configDir.resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }

    private static void readInto(ModConfig config, Path file) {
        if (!Files.isRegularFile(file)) {
            config.getSpec().load(null);
            return;
        }
        try (CommentedFileConfig data = CommentedFileConfig.of(file, TomlFormat.instance())) {
            data.load();
            config.getSpec().load(data);
        } catch (ParsingException e) {
            System.err.println("Config " + file + " is not valid TOML, using defaults: " + e.getMessage());
            config.getSpec().load(null);
        }
    }

    private String requireModId() {
        if (activeModId == null) throw new IllegalStateException("registerConfig outside of a mod's construction");
        return activeModId;
    }
}
