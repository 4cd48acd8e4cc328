// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

// Parses one word (@s, @p, a player's name or an entity's UUID), resolved only when the command runs.
public class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument m_91449_() {
        return new EntityArgument();
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        Entity found = resolve(selector, source, source.getLevel());
        if (found == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        return found;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readUnquotedString();
        // Only @s and @p are accepted, with no bracketed options, while the game also takes @a, @e
        // and @r and filters such as type or distance.
        if (word.startsWith("@") && !word.equals("@s") && !word.equals("@p")) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        return word;
    }

    private static Entity resolve(String selector, CommandSourceStack source, ServerLevel level) {
        if (selector.equals("@s")) {
            return source.getEntity();
        }
        if (selector.equals("@p")) {
            Vec3 at = source.getPosition();
            return level.m_45924_(at.f_82479_, at.f_82480_, at.f_82481_, -1.0, false);
        }
        for (Player player : level.m_6907_()) {
            if (player.m_5446_().getString().equals(selector)) {
                return player;
            }
        }
        try {
            return level.m_8791_(UUID.fromString(selector));
        } catch (IllegalArgumentException notUuid) {
            return null;
        }
    }
}
