/*
 * Opens the golem's equipment and belt menus through the owner's empty-hand right-click and drives
 * them with server-side slot clicks. It checks the results in the golem's item handlers, the
 * player's inventory, and the client's menu and screen. The draw helper renders a screen into an
 * image through a GuiGraphics subclass that also records each string drawn, so the tests can check
 * both pixels and text.
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.*;

import com.zaltano.golemgladiators.client.screen.GolemBeltScreen;
import com.zaltano.golemgladiators.client.screen.GolemEquipmentScreen;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.item.ExperienceBucketItem;
import com.zaltano.golemgladiators.menu.GolemBeltMenu;
import com.zaltano.golemgladiators.menu.GolemEquipmentMenu;
import com.zaltano.golemgladiators.registry.GGItems;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J6 equipment screen and J7 belt screen, opened by the owner's empty-hand right-click. */
class ScreensTest {
    /**
     * Holds only the strings of the latest draw call, since draw clears it before rendering.
     */
    static final List<String> texts = new ArrayList<>();

    /** Draws the screen into a PNG in a temp dir, recording every string drawn. */
    static BufferedImage draw(Screen screen, int mouseX, int mouseY) throws Exception {
        // The tests centre each screen on this 427 by 240 canvas; for a 176-wide screen the left
        // edge is (427 - 176) / 2 = 125.
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        texts.clear();
        // The subclass records each string and then draws it as usual, so the image is the same as
        // without it.
        screen.m_88315_(new GuiGraphics(image) {
            @Override public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                texts.add(text);
                return super.m_280056_(font, text, x, y, color, shadow);
            }
        }, mouseX, mouseY, 0);
        // Each call writes into a new temporary directory and prints the file's path, so the image
        // can be inspected after the run.
        File png = new File(Files.createTempDirectory("gg-screens").toFile(), screen.getClass().getSimpleName() + ".png");
        ImageIO.write(image, "png", png);
        System.out.println("Screen drawn to " + png);
        return image;
    }

    @Test
    void equipmentScreenShowsAndMovesTheGolemsGear() throws Exception {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        data.storage().setStackInSlot(0, new ItemStack(Items.BONE, 5));
        data.equipment().setStackInSlot(3, new ItemStack(Items.IRON_HELMET));
        // Health of 75 out of the golem's 100 is what the bar and the Health line below report.
        golem.setHealth(75);
        Inventory inventory = host.owner.m_150109_();
        inventory.setItem(9, new ItemStack(GGItems.DIAMOND_GAUNTLETS.get()));
        inventory.setItem(10, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        host.joinClient(host.owner);
        IronGolem clientGolem = GameHost.clientCopy(golem);

        // With the last argument true the equipment screen opens; the belt test shows a false
        // click opening the belt screen while a belt is worn.
        host.click(host.owner, golem, ItemStack.f_41583_, true);
        GolemEquipmentMenu menu = assertInstanceOf(GolemEquipmentMenu.class, host.owner.containerMenu);
        GolemEquipmentScreen screen = assertInstanceOf(GolemEquipmentScreen.class, Minecraft.m_91087_().screen);
        // Opening the menu empties equipment slot 3 and gives its helmet to the owner.
        assertTrue(data.equipment().getStackInSlot(3).m_41619_(), "legacy armour taken out");
        assertTrue(inventory.items.stream().anyMatch(s -> s.m_150930_(Items.IRON_HELMET)), "and handed to the owner");

        // Player inventory slots 9 and 10 sit at menu slots 29 and 30, after 29 golem slots. The
        // gear slot is at 0 and the 27 storage slots start at 2, as the bones found at menu slot 2
        // show. With the gear slot filled and storage slot 0 taken by bones, the second gauntlets
        // land in storage slot 1.
        menu.m_150399_(29, 0, ClickType.QUICK_MOVE, host.owner);
        menu.m_150399_(30, 0, ClickType.QUICK_MOVE, host.owner);
        assertTrue(data.equipment().getStackInSlot(4).m_150930_(GGItems.DIAMOND_GAUNTLETS.get()), "gauntlets to the gear slot");
        assertTrue(data.storage().getStackInSlot(1).m_150930_(GGItems.IRON_GAUNTLETS.get()), "further gear to storage");
        // The clicks change only the server menu. After the next call the client menu holds the
        // same items and the golem's health, and the client's golem copy shows the gauntlets.
        menu.m_38946_();
        GolemEquipmentMenu clientMenu = (GolemEquipmentMenu) Minecraft.m_91087_().player.containerMenu;
        assertSame(screen.getMenu(), clientMenu);
        assertTrue(clientMenu.f_38839_.get(0).m_7993_().m_150930_(GGItems.DIAMOND_GAUNTLETS.get()));
        assertEquals(5, clientMenu.f_38839_.get(2).m_7993_().m_41613_());
        assertEquals(golem.m_21223_(), clientMenu.health());
        assertTrue(data(clientGolem).equipment().getStackInSlot(4).m_150930_(GGItems.DIAMOND_GAUNTLETS.get()), "visual equipment sent");

        // The equipment screen is 176 by 234, so it starts at x 125, y 3.
        int left = (427 - 176) / 2, top = (240 - 234) / 2;
        BufferedImage image = draw(screen, left + 20, top + 56);
        // A 158-px bar at 75 of 100 fills 118.5 px, drawn as 119, so offset 118 is the last filled
        // pixel and 119 the first empty one.
        assertEquals(0xFF4D9863, image.getRGB(left + 9 + 118, top + 56), "health bar 119 px of 158");
        assertEquals(0xFF343E3B, image.getRGB(left + 9 + 119, top + 56));
        // 2/27 counts the two used storage slots, the bones and the iron gauntlets.
        assertTrue(texts.containsAll(List.of("Golem Equipment", "Hands", "Belt", "Loot", "2/27", "Health: 75.0 / 100.0")), texts::toString);

        // The menu stops being valid for a player other than the owner, and for the owner standing
        // 10 blocks from the golem at x 3.5.
        assertFalse(menu.m_6875_(host.player("Stranger", 2.5, 0.5)), "non-owner");
        host.owner.setPos(13.5, 64, 0.5);
        assertFalse(menu.m_6875_(host.owner), "10 blocks away");
        // An invalid menu stays open until the player's next tick closes it.
        host.tick(1);
        assertNull(host.owner.containerMenu, "the player's tick closes the invalid menu");
    }

    @Test
    void beltScreenFillsBucketsFromTheReserve() throws Exception {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        // The belt starts with 500 points, and the owner holds two of the slot-9 item and a bucket
        // already filled with 160 points.
        data.belt().collect(500);
        Inventory inventory = host.owner.m_150109_();
        inventory.setItem(9, new ItemStack(Items.f_42446_, 2));
        inventory.setItem(10, ExperienceBucketItem.filled(160));
        host.joinClient(host.owner);
        GameHost.clientCopy(golem);

        host.click(host.owner, golem, ItemStack.f_41583_, false);
        GolemBeltMenu menu = assertInstanceOf(GolemBeltMenu.class, host.owner.containerMenu);
        GolemBeltScreen screen = assertInstanceOf(GolemBeltScreen.class, Minecraft.m_91087_().screen);
        // Picks up the slot-9 stack (menu slot 4, after four belt slots), right-clicks one into
        // bucket slot 0, then puts the rest back.
        menu.m_150399_(4, 0, ClickType.PICKUP, host.owner);
        menu.m_150399_(0, 1, ClickType.PICKUP, host.owner);
        menu.m_150399_(4, 0, ClickType.PICKUP, host.owner);
        // Filling the placed bucket takes its 160 points from the reserve, leaving 500 - 160 =
        // 340, while the belt's total stays at 500.
        assertEquals(160, ExperienceBucketItem.points(data.belt().buckets().getStackInSlot(0)), "placed bucket filled");
        assertEquals(1, inventory.getItem(9).m_41613_());
        menu.m_150399_(5, 0, ClickType.QUICK_MOVE, host.owner);
        // Moving in the second full bucket from menu slot 5 is refused, since 500 + 160 = 660
        // would pass the 640 limit.
        assertEquals(160, ExperienceBucketItem.points(inventory.getItem(10)), "full bucket past 640 refused");
        assertEquals(340, data.belt().reservePoints());

        host.tick(1);
        BufferedImage image = draw(screen, 0, 0);
        assertTrue(texts.containsAll(List.of("Golem Experience Belt", "Experience: 500 / 640", "Reserve: 340")), texts::toString);
        // The belt screen is 187 tall, so its top is (240 - 187) / 2 = 26; a 123-px points bar has
        // its last pixel at offset 122.
        assertEquals(0xFF66DB24, image.getRGB((427 - 176) / 2 + 9 + 122, (240 - 187) / 2 + 26), "points bar 123 px");
        // Closing the screen also closes the server menu, after which the belt item's own tag
        // holds its state under ExperienceBelt.
        screen.onClose();
        assertNull(host.owner.containerMenu);
        assertNull(Minecraft.m_91087_().screen);
        CompoundTag state = data.equipment().getStackInSlot(5).m_41783_().m_128469_("ExperienceBelt");
        assertEquals(340, state.m_128451_("Reserve"), "belt state written into the belt item");

        // A sneaking click opens the equipment screen even with a belt worn; once the belt is
        // removed, a plain click does too.
        host.click(host.owner, golem, ItemStack.f_41583_, true);
        assertInstanceOf(GolemEquipmentMenu.class, host.owner.containerMenu, "sneaking: equipment screen");
        // extractItem with false really takes the belt out of slot 5, and it goes into the owner's
        // inventory.
        host.owner.m_150109_().m_36054_(data.equipment().extractItem(5, 1, false));
        host.click(host.owner, golem, ItemStack.f_41583_, false);
        assertInstanceOf(GolemEquipmentMenu.class, host.owner.containerMenu, "no belt: equipment screen");
    }
}
