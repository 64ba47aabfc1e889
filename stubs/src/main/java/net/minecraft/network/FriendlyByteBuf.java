// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf (host replacement, wraps a netty ByteBuf).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeByte(int value) { source.writeByte(value); return this; }
    public byte readByte() { return source.readByte(); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public FriendlyByteBuf writeShort(int value) { source.writeShort(value); return this; }
    public short readShort() { return source.readShort(); }
    public int readUnsignedShort() { return source.readUnsignedShort(); }
    public FriendlyByteBuf writeInt(int value) { source.writeInt(value); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeLong(long value) { source.writeLong(value); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeFloat(float value) { source.writeFloat(value); return this; }
    public float readFloat() { return source.readFloat(); }
    public FriendlyByteBuf writeDouble(double value) { source.writeDouble(value); return this; }
    public double readDouble() { return source.readDouble(); }

    /**
     * The length goes out as a 4-byte int with no cap; the game writes a VarInt length and rejects
     * strings over 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length).writeBytes(bytes);
        return this;
    }

    /**
     * Reads whatever int length comes first with no cap, where the game reads a VarInt and stops
     * at 32767 characters.
     */
    public String readUtf() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130077_(UUID uuid) { return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()); }

    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /**
     * Uses a count-prefixed layout of its own, not the game's NBT binary format with a named root
     * and end-tag terminators, so the bytes only read back through this class.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) return writeByte(0);
        writeTag(tag);
        return this;
    }

    /**
     * Reads with no size cap; the game's readNbt stops at 2097152 bytes.
     */
    public CompoundTag m_130260_() {
        byte id = readByte();
        return id == 0 ? null : (CompoundTag) readTag(id);
    }

    private void writeTag(Tag tag) {
        writeByte(tag.getId());
        if (tag instanceof CompoundTag compound) {
            writeInt(compound.getAllKeys().size());
            for (String key : compound.getAllKeys()) { writeUtf(key); writeTag(compound.get(key)); }
        } else if (tag instanceof ListTag list) {
            writeInt(list.size());
            list.forEach(this::writeTag);
        } else if (tag instanceof IntArrayTag array) {
            writeInt(array.getAsIntArray().length);
            for (int value : array.getAsIntArray()) writeInt(value);
        } else if (tag instanceof NumericTag number) {
            Number n = number.getAsNumber();
            switch (tag.getId()) {
                case 1 -> writeByte(n.byteValue());
                case 2 -> writeShort(n.shortValue());
                case 3 -> writeInt(n.intValue());
                case 4 -> writeLong(n.longValue());
                case 5 -> writeFloat(n.floatValue());
                default -> writeDouble(n.doubleValue());
            }
        } else {
            writeUtf(tag.getAsString());
        }
    }

    private Tag readTag(byte id) {
        return switch (id) {
            case 1 -> new NumericTag(id, readByte());
            case 2 -> new NumericTag(id, readShort());
            case 3 -> new NumericTag(id, readInt());
            case 4 -> new NumericTag(id, readLong());
            case 5 -> new NumericTag(id, readFloat());
            case 6 -> new NumericTag(id, readDouble());
            case 8 -> StringTag.m_129297_(readUtf());
            case 9 -> { ListTag list = new ListTag(); for (int n = readInt(); n > 0; n--) list.add(readTag(readByte())); yield list; }
            case 10 -> {
                CompoundTag compound = new CompoundTag();
                for (int n = readInt(); n > 0; n--) { String key = readUtf(); compound.m_128365_(key, readTag(readByte())); }
                yield compound;
            }
            case 11 -> { int[] values = new int[readInt()]; for (int i = 0; i < values.length; i++) values[i] = readInt(); yield new IntArrayTag(values); }
            default -> throw new IllegalStateException("Unknown NBT type " + id);
        };
    }
}
