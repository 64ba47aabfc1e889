// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (host replacement).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
    Tag m_6426_();
    default String getAsString() { return toString(); }
}
