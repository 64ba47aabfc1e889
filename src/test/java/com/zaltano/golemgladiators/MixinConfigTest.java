/*
 * Reads the mod's mixin config from the classpath and checks that its package plus listed names
 * load to exactly the access interface and the golem mixin, in that order. It then looks in the
 * mixin's class bytes for the Mixin annotation descriptor and the LivingEntityPatch target name.
 * It also looks for the config's name in pom.xml, read from the working directory. Finally it
 * calls the mixin's injection by reflection on a Patch wrapping various entities, to see when
 * rendering is overridden.
 */
package com.zaltano.golemgladiators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltano.golemgladiators.compat.EpicFightEntityAccess;
import com.zaltano.golemgladiators.compat.EpicFightGolemMixin;
import com.zaltano.golemgladiators.registry.GGItems;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** J25: the Epic Fight mixin is declared in the mixin config and its render rule holds. */
class MixinConfigTest {
    /**
     * Subclassing the mixin and supplying golemgladiators$getOriginal lets the injection run
     * outside a patched entity, with the given entity as its original.
     */
    static final class Patch extends EpicFightGolemMixin implements EpicFightEntityAccess {
        final Entity original;
        Patch(Entity original) { this.original = original; }
        public Entity golemgladiators$getOriginal() { return original; }
    }

    /**
     * Runs the private injection with a fresh callback preset to true. Returns the value it set if
     * it cancelled, or null if it left the callback alone.
     */
    static Boolean override(Entity entity) throws Exception {
        Method inject = EpicFightGolemMixin.class.getDeclaredMethod("golemgladiators$preserveEquipment", CallbackInfoReturnable.class);
        inject.setAccessible(true);
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("overrideRender", true);
        inject.invoke(new Patch(entity), callback);
        return callback.isCancelled() ? callback.getReturnValue() : null;
    }

    @Test
    void mixinConfigDeclaresBothMixinsAndTheRuleHolds() throws Exception {
        JsonObject config;
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/golemgladiators.mixins.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(in).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        assertEquals(List.of(EpicFightEntityAccess.class, EpicFightGolemMixin.class),
                config.getAsJsonArray("mixins").asList().stream().map(e -> load(pkg + "." + e.getAsString())).toList());
        try (var in = EpicFightGolemMixin.class.getResourceAsStream("EpicFightGolemMixin.class")) {
            // ISO_8859_1 maps each byte to one char, so names in the class file can be found with
            // contains.
            String bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(bytes.contains("Lorg/spongepowered/asm/mixin/Mixin;") && bytes.contains("yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch"));
        }
        assertTrue(Files.readString(Path.of("pom.xml")).contains("<MixinConfigs>golemgladiators.mixins.json</MixinConfigs>"));

        GameHost host = GameHost.start();
        // A wild golem with no gear, belt or bond is left alone (null), and so is a zombie. A
        // player-built golem, or a wild one with gauntlets, a belt or a bond, gets false.
        IronGolem plain = host.golem(3.5, 0.5);
        plain.setPlayerCreated(false);
        assertNull(override(plain));
        assertNull(override(host.spawn(EntityType.ZOMBIE, 5.5, 0.5)));
        assertEquals(false, override(host.golem(7.5, 0.5)));
        GameHost.data(plain).equipment().setStackInSlot(4, new ItemStack(GGItems.IRON_GAUNTLETS.get()));
        assertEquals(false, override(plain));
        IronGolem belted = host.golem(11.5, 0.5);
        belted.setPlayerCreated(false);
        GameHost.data(belted).equipment().setStackInSlot(5, new ItemStack(GGItems.EXPERIENCE_BELT.get()));
        assertEquals(false, override(belted));
        IronGolem bonded = host.golem(13.5, 0.5);
        bonded.setPlayerCreated(false);
        GameHost.data(bonded).bond(UUID.randomUUID());
        assertEquals(false, override(bonded));
    }

    static Class<?> load(String name) {
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }
}
