// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (host replacement).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private boolean dead;
    private DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;
    private boolean experienceConsumed;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand;
    private int useItemRemaining;
    private final RandomSource random = RandomSource.create();
    public final List<ItemStack> drops = new ArrayList<>();
    public int hurtTime, deathTime, f_20889_;
    public float f_20883_, f_20884_, f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Max health is fixed at construction from the type, while Minecraft reads it from the
        // entity's max-health attribute, which can change later.
        maxHealth = type.getMaxHealth();
        health = maxHealth;
    }

    public float m_21223_() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public float m_21233_() { return maxHealth; }
    public void m_5634_(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && !isDeadOrDying(); }
    public RandomSource m_217043_() { return random; }
    public DamageSource m_21225_() { return lastDamageSource; }
    public LivingEntity m_21232_() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }
    public boolean m_217046_() { return experienceConsumed; }
    public void skipDropExperience() { experienceConsumed = true; }
    public boolean m_6149_() { return true; }
    public boolean m_6124_() { return false; }
    public int m_213860_() { return 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || m_20147_() || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (source.m_7639_() instanceof Player player) { lastHurtByPlayer = player; f_20889_ = 100; }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return false;
        // Health falls by the full event amount, with no armor, enchantment or absorption
        // reduction and no hit cooldown, all of which Minecraft applies.
        setHealth(health - damage.getAmount());
        lastDamageSource = source;
        hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!(m_9236_() instanceof ServerLevel level)) return;
        List<ItemEntity> items = new ArrayList<>();
        if (level.m_46469_().m_46207_(GameRules.f_46135_))
            for (ItemStack stack : drops) items.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
        // Drops are copies of the drops list with looting fixed at 0, while Minecraft rolls loot
        // tables and passes the killer's looting level.
        LivingDropsEvent event = new LivingDropsEvent(this, source, items, 0, f_20889_ > 0);
        if (!MinecraftForge.EVENT_BUS.post(event)) event.getDrops().forEach(level::m_7967_);
        if (!m_217046_() && (m_6124_() || f_20889_ > 0 && m_6149_() && level.m_46469_().m_46207_(GameRules.f_46135_))) {
            ExperienceOrb.m_147082_(level, m_20182_(), ForgeEventFactory.getExperienceDrop(this, lastHurtByPlayer, m_213860_()));
        }
    }

    /**
     * Always empty, and setItemInHand ignores its arguments, so hands hold nothing, unlike
     * Minecraft, which reads and writes equipment slots.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.f_41583_; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {}
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getUseDuration();
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (hurtTime > 0) hurtTime--;
        if (f_20889_ > 0) f_20889_--;
        if (isDeadOrDying()) {
            if (++deathTime >= 20 && !m_213877_()) remove(RemovalReason.KILLED);
            return;
        }
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            setItemInHand(usedHand, useItem.finishUsingItem(m_9236_(), this));
            useItem = ItemStack.f_41583_;
        }
        aiStep();
        f_20884_ = f_20883_;
    }

    protected void aiStep() {}
}
