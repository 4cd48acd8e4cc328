// Part of the stand-in host: a plain stand-in of Minecraft for building and running the mod.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null);
    private final Integer color;
    private final Boolean bold;

    private Style(Integer color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style m_178520_(int rgb) { return new Style(rgb, bold); }
    public Style m_131136_(Boolean bold) { return new Style(color, bold); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.BOLD) return m_131136_(true);
        return format.isColor() ? new Style(format.getColor(), bold) : this;
    }

    /** The given style's set fields win over this one's. */
    public Style applyTo(Style base) {
        return new Style(color != null ? color : base.color, bold != null ? bold : base.bold);
    }

    public Integer getColor() { return color; }
    public boolean isBold() { return Boolean.TRUE.equals(bold); }
}
