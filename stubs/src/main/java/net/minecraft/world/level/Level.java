// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: a plain flat world (solid ground below y 64, air above, no fluids, every chunk loaded unless unloaded) (host replacement).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final int GROUND = 64;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private long gameTime, dayTime;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    public final Set<Long> unloadedChunks = new HashSet<>();
    public final Set<BlockPos> walls = new HashSet<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public float brightness = 1.0F;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public GameRules m_46469_() { return gameRules; }
    public WorldBorder m_6857_() { return worldBorder; }

    public Entity m_6815_(int id) { return entities.get(id); }
    public Iterable<Entity> getEntities() { return new ArrayList<>(entities.values()); }
    public List<Player> players() { return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
    public Player m_46003_(UUID id) { return players().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values())
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        return found;
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_()) == entity) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities.values())) if (!entity.m_213877_()) entity.m_8119_();
    }

    public boolean m_46805_(BlockPos pos) { return !unloadedChunks.contains(new ChunkPos(pos).m_45588_()); }
    public BlockState m_8055_(BlockPos pos) { return pos.m_123342_() < GROUND || walls.contains(pos) ? Blocks.STONE.m_49966_() : Blocks.AIR.m_49966_(); }
    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }
    public boolean m_46855_(AABB box) { return false; }

    public BlockPos surfaceAt(BlockPos pos) {
        BlockPos ground = new BlockPos(pos.m_123341_(), GROUND, pos.m_123343_());
        while (walls.contains(ground)) ground = ground.m_7918_(0, 1, 0);
        return ground;
    }

    /**
     * Checks only whole block cells: any non-air cell the box touches counts as blocked, and
     * nothing else is looked at, whereas Minecraft's noCollision also counts entity collision
     * shapes and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (!m_8055_(new BlockPos(x, y, z)).isAir()) return false;
        return true;
    }

    public boolean hasLineOfSight(Entity from, Entity to) {
        if (from.m_9236_() != to.m_9236_()) return false;
        Vec3 start = new Vec3(from.m_20185_(), from.getEyeY(), from.m_20189_());
        Vec3 offset = new Vec3(to.m_20185_(), to.getEyeY(), to.m_20189_()).m_82546_(start);
        int steps = (int) Math.ceil(offset.length() * 10);
        for (int i = 1; i < steps; i++)
            if (!m_8055_(BlockPos.m_274446_(start.m_82549_(offset.scale(i / (double) steps)))).isAir()) return false;
        return true;
    }

    /**
     * Only records the sound event and ignores player, position, source, volume and pitch, whereas
     * Minecraft plays the sound or sends it to nearby players.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
}
