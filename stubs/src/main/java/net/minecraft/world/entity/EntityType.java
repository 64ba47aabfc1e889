// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType (host replacement).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", Builder.of(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).stats(100, 0.25F, 15));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).stats(20, 0.23F, 3));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Builder.of(Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F).stats(20, 0.25F, 2));
    public static final EntityType<Spider> SPIDER = register("spider", Builder.of(Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F).stats(16, 0.3F, 2));
    public static final EntityType<Piglin> PIGLIN = register("piglin", Builder.of(Piglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).stats(16, 0.35F, 5));
    public static final EntityType<Wolf> WOLF = register("wolf", Builder.of(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F).stats(8, 0.3F, 2));
    public static final EntityType<Cow> COW = register("cow", Builder.of(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).stats(10, 0.2F, 0));
    public static final EntityType<Villager> VILLAGER = register("villager", Builder.of(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).stats(20, 0.5F, 0));
    /**
     * With a null factory, create throws NullPointerException; the real player type's factory
     * returns null instead.
     */
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).stats(20, 0.1F, 1));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    /**
     * Health, speed and attack damage are held on the type here; the real game keeps them in each
     * mob's attribute supplier.
     */
    private final float width, height, maxHealth, speed, attackDamage;
    private final int trackingRange, updateInterval;

    private EntityType(Builder<T> builder) {
        factory = builder.factory; category = builder.category; width = builder.width; height = builder.height;
        maxHealth = builder.maxHealth; speed = builder.speed; attackDamage = builder.attackDamage;
        trackingRange = builder.trackingRange; updateInterval = builder.updateInterval;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        BuiltInRegistries.f_256780_.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getMaxHealth() { return maxHealth; }
    public float getSpeed() { return speed; }
    public float getAttackDamage() { return attackDamage; }
    public int updateInterval() { return updateInterval; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F, maxHealth = 20, speed = 0.25F, attackDamage = 2;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        private static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return m_20704_(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; }
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
        private Builder<T> stats(float maxHealth, float speed, float attackDamage) { this.maxHealth = maxHealth; this.speed = speed; this.attackDamage = attackDamage; return this; }
        /**
         * The key argument is ignored; the real builder uses it for a data-fixer type lookup when
         * the type is serializable.
         */
        public EntityType<T> m_20712_(String key) { return new EntityType<>(this); }
    }
}
