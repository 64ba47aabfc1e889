/*
 * Draws the belt menu screen from filled rectangles and text alone, with no background texture.
 * The background shows a points bar scaled against 640 and a bevelled frame under each menu slot.
 * The label pass adds the points, a limit line and the reserve value read from the menu.
 */
package com.zaltano.golemgladiators.client.screen;

import com.zaltano.golemgladiators.menu.GolemBeltMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class GolemBeltScreen extends AbstractContainerScreen<GolemBeltMenu> {
    public GolemBeltScreen(GolemBeltMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Panel size 176×187; the background code repeats these numbers directly instead of
        // reading the fields.
        f_97726_ = 176;
        f_97727_ = 187;
        f_97731_ = 93;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        graphics.m_280509_(x, y, x + 176, y + 187, 0xFF14191B);
        graphics.m_280509_(x + 2, y + 2, x + 176 - 2, y + 187 - 2,
                0xFFC6C6C6);
        graphics.m_280509_(x + 8, y + 24, x + 8 + 160, y + 30, 0xFF303738);
        // The fill reaches 158 pixels, the width inside the track's one-pixel border, at 640
        // points; 320 points gives round(79.0) = 79, and 0 points draws an empty bar.
        int fill = Math.round(158 * f_97732_.points() / 640.0F);
        graphics.m_280509_(x + 9, y + 25, x + 9 + fill, y + 29, 0xFF66DB24);
        for (Slot slot : f_97732_.f_38839_) {
            int sx = x + slot.f_40220_;
            int sy = y + slot.f_40221_;
            // Three stacked fills make the bevel: an 18×18 outer frame, a 17×17 white layer, then
            // a 16×16 face, which leaves a one-pixel white edge on the right and bottom.
            graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
            graphics.m_280509_(sx, sy, sx + 17, sy + 17, 0xFFFFFFFF);
            graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        graphics.m_280614_(f_96547_,
                Component.m_237110_("gui.golemgladiators.belt_points", f_97732_.points()),
                8, 15, 0xFF243B22, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.golemgladiators.belt_limit"), 8, 65,
                0xFF404040, false);
        graphics.m_280614_(f_96547_,
                Component.m_237110_("gui.golemgladiators.belt_reserve", f_97732_.reserve()), 8, 78,
                0xFF404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // Draws the screen background before super renders the slots and items, and runs the
        // closing call afterwards so its output lands on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
    }
}
