// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen (host replacement).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font f_96547_;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.f_96547_ = new Font(); this.width = width; this.height = height;
        init();
    }

    protected void init() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * One flat colour; Minecraft draws a gradient in a world and a dirt background otherwise.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, width, height, 0xC0101010); }

    public void onClose() { minecraft.setScreen(null); }
}
