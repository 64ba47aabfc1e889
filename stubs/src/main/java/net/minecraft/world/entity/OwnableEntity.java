// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.OwnableEntity (host replacement).
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_();
}
