/*
 * Exposes the Epic Fight entity patch's original entity through a mixin accessor, so other mixins
 * can cast a patch and read it.
 */
package com.zaltano.golemgladiators.compat;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.capabilities.entitypatch.EntityPatch", remap = false)
public interface EpicFightEntityAccess {
    @Accessor(value = "original", remap = false)
    Entity golemgladiators$getOriginal();
}
