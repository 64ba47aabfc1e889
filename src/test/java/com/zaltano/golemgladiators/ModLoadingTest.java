/*
 * Starts the mod through GameHost and checks what loading produces. This covers registry entries
 * under the mod id, the companion capability, the equipment network channel, event-bus
 * subscriptions, config values and the creative tab's contents. Config tests write TOML into a
 * temporary game directory before starting, so the values are read on load. One of them also
 * checks that a migrated rock damage is written back to the file.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltano.golemgladiators.client.ClientSetup;
import com.zaltano.golemgladiators.config.GGClientConfig;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.item.ExperienceBucketItem;
import com.zaltano.golemgladiators.network.EquipmentSync;
import com.zaltano.golemgladiators.registry.GGCreativeTabs;
import com.zaltano.golemgladiators.registry.GGEntities;
import com.zaltano.golemgladiators.registry.GGItems;
import com.zaltano.golemgladiators.registry.GGMenus;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1 loading, J2 config, J3 creative tab. */
class ModLoadingTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(GolemGladiators.MOD_ID, path);
    }

    @Test
    void loadingRegistersContentAndHooksHandlers() {
        GameHost host = GameHost.start();
        assertSame(GGItems.IRON_GAUNTLETS.get(), ForgeRegistries.ITEMS.getValue(id("iron_golem_gauntlets")));
        assertSame(GGItems.DIAMOND_GAUNTLETS.get(), ForgeRegistries.ITEMS.getValue(id("diamond_golem_gauntlets")));
        assertSame(GGItems.EXPERIENCE_BUCKET.get(), ForgeRegistries.ITEMS.getValue(id("experience_bucket")));
        assertSame(GGItems.EXPERIENCE_BELT.get(), ForgeRegistries.ITEMS.getValue(id("golem_experience_belt")));
        assertSame(GGMenus.EQUIPMENT.get(), ForgeRegistries.MENU_TYPES.getValue(id("golem_equipment")));
        assertSame(GGMenus.BELT.get(), ForgeRegistries.MENU_TYPES.getValue(id("golem_belt")));
        assertSame(GGEntities.ROCK.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("golem_rock")));
        assertSame(GGCreativeTabs.GOLEM_GLADIATORS.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id("golem_gladiators")));
        assertTrue(GolemDataProvider.CAP.isRegistered());
        // The equipment channel must carry exactly three registered messages.
        assertEquals(3, NetworkRegistry.instances.get(id("equipment")).messages.size());
        // Each subscriber class must sit on its bus: config and client setup on the mod bus,
        // equipment sync on the Forge bus.
        assertEquals(Mod.EventBusSubscriber.Bus.MOD, ModLoader.subscribers().get(GGConfig.class));
        assertEquals(Mod.EventBusSubscriber.Bus.FORGE, ModLoader.subscribers().get(EquipmentSync.class));
        assertEquals(Mod.EventBusSubscriber.Bus.MOD, ModLoader.subscribers().get(ClientSetup.class));
        // The Forge bus handlers answer: a new golem carries the companion capability (GolemEvents)
        // and a tamed one is enrolled for chunk loading (the chunk loader).
        var golem = host.tamedGolem(3.5, 0.5);
        assertTrue(GameHost.data(golem).bonded());
        // After 20 ticks, the loader must hold at least one active chunk under the tamed golem's
        // UUID.
        host.tick(20);
        assertFalse(GolemGladiators.CHUNK_LOADER.activeChunks(host.level, golem.m_20148_()).isEmpty());
    }

    @Test
    void oldRockDamageIsMigratedAndSaved(@TempDir Path dir) throws IOException {
        // A file at revision 0 with rock damage 8.0 is migrated on load to 24.0 and written back
        // with revision 1.
        Path file = writeCommon(dir, "rockDamage = 8.0\nrockDamageRevision = 0\n");
        GameHost.start(dir);
        assertEquals(24.0, GGConfig.ROCK_DAMAGE.get());
        String saved = Files.readString(file);
        assertTrue(saved.contains("rockDamage = 24.0"), saved);
        assertTrue(saved.contains("rockDamageRevision = 1"), saved);
    }

    @Test
    void customValuesAreKept(@TempDir Path dir) throws IOException {
        // At revision 0, a rock damage of 30.0 is kept rather than migrated.
        writeCommon(dir, "rockDamage = 30.0\nrockDamageRevision = 0\n");
        // The config directory already exists because writeCommon made it. The client file turns
        // experienceVines off, and that value must be read as well.
        Files.writeString(dir.resolve("config/golemgladiators-client.toml"), "experienceVines = false\n");
        GameHost.start(dir);
        assertEquals(30.0, GGConfig.ROCK_DAMAGE.get());
        assertFalse(GGClientConfig.XP_VINES.get());
    }

    /**
     * Creates the config directory and writes the common file with the given entries under the
     * combat_and_loot table, returning its path.
     */
    private static Path writeCommon(Path dir, String combat) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        return Files.writeString(dir.resolve("config/golemgladiators-common.toml"), "[combat_and_loot]\n" + combat);
    }

    @Test
    void creativeTabListsTheFourEntriesInOrder() {
        GameHost.start();
        CreativeModeTab tab = GGCreativeTabs.GOLEM_GLADIATORS.get();
        // Exactly four entries in this order: iron gauntlets, diamond gauntlets, a bucket filled
        // to 160 points, then the belt.
        List<ItemStack> items = tab.getDisplayItems();
        assertEquals(4, items.size());
        assertTrue(items.get(0).m_150930_(GGItems.IRON_GAUNTLETS.get()));
        assertTrue(items.get(1).m_150930_(GGItems.DIAMOND_GAUNTLETS.get()));
        assertEquals(160, ExperienceBucketItem.points(items.get(2)));
        assertTrue(items.get(3).m_150930_(GGItems.EXPERIENCE_BELT.get()));
        assertEquals("Golem Gladiators", tab.getDisplayName().getString());
    }
}
