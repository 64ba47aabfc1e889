// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.ListTag (host replacement).
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted; the game's ListTag rejects a mismatched element.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return 9; }
    public int getElementType() { return isEmpty() ? 0 : get(0).getId(); }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.m_6426_());
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
