/*
 * Rock projectile thrown by an iron golem. On the server, a tick counter discards it after 80
 * ticks or before it moves into an unloaded position, and the counter is stored in entity NBT as
 * RockLifetime. Hits are gated by the owner golem's capability through GolemCombatRules.canHit,
 * both in m_5603_ and before dealing damage. A permitted entity hit deals the configured flat rock
 * damage. Every entity or block hit on the server ends in shatter, which plays particles and a
 * sound and then removes the rock.
 */
package com.zaltano.golemgladiators.entity;

import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCombatRules;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.registry.GGEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public final class GolemRock extends ThrowableProjectile {
    public static final float SPEED = 1.45F;
    /**
     * Counted only on the server, once per m_8119_ call, and saved and restored so a reloaded rock
     * keeps its remaining time.
     */
    private int lifetime;

    public GolemRock(EntityType<? extends GolemRock> type, Level level) { super(type, level); }

    public GolemRock(ServerLevel level, IronGolem owner) {
        super(GGEntities.ROCK.get(), owner, level);
    }

    @Override protected void m_8097_() {}
    @Override protected float m_7139_() { return 0.03F; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override public void m_8119_() {
        // Server side: discard after 80 ticks or before moving into an unloaded position
        if (!m_9236_().m_5776_() && (++lifetime > 80
                || !m_9236_().m_46805_(BlockPos.m_274446_(m_20182_().m_82549_(m_20184_()))))) { m_146870_(); return; }
        super.m_8119_();
    }

    @Override protected boolean m_5603_(Entity target) {
        // Requires a living target, an IronGolem from m_19749_ and the golem's capability; a golem
        // without the capability can target nothing.
        return super.m_5603_(target) && target instanceof LivingEntity living && m_19749_() instanceof IronGolem golem
                && golem.getCapability(GolemDataProvider.CAP).map(data -> GolemCombatRules.canHit(golem, data, living)).orElse(false);
    }

    @Override protected void m_5790_(EntityHitResult hit) {
        if (m_9236_().m_5776_()) return;
        if (m_19749_() instanceof IronGolem golem
                && hit.m_82443_() instanceof LivingEntity target
                && golem.getCapability(GolemDataProvider.CAP).map(data -> GolemCombatRules.canHit(golem, data, target)).orElse(false)) {
            // Damage comes straight from the rockDamage config value with no gauntlet multiplier,
            // e.g. 24 health points at the default.
            target.m_6469_(m_269291_().m_269390_(this, golem), GGConfig.ROCK_DAMAGE.get().floatValue());
        }
        // Reached whether or not damage was dealt, so a refused entity hit still destroys the
        // rock.
        shatter();
    }

    @Override protected void m_8060_(BlockHitResult hit) { if (!m_9236_().m_5776_()) shatter(); }

    private void shatter() {
        if (m_213877_()) return;
        if (m_9236_() instanceof ServerLevel server) {
            // Emits 12 block particles with a spread of 0.15 on each axis and a speed of 0.06 at
            // the rock's position.
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_()),
                    m_20185_(), m_20186_(), m_20189_(), 12, 0.15, 0.15, 0.15, 0.06);
            server.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12442_, SoundSource.NEUTRAL, 0.8F, 0.8F);
        }
        m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("RockLifetime", lifetime); }
    /**
     * Math.max clamps a negative stored lifetime to 0, e.g. -5 loads as 0.
     */
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); lifetime = Math.max(0, tag.m_128451_("RockLifetime")); }
}
