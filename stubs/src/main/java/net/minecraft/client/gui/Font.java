// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (host replacement: a plain AWT font).
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import net.minecraft.network.chat.Component;

public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);
    public final int lineHeight = 9;
    private final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /**
     * Measures with a 9-point AWT sans-serif font, so widths can differ from Minecraft's glyph
     * widths.
     */
    public int m_92895_(String text) { return text == null ? 0 : (int) Math.ceil(awt.getStringBounds(text, CONTEXT).getWidth()); }

    public int draw(Graphics2D graphics, String text, int x, int y, int argb) {
        graphics.setFont(awt);
        graphics.setColor(new java.awt.Color(argb, true));
        graphics.drawString(text, x, y + 8);
        return x + m_92895_(text);
    }
}
