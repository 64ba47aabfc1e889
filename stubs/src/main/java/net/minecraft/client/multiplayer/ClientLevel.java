// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (host replacement).
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Always the overworld, unlike the game's ClientLevel, whose constructor is given its
     * dimension.
     */
    public ClientLevel() { super(Level.f_46428_, true); }
    public void addEntity(Entity entity) { m_7967_(entity); }
    public void tick() { setGameTime(m_46467_() + 1); tickEntities(); }
}
