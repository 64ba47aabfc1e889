// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.StringTag (host replacement).
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = data; }
    public static StringTag m_129297_(String data) { return new StringTag(data); }
    @Override public byte getId() { return 8; }
    @Override public StringTag m_6426_() { return this; }
    @Override public String getAsString() { return data; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    /**
     * Wraps in double quotes with no escaping, unlike the game's SNBT quoting.
     */
    @Override public String toString() { return '"' + data + '"'; }
}
