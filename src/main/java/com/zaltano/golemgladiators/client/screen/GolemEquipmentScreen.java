/*
 * Draws the golem equipment screen from filled rectangles: a bevelled panel, slot frames, centred
 * labels for the two gear columns, a health bar and a count of occupied loot slots out of 27.
 * Hovering over the health bar shows the exact current and maximum health.
 */
package com.zaltano.golemgladiators.client.screen;

import com.zaltano.golemgladiators.menu.GolemEquipmentMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class GolemEquipmentScreen extends AbstractContainerScreen<GolemEquipmentMenu> {
    /**
     * Each entry becomes a gui.golemgladiators key and a column label; column i is centred at x +
     * 60 + 54·i.
     */
    private static final String[] GEAR_LABELS = {"hands", "belt"};

    public GolemEquipmentScreen(GolemEquipmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 234;
        this.f_97731_ = 140;
        this.f_97729_ = 6;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF151A1C);
        graphics.m_280509_(x + 1, y + 1, x + f_97726_ - 1, y + f_97727_ - 1, 0xFF555A5C);
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFFC6C6C6);
        // One-pixel white strips along the top and left inner edges give the panel a raised look.
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 3, y + 3, 0xFFFFFFFF);
        graphics.m_280509_(x + 2, y + 2, x + 3, y + f_97727_ - 3, 0xFFFFFFFF);

        graphics.m_280509_(x + 7, y + 17, x + 169, y + 62, 0xFFB1B8B8);
        for (Slot slot : f_97732_.f_38839_) {
            int sx = x + slot.f_40220_;
            int sy = y + slot.f_40221_;
            graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
            graphics.m_280509_(sx, sy, sx + 17, sy + 17, 0xFFFFFFFF);
            graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
        }
        for (int i = 0; i < GEAR_LABELS.length; i++) {
            Component label = Component.m_237115_("gui.golemgladiators." + GEAR_LABELS[i]);
            // Subtracting half the text width centres the label, so a 20-pixel label in column 1
            // starts at 114 − 10 = 104.
            graphics.m_280614_(f_96547_, label,
                    x + 60 + 54 * i - f_96547_.m_92852_(label) / 2, y + 20, 0xFF30383A, false);
        }

        graphics.m_280509_(x + 8, y + 54, x + 168, y + 59, 0xFF343E3B);
        // A zero or negative maximum yields an empty bar instead of a division by zero, and
        // Math.min caps health above the maximum at the full 158 pixels; 50 of 100 gives 79.
        float healthRatio = f_97732_.maximumHealth() <= 0.0F ? 0.0F
                : f_97732_.health() / f_97732_.maximumHealth();
        graphics.m_280509_(x + 9, y + 55, x + 9 + Math.round(158.0F * Math.min(1.0F, healthRatio)),
                y + 58, 0xFF4D9863);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.golemgladiators.loot"), 8, 69,
                0xFF404040, false);
        // Right-aligned so the text ends at x = 168, the right edge of the health track.
        String count = f_97732_.occupiedStorageSlots() + "/27";
        graphics.m_280056_(f_96547_, count, 168 - f_96547_.m_92895_(count), 69, 0xFF535B5B, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
        // The hover area (8, 54, 160×5) matches the health track drawn in the background.
        if (m_6774_(8, 54, 160, 5, mouseX, mouseY)) {
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale, so 37.5
            // always prints as "37.5".
            graphics.m_280557_(f_96547_, Component.m_237110_("gui.golemgladiators.health",
                    String.format(Locale.ROOT, "%.1f", f_97732_.health()),
                    String.format(Locale.ROOT, "%.1f", f_97732_.maximumHealth())), mouseX, mouseY);
        }
    }
}
