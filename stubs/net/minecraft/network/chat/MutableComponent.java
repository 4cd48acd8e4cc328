// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

/** A literal text or a translatable key (shown by its key, with its arguments), plus appended siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent m_130948_(Style given) {
        style = given.applyTo(style);
        return this;
    }

    public String getKey() { return key; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : args.length == 0 ? key : key + Arrays.toString(args));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public String toString() { return getString(); }
}
