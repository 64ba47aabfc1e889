/*
 * Builds a client-only Forge config spec holding one boolean, experienceVines, which defaults to
 * true and toggles the belt-XP vine recoloring.
 */
package com.zaltano.golemgladiators.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class GGClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue XP_VINES;
    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        XP_VINES = builder
                .comment("Recolor green vine pixels on compatible vanilla-layout golems according to belt XP. Disable for custom skins/models.")
                .define("experienceVines", true);
        SPEC = builder.build();
    }
}
