/*
 * Renders entities through the client's entity render dispatcher into a BufferSource that records
 * every vertex, then counts vertices per render type to see what the mod's layers draw. One test
 * takes a tamed golem through several states: bare, belted, with vines switched off, with iron and
 * then diamond gauntlets, and partway through a rock throw. It compares counts, texture tiles and
 * positions in each, and ends by checking that a rock's drawn vertices change with its tick count.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zaltano.golemgladiators.config.GGClientConfig;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.registry.GGEntities;
import com.zaltano.golemgladiators.registry.GGItems;

import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J24: the client renders a golem through the mod's layers and a thrown rock. */
class RenderingTest {
    /**
     * These keys must equal the render types the renderers ask for, since the counts look them up
     * in the buffer map; a mismatch in texture or factory shows up as a count of zero, not as an
     * error.
     */
    static final RenderType GEAR = RenderType.m_110452_(new ResourceLocation("golemgladiators", "textures/entity/gauntlet_materials.png"));
    static final RenderType BODY = RenderType.m_110458_(new ResourceLocation("minecraft", "textures/entity/iron_golem/iron_golem.png"));
    static final ResourceLocation MASK = new ResourceLocation("golemgladiators", "dynamic/experience_vines");
    static final RenderType VINES = RenderType.m_110458_(MASK);

    static BufferSource draw(Entity entity) {
        BufferSource buffers = new BufferSource();
        // Draws at the origin with zero yaw and partial tick and full-bright packed light
        // 0xF000F0, so vertex positions are in blocks from the entity's position.
        Minecraft.m_91087_().getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    static long count(BufferSource b, RenderType type, Predicate<Vertex> test) {
        // A render type that was never requested gives 0 instead of failing.
        return b.buffers.containsKey(type) ? b.buffers.get(type).vertices.stream().filter(test).count() : 0;
    }

    @Test
    void golemLayersAndRockAreDrawn() throws Exception {
        GameHost host = GameHost.start();
        Minecraft.m_91087_().reloadResourcePacks();
        DynamicTexture mask = (DynamicTexture) Minecraft.m_91087_().m_91097_().getTexture(MASK);
        // The dynamic mask is fetched only after the resource reload; these two checks expect one
        // filled texel and one fully empty one.
        assertEquals(0xFFC8C8C8, mask.getPixels().m_84985_(10, 20));
        assertEquals(0, mask.getPixels().m_84985_(0, 0));

        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = GameHost.data(golem);
        host.tick(20);
        BufferSource plain = draw(golem);
        assertEquals(0, plain.vertexCount(GEAR));
        assertEquals(0, plain.vertexCount(VINES));
        // On a player-created golem 8 body vertices have differing red and blue, a tint the
        // natural golem below lacks entirely.
        assertEquals(8, count(plain, BODY, v -> v.red() != v.blue()));
        IronGolem natural = host.golem(6.5, 0.5);
        natural.setPlayerCreated(false);
        assertEquals(0, count(draw(natural), BODY, v -> v.red() != v.blue()));

        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        BufferSource belted = draw(golem);
        int belt = belted.vertexCount(GEAR);
        // Positions are in blocks above the golem's feet, so the belt is drawn only within that
        // height band.
        assertTrue(belt > 0 && count(belted, GEAR, v -> v.y() < 1.05 || v.y() > 1.32) == 0);
        assertTrue(belted.vertexCount(VINES) > 0);
        // The diamond tile is the texture quarter with u below 0.5 and v at least 0.5; the belt's
        // own use of it is the baseline for the gauntlet checks.
        Predicate<Vertex> diamondTile = v -> v.u() < 0.5 && v.v() >= 0.5;
        long beltTile = count(belted, GEAR, diamondTile);
        // The config value is static, so vines stay off for the rest of this test.
        GGClientConfig.XP_VINES.set(false);
        assertEquals(0, draw(golem).vertexCount(VINES));

        data.equipment().setStackInSlot(4, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        // Iron gauntlets add nothing in the diamond tile, so the count stays at the belt's
        // baseline.
        assertEquals(beltTile, count(draw(golem), GEAR, diamondTile));
        data.equipment().setStackInSlot(4, new ItemStack(GGItems.DIAMOND_GAUNTLETS.get()));
        BufferSource armed = draw(golem);
        assertTrue(armed.vertexCount(GEAR) > belt);
        assertTrue(count(armed, GEAR, diamondTile) > beltTile);
        // Diamond gauntlets are drawn on both sides, more than half a block out from the centre
        // each way.
        assertTrue(count(armed, GEAR, v -> v.x() < -0.5) > 0 && count(armed, GEAR, v -> v.x() > 0.5) > 0);

        ModelPart arm = ((IronGolemRenderer) Minecraft.m_91087_().getEntityRenderDispatcher().getRenderer(golem))
                .m_7200_().m_142109_().m_171324_("right_arm");
        // The arm's rotations after walking are kept so the test can detect that the throw pose
        // replaces them.
        float walkX = arm.f_104203_, walkZ = arm.f_104205_;
        // The throwing model is assigned to the renderer's protected model field, which the game
        // lets the mod write only through its access transformer.
        try (var in = getClass().getResourceAsStream("/META-INF/accesstransformer.cfg")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .anyMatch(line -> line.startsWith("public net.minecraft.client.renderer.entity.LivingEntityRenderer f_115290_")));
        }
        // Solid vertices come only from the rock held during a throw. There are none before it and
        // 24 at 4 ticks in, the same count a lone rock draws. At 12 ticks there are none again,
        // the tick at which RockTest sees the rock launched.
        assertEquals(0, armed.vertexCount(RenderType.solid()));
        data.combat().setThrowStart(host.level.m_46467_() - 4);
        assertEquals(24, draw(golem).vertexCount(RenderType.solid()));
        // The throw also turns the right arm by more than 0.1 radians in summed x and z rotation.
        assertTrue(Math.abs(arm.f_104203_ - walkX) + Math.abs(arm.f_104205_ - walkZ) > 0.1);
        data.combat().setThrowStart(host.level.m_46467_() - 12);
        assertEquals(0, draw(golem).vertexCount(RenderType.solid()));

        Entity rock = GGEntities.ROCK.get().create(host.level);
        Vertex first = draw(rock).buffers.get(RenderType.solid()).vertices.get(0);
        // Setting this counter to 5 changes the rock's first vertex, so its drawn orientation
        // depends on that count.
        rock.f_19797_ = 5;
        BufferSource spun = draw(rock);
        assertEquals(24, spun.vertexCount(RenderType.solid()));
        assertNotEquals(first, spun.buffers.get(RenderType.solid()).vertices.get(0));
    }
}
