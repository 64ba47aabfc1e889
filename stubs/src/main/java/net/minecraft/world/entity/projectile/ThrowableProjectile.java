// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrowableProjectile: flight by its motion with gravity, box hits on living entities, ground hits (host replacement).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.m_20185_(), shooter.getEyeY() - 0.1, shooter.m_20189_());
        setOwner(shooter);
    }

    protected float m_7139_() { return 0.03F; }

    /**
     * Any living entity in the swept box wins over a block, even a nearer one; blocks are sampled
     * four times per block of motion instead of ray-clipped; drag stays 0.99 with no water
     * slow-down.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = m_20184_();
        AABB swept = m_20191_().expandTowards(motion).m_82400_(0.3);
        LivingEntity nearest = null;
        for (LivingEntity candidate : m_9236_().m_6443_(LivingEntity.class, swept, this::m_5603_)) {
            if (nearest == null || m_20280_(candidate) < m_20280_(nearest)) nearest = candidate;
        }
        if (nearest != null) {
            m_5790_(new EntityHitResult(nearest));
        } else {
            int steps = Math.max(1, (int) Math.ceil(motion.length() * 4));
            for (int i = 1; i <= steps; i++) {
                Vec3 point = m_20182_().m_82549_(motion.scale(i / (double) steps));
                BlockPos pos = BlockPos.m_274446_(point);
                if (!m_9236_().m_8055_(pos).isAir()) { m_8060_(new BlockHitResult(point, pos)); break; }
            }
        }
        if (m_213877_()) return;
        m_146884_(m_20182_().m_82549_(motion));
        setDeltaMovement(motion.scale(0.99).m_82520_(0, -m_7139_(), 0));
    }

}
