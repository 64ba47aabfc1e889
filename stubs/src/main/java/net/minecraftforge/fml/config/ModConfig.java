// Stand-in for Forge 47's net.minecraftforge.fml.config.ModConfig (host replacement).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig data;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) { this.type = type; this.spec = spec; this.modId = modId; }

    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return modId + "-" + type.extension() + ".toml"; }

    public void save() {
        if (data == null) throw new IllegalStateException("Config " + getFileName() + " is not loaded");
        data.save();
    }

    public void load(Path configDir) {
        try { Files.createDirectories(configDir); } catch (IOException e) { throw new UncheckedIOException(e); }
        // The file is built without a watcher, so edits on disk are not read back and no Reloading
        // event follows; Forge watches config files and reloads them.
        data = CommentedFileConfig.builder(configDir.resolve(getFileName())).sync().preserveInsertionOrder().build();
        try { data.load(); } catch (ParsingException e) { data.clear(); }
        if (spec.correct(data) > 0) data.save();
        spec.acceptConfig(data);
    }
}
