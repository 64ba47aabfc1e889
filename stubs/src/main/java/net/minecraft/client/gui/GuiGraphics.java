// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (host replacement: draws into a BufferedImage).
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final BufferedImage image;
    private int originX, originY;

    public GuiGraphics(BufferedImage image) { this.image = image; }

    public void translate(int x, int y) { originX += x; originY += y; }

    /**
     * Blends straight into the image with source-over alpha, clipped to its bounds, instead of
     * queuing quads for rendering.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        int x0 = Math.max(0, Math.min(minX, maxX) + originX), x1 = Math.min(image.getWidth(), Math.max(minX, maxX) + originX);
        int y0 = Math.max(0, Math.min(minY, maxY) + originY), y1 = Math.min(image.getHeight(), Math.max(minY, maxY) + originY);
        float a = (color >>> 24) / 255.0F;
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) {
            int dst = image.getRGB(x, y);
            float da = (dst >>> 24) / 255.0F, oa = a + da * (1 - a);
            int out = Math.round(oa * 255) << 24;
            for (int shift = 0; oa > 0 && shift < 24; shift += 8) {
                out |= Math.round(((color >> shift & 0xFF) * a + (dst >> shift & 0xFF) * da * (1 - a)) / oa) << shift;
            }
            image.setRGB(x, y, out);
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        Graphics2D graphics = image.createGraphics();
        if (dropShadow) font.draw(graphics, text, x + originX + 1, y + originY + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        int end = font.draw(graphics, text, x + originX, y + originY, color) - originX + (dropShadow ? 1 : 0);
        graphics.dispose();
        return end;
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        int x = mouseX + 12, y = mouseY - 12, width = font.m_92852_(text);
        // A plain bordered box; Minecraft's tooltip uses gradient borders.
        m_280509_(x - 3, y - 4, x + width + 3, y + 12, 0xF0100010);
        m_280509_(x - 2, y - 3, x + width + 2, y + 11, 0xFF5000FF);
        m_280509_(x - 1, y - 2, x + width + 1, y + 10, 0xF0100010);
        m_280056_(font, text.getString(), x, y, 0xFFFFFFFF, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        // Draws a flat square coloured from the item's description id hash instead of the item's
        // model.
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.m_41720_().getDescriptionId().hashCode() & 0xFFFFFF);
    }
}
