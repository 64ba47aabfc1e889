// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents (host replacement).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12009_ = create("entity.iron_golem.repair");
    public static final SoundEvent f_12019_ = create("entity.item.pickup");
    public static final SoundEvent f_12057_ = create("entity.iron_golem.attack");
    public static final SoundEvent f_12442_ = create("block.stone.break");
    private SoundEvents() {}
    /**
     * Builds unregistered records, while the game registers each sound event.
     */
    private static SoundEvent create(String name) { return new SoundEvent(new ResourceLocation("minecraft", name)); }
}
