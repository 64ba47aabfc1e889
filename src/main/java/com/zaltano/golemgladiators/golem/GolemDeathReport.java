/*
 * Builds a book item describing a golem's death. Its pages cover the golem, owner and command; the
 * killer and damage type; the killer's type and UUID; a recent attacker when there is no killer;
 * the location and world day; and the owner's UUID. A machine-readable compound under
 * golemgladiators:death_report repeats the key ids, dimension, position and game time. Displayed
 * names are cut to 48 characters.
 */
package com.zaltano.golemgladiators.golem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GolemDeathReport {
    private GolemDeathReport() {}

    public static ItemStack create(IronGolem golem, GolemCompanionData data, DamageSource source) {
        Entity killer = source.m_7639_();
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", "Golem Death Report");
        tag.m_128359_("author", "Golem Gladiators");
        tag.m_128379_("resolved", true);
        tag.m_128405_("generation", 0);
        ListTag pages = new ListTag();
        addPage(pages, "GOLEM DEATH REPORT\n\n" +
            "Golem: " + name(golem) + "\nOwner: " + data.ownerName() + "\nCommand: " +
            (data.mode() == GolemCommandMode.WANDER ? "PATROL" : data.mode().name()));
        addPage(pages, "KILLER\n\n" + (killer == null ? "No direct killer (environment)." : name(killer))
            + "\n\nDamage: " + source.m_19385_());
        if (killer != null) addPage(pages, "KILLER ID\n\nType: " + BuiltInRegistries.f_256780_.m_7981_(killer.m_6095_())
            + "\n\nUUID:\n" + killer.m_20148_());
        // With no killer from the damage source, the golem's m_21232_ entity is reported instead,
        // if present.
        if (killer == null && golem.m_21232_() != null) {
            addPage(pages, "RECENT ATTACKER\n\n" + name(golem.m_21232_()) + "\n\nUUID:\n"
                + golem.m_21232_().m_20148_() + "\n\nFinal damage was environmental.");
        }
        addPage(pages, "LOCATION\n\nX: " + golem.m_146903_() + "\nY: " + golem.m_146904_()
            + "\nZ: " + golem.m_146907_() + "\n\n" +
            golem.m_9236_().m_46472_().m_135782_() + "\nWorld day: " + (golem.m_9236_().m_46468_() / 24000L));
        addPage(pages, "OWNER ID\n\n" + data.ownerName() + "\n\nUUID:\n" + data.owner());
        tag.m_128365_("pages", pages);

        CompoundTag report = new CompoundTag();
        report.m_128362_("Golem", golem.m_20148_());
        report.m_128362_("Owner", data.owner());
        if (killer != null) report.m_128362_("Killer", killer.m_20148_());
        report.m_128359_("Damage", source.m_19385_());
        report.m_128359_("Dimension", golem.m_9236_().m_46472_().m_135782_().toString());
        report.m_128356_("Position", golem.m_20183_().m_121878_());
        report.m_128356_("GameTime", golem.m_9236_().m_46467_());
        tag.m_128365_("golemgladiators:death_report", report);
        return book;
    }

    private static String name(Entity entity) {
        String value = entity.m_7755_().getString();
        return value.length() > 48 ? value.substring(0, 48) : value;
    }

    private static void addPage(ListTag pages, String text) {
        // Each page is stored as the JSON string of a literal text component.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(text))));
    }
}
