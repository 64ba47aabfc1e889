/*
 * Registers the golem_rock entity type for GolemRock through a deferred entity-type register; the
 * type is built inside a supplier, so it exists only once ENTITIES is registered on an event bus.
 */
package com.zaltano.golemgladiators.registry;

import com.zaltano.golemgladiators.entity.GolemRock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GGEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "golemgladiators");

    /**
     * GolemRock::new is the factory the type uses to create each instance, and the build id
     * repeats the namespaced registry name.
     */
    public static final RegistryObject<EntityType<GolemRock>> ROCK = ENTITIES.register("golem_rock", () -> EntityType.Builder
            .<GolemRock>m_20704_(GolemRock::new, MobCategory.MISC)
            .m_20699_(0.45F, 0.45F)
            .m_20702_(6)
            .m_20717_(2)
            .m_20712_("golemgladiators:golem_rock"));

    private GGEntities() {
    }
}
