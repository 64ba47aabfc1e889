/*
 * Gives a tamed golem a value for each kind of companion state and writes it with saveWithoutId.
 * It then loads that tag into a freshly created golem and compares each value read back through
 * data().
 */
package com.zaltano.golemgladiators;

import static com.zaltano.golemgladiators.GameHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J22: the game saves a bonded golem and loads it into a new one. */
class PersistenceTest {
    @Test
    void bondedGolemComesBackWithAllItsState() {
        GameHost host = GameHost.start();
        IronGolem golem = host.tamedGolem(3.5, 0.5);
        GolemCompanionData data = data(golem);
        data.setMode(GolemCommandMode.WANDER);
        data.setAnchor(host.level, new BlockPos(10, 64, -4));
        data.equipment().setStackInSlot(4, new ItemStack(GGItems.DIAMOND_GAUNTLETS.get()));
        data.equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        data.belt().collect(200);
        data.storage().setStackInSlot(3, new ItemStack(Items.BONE, 12));
        UUID skeleton = UUID.randomUUID();
        data.combat().record(skeleton, 6.0F, true, golem.m_21233_());

        // The tag is the only link between the two golems, so any state not written into it fails
        // an assert below.
        CompoundTag saved = golem.saveWithoutId(new CompoundTag());
        // The new golem is created in the same level but never added to it, so load alone has to
        // restore the state.
        IronGolem loaded = EntityType.f_20460_.create(host.level);
        loaded.load(saved);
        GolemCompanionData copy = data(loaded);

        // The owner, the name Owner and the dimension are not set by any setter called here. They
        // come from the host setup and from the level passed to setAnchor.
        assertEquals(host.owner.m_20148_(), copy.owner());
        assertEquals("Owner", copy.ownerName());
        assertEquals(GolemCommandMode.WANDER, copy.mode());
        assertEquals(new BlockPos(10, 64, -4), copy.anchor());
        assertEquals(host.level.m_46472_(), copy.dimension());
        assertTrue(copy.equipment().getStackInSlot(4).m_150930_(GGItems.DIAMOND_GAUNTLETS.get()));
        // The belt put into equipment slot 5 must come back as present, and its 200 collected
        // points with it.
        assertTrue(copy.hasBelt());
        assertEquals(200, copy.belt().totalPoints());
        assertEquals(12, copy.storage().getStackInSlot(3).m_41613_());
        assertEquals(6.0F, copy.combat().damageFrom(skeleton));
        assertEquals(1, copy.combat().skeletonHits(skeleton));
    }
}
