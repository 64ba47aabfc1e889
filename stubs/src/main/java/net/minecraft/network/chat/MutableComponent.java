// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (host replacement).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;

public record MutableComponent(String text, String key, Object[] args) implements Component {
    @Override public String getString() {
        if (key == null) return text;
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        String format = Language.getInstance().getOrDefault(key);
        // String.format accepts any Java specifier; real translations only recognize %s, %n$s and
        // %%.
        try { return String.format(format, values); } catch (java.util.IllegalFormatException e) { return format; }
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key) && Arrays.equals(c.args, args);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
    @Override public String toString() { return getString(); }
}
