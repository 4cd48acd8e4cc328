// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** The start: loads the mod as the client dist, makes a world with a player "Dev", then runs console commands. */
public class Main {
    /**
     * Unlike the game's server entry point, which starts a dedicated server, this takes the config
     * folder from the first argument, lists the mod's registry entries, tabs, commands and
     * renderers, and runs each line through a fresh source, turning runtime errors into that
     * source's failures.
     */
    public static void main(String[] args) throws Exception {
        ModLoader loader = ModLoader.load(Dist.CLIENT, Path.of(args.length > 0 ? args[0] : "config"));
        ServerLevel level = new ServerLevel();
        level.m_7967_(new ServerPlayer(level, "Dev"));

        System.out.println("Loaded mod " + loader.modId + " (" + loader.mod.getClass().getName() + ")");
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL.values()) {
            System.out.println(registry.getRegistryName().getPath() + ":");
            registry.getKeys().stream().filter(key -> key.getNamespace().equals(loader.modId)).forEach(key -> System.out.println("  " + key));
        }
        for (var key : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(key);
            System.out.println("tab " + key + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem() + ": " + tab.getDisplayItems());
        }
        loader.commands.getDispatcher().getRoot().getChildren().forEach(node -> System.out.println("command /" + node.getName()));
        Minecraft.m_91087_().rendererProviders().forEach((type, provider) ->
                System.out.println("renderer " + ForgeRegistries.ENTITY_TYPES.getKey(type) + " -> " + Minecraft.m_91087_().getRenderer(type.create(Minecraft.m_91087_().f_91073_)).getClass().getSimpleName()));

        System.out.println("Ready; type a command per line (for example: critrate get Dev).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            CommandSourceStack source = new CommandSourceStack("Server", null, level, Vec3.f_82478_, 4);
            try {
                loader.commands.performPrefixedCommand(source, line.trim());
            } catch (RuntimeException e) {
                source.m_81352_(Component.m_237113_(String.valueOf(e)));
            }
            source.successes.forEach(message -> System.out.println(message.getString()));
            source.failures.forEach(message -> System.out.println("[error] " + message.getString()));
        }
    }
}
