// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (host replacement).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    final class Serializer {
        private Serializer() {}

        public static String m_130703_(Component component) { return json(component).toString(); }

        private static JsonObject json(Component component) {
            JsonObject json = new JsonObject();
            // Any Component other than MutableComponent fails this cast; the real serializer
            // handles every component and also writes style and siblings.
            MutableComponent c = (MutableComponent) component;
            if (c.key() == null) { json.addProperty("text", c.text()); return json; }
            json.addProperty("translate", c.key());
            if (c.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : c.args()) {
                    if (arg instanceof Component inner) with.add(json(inner)); else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
            return json;
        }
    }
}
