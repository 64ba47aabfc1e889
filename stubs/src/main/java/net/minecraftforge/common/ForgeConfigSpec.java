// Stand-in for Forge 47's net.minecraftforge.common.ForgeConfigSpec (host replacement).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /**
     * Stores the config as given and neither corrects nor saves it, unlike Forge, which corrects
     * an invalid config when it loads; until correct runs, get converts whatever is stored, so an
     * out-of-range int comes back unchanged.
     */
    public void acceptConfig(CommentedConfig data) { config = data; }

    public int correct(CommentedConfig data) {
        int fixes = 0, present = 0;
        Map<List<String>, Object> kept = new LinkedHashMap<>();
        for (ConfigValue<?> v : values) {
            Object raw = data.get(v.path);
            if (raw != null) present++;
            if (raw == null || !v.valid.test(raw)) { raw = v.def; fixes++; }
            kept.put(v.path, v.convert.apply(raw));
        }
        fixes += Math.max(0, leaves(data) - present);
        data.clear();
        for (ConfigValue<?> v : values) {
            data.set(v.path, kept.get(v.path));
            if (v.comment != null) data.setComment(v.path, v.comment);
        }
        return fixes;
    }

    private static int leaves(UnmodifiableConfig c) {
        int n = 0;
        for (Object v : c.valueMap().values()) n += v instanceof UnmodifiableConfig s ? leaves(s) : 1;
        return n;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) { path.addAll(List.of(section.split("\\."))); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(path(name), def, take())); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(path(name), def, take(), min, max)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(path(name), def, take(), min, max)); }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> path(String name) { List<String> p = new ArrayList<>(path); p.add(name); return List.copyOf(p); }
        private String take() { String c = comment; comment = null; return c; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def, String comment, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path; this.def = def; this.comment = comment; this.valid = valid; this.convert = convert;
        }


        @Override
        public T get() {
            Object raw = spec == null || spec.config == null ? null : spec.config.get(path);
            return raw == null ? def : convert.apply(raw);
        }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value " + String.join(".", path) + " before its config is loaded");
            spec.config.set(path, value);
        }

        public void save() {
            if (spec != null && spec.config instanceof FileConfig file) file.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) { super(path, def, comment, o -> o instanceof Boolean, o -> (Boolean) o); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, int min, int max) {
            super(path, def, comment, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max, o -> ((Number) o).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, String comment, double min, double max) {
            super(path, def, comment, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, o -> ((Number) o).doubleValue());
        }
    }
}
