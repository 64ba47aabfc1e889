// Stand-in for Forge 47's FML mod loading (net.minecraftforge.fml.ModLoader, host replacement).
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.loading.ClientModLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    static final class Container {
        final String id;
        final IEventBus bus = new EventBus();
        final List<ModConfig> configs = new ArrayList<>();
        final Map<Class<?>, Mod.EventBusSubscriber.Bus> subscribers = new LinkedHashMap<>();
        Object instance;
        boolean client;

        Container(String id) { this.id = id; }
    }

    private static final Map<Class<?>, Container> MODS = new HashMap<>();
    private static Container active;

    private ModLoader() {}

    public static synchronized <T> T load(Class<T> modClass, Dist dist, Path gameDir) {
        Container mod = MODS.get(modClass);
        boolean first = mod == null;
        if (first) {
            active = mod = new Container(modClass.getAnnotation(Mod.class).value());
            mod.instance = construct(modClass);
            MODS.put(modClass, mod);
            hook(mod, modClass, dist);
            // Posts RegisterEvent for these four registries only; Forge posts one for every
            // registry.
            for (var registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.f_256780_, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB))
                mod.bus.post(new RegisterEvent(registry));
            mod.bus.post(new RegisterCapabilitiesEvent());
        }
        active = mod;
        // Every config, server ones too, is read from the config folder under the game directory
        // on each call; Forge keeps server configs in each world's serverconfig folder and loads
        // them when a server starts.
        for (ModConfig config : mod.configs) {
            config.load(gameDir.resolve("config"));
            mod.bus.post(new ModConfigEvent.Loading(config));
        }
        // Common and client setup are the only lifecycle events sent; Forge also posts its
        // inter-mod and load-complete events.
        if (first) setup(mod, new FMLCommonSetupEvent());
        if (dist.isClient() && !mod.client) {
            mod.client = true;
            hook(mod, modClass, dist);
            ClientModLoader.begin(mod.bus);
            setup(mod, new FMLClientSetupEvent());
        }
        return modClass.cast(mod.instance);
    }

    public static IEventBus modBus() { return active().bus; }
    public static List<ModConfig> configs() { return List.copyOf(active().configs); }
    public static Map<Class<?>, Mod.EventBusSubscriber.Bus> subscribers() { return Collections.unmodifiableMap(active().subscribers); }

    static Container active() {
        if (active == null) throw new IllegalStateException("No mod has been loaded");
        return active;
    }

    private static Object construct(Class<?> modClass) {
        try {
            return modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    private static void setup(Container mod, ParallelDispatchEvent event) {
        mod.bus.post(event);
        event.runEnqueuedWork();
    }

    private static void hook(Container mod, Class<?> modClass, Dist dist) {
        for (Class<?> type : annotatedClasses(modClass)) {
            Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(mod.id)) || !Arrays.asList(sub.value()).contains(dist)
                    || mod.subscribers.containsKey(type)) continue;
            mod.subscribers.put(type, sub.bus());
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.bus : MinecraftForge.EVENT_BUS).register(type);
        }
    }

    private static List<Class<?>> annotatedClasses(Class<?> modClass) {
        // Only classes in the mod class's package and below are scanned; Forge finds subscribers
        // anywhere in the mod file through its annotation scan data.
        String prefix = modClass.getPackageName().replace('.', '/') + "/";
        List<String> names = new ArrayList<>();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root.resolve(prefix))) { files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/'))); }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) { jar.stream().forEach(e -> names.add(e.getName())); }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classes of " + modClass.getName(), e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : new TreeSet<>(names)) {
            if (!name.startsWith(prefix) || !name.endsWith(".class")) continue;
            try {
                Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) classes.add(type);
            } catch (ClassNotFoundException | LinkageError | RuntimeException ignored) {
                // Classes whose dependencies are absent here cannot be subscribers.
            }
        }
        return classes;
    }
}
