package com.zaltano.golemgladiators.compat;

import com.zaltano.golemgladiators.golem.GolemDataProvider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch", remap = false)
public abstract class EpicFightGolemMixin {
    @Inject(method = "overrideRender", at = @At("HEAD"), cancellable = true, remap = false)
    private void golemgladiators$preserveEquipment(CallbackInfoReturnable<Boolean> ci) {
        Entity entity = ((EpicFightEntityAccess) this).golemgladiators$getOriginal();
        // Every other entity leaves Epic Fight's render override untouched.
        if (!(entity instanceof IronGolem golem)) return;
        // Slot 4 holds the gauntlets
        boolean modified = golem.m_28876_() || golem.getCapability(GolemDataProvider.CAP)
                .map(data -> data.bonded() || data.hasBelt() || !data.equipment().getStackInSlot(4).m_41619_())
                .orElse(false);
        // A false return cancels the original method, so golems that are bonded, belted, carry
        // gauntlets or pass m_28876_ keep their own rendering.
        if (modified) ci.setReturnValue(false);
    }
}
