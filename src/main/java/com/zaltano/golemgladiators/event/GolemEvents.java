/*
 * Turns iron golems into bondable companions through Forge events. attach gives each IronGolem a
 * GolemDataProvider capability, and join and interact install AI goals from that data. interact
 * also bonds a golem, cycles its command mode or opens its belt or equipment menu. The target,
 * attack, damage and tick handlers all ask protectedTarget, which wraps GolemCombatRules.canHit,
 * so a bonded golem won't choose, strike or hurt a protected entity; damage also scales the
 * golem's own blows by its gauntlet. drops empties the golem's inventories into the loot and adds
 * a death report. Every handler except attach returns early when the level's m_5776_() is true.
 */
package com.zaltano.golemgladiators.event;

import com.zaltano.golemgladiators.ai.GolemGoals;
import com.zaltano.golemgladiators.config.GGConfig;
import com.zaltano.golemgladiators.golem.GolemCombatRules;
import com.zaltano.golemgladiators.golem.GolemCommandMode;
import com.zaltano.golemgladiators.golem.GolemCompanionData;
import com.zaltano.golemgladiators.golem.GolemDataProvider;
import com.zaltano.golemgladiators.golem.GolemDeathReport;
import com.zaltano.golemgladiators.menu.GolemBeltMenu;
import com.zaltano.golemgladiators.menu.GolemEquipmentMenu;
import com.zaltano.golemgladiators.registry.GGItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * The subscribers are instance methods sharing consumedMainHand, so the event bus must be given an
 * instance of this class rather than the class itself.
 */
public final class GolemEvents {
    /** The golem id of each player's last main-hand click that interact consumed. */
    private final Map<UUID, Integer> consumedMainHand = new HashMap<>();

    @SubscribeEvent
    public void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof IronGolem) {
            GolemDataProvider provider = new GolemDataProvider();
            event.addCapability(new ResourceLocation("golemgladiators", "companion"), provider);
            // Tying invalidate to the entity's capability invalidation ends the provider along
            // with the golem.
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    public void join(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof IronGolem golem)) return;
        // Goals are installed each time a golem joins a level, so a golem loaded from save regains
        // its companion goals; interact installs them itself at the moment of bonding.
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> GolemGoals.install(golem, data));
    }

    @SubscribeEvent
    public void interact(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof IronGolem golem) || event.getLevel().m_5776_()) return;
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();
        // Any call that reaches here removes the player's entry, so it can only match the very
        // next call. Example: a consumed main-hand click on golem 57 stores 57; the off-hand click
        // on 57 that follows is consumed too, and any other call clears the entry.
        Integer consumed = consumedMainHand.remove(player.m_20148_());
        // The client, where this handler does nothing, sends every click on for the off hand, so
        // an off-hand click after a consumed main-hand one on the same golem is that click again.
        if (event.getHand() == InteractionHand.OFF_HAND && Integer.valueOf(golem.m_19879_()).equals(consumed)) {
            consume(event);
            return;
        }
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            // Bonding needs an unbonded golem, taming enabled and a held item in
            // ItemTags.f_13149_. The golem must also pass golem.m_28876_() unless ALLOW_NATURAL is
            // set. The anchor is recorded where the golem stands, and goals are reinstalled at
            // once so the new data takes effect without a rejoin.
            if (!data.bonded() && GGConfig.TAMING_ENABLED.get() && held.m_204117_(ItemTags.f_13149_)
                    && (GGConfig.ALLOW_NATURAL.get() || golem.m_28876_())) {
                data.bond(player.m_20148_(), player.m_36316_().getName());
                data.setAnchor(golem.m_9236_(), golem.m_20183_());
                golem.m_21662_();
                GolemGoals.install(golem, data);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                ((ServerLevel) golem.m_9236_()).m_8767_(ParticleTypes.f_123750_, golem.m_20185_(), golem.m_20186_() + 2.5,
                        golem.m_20189_(), 7, 0.5, 0.4, 0.5, 0.01);
                golem.m_5496_(SoundEvents.f_12009_, 1.0F, 1.0F);
                consume(event);
            } else if (data.bonded() && player.m_20148_().equals(data.owner())) {
                data.rememberOwnerName(player.m_36316_().getName());
                // Sneaking with Items.f_42398_ advances the mode with next(). Every mode but
                // FOLLOW re-anchors at the golem's current position, so STAY and WANDER record
                // where the golem was when the mode was picked.
                if (held.m_150930_(Items.f_42398_) && player.m_6144_()) {
                    data.setMode(data.mode().next());
                    if (data.mode() != GolemCommandMode.FOLLOW) data.setAnchor(golem.m_9236_(), golem.m_20183_());
                    golem.m_21662_();
                    golem.m_21573_().m_26573_();
                    String text = switch (data.mode()) {
                        case FOLLOW -> "Following";
                        case STAY -> "Staying Here";
                        // The " and players" suffix appears only when PATROL_ATTACK_PLAYERS and
                        // golem.m_20194_().m_129799_() are both true.
                        case WANDER -> "Patrolling: attacks hostile mobs"
                                + (GGConfig.PATROL_ATTACK_PLAYERS.get() && golem.m_20194_().m_129799_()
                                ? " and players" : "");
                    };
                    player.m_5661_(Component.m_237113_(golem.m_7755_().getString() + ": " + text), true);
                    golem.m_5496_(SoundEvents.f_12019_, 0.7F, 0.8F);
                    consume(event);
                } else if (held.m_41619_() && player instanceof ServerPlayer serverPlayer) {
                    if (!player.m_6144_() && data.hasBelt()) {
                        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                                (id, inventory, menuPlayer) -> new GolemBeltMenu(id, inventory, golem),
                                Component.m_237115_("container.golemgladiators.golem_belt")),
                                buffer -> buffer.writeInt(golem.m_19879_()));
                        consume(event);
                        // This return leaves only the lambda, and without it the equipment screen
                        // would open right after the belt screen.
                        return;
                    }
                    NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                            (id, inventory, menuPlayer) -> new GolemEquipmentMenu(id, inventory, golem),
                            Component.m_237115_("container.golemgladiators.golem_equipment")),
                            buffer -> buffer.writeInt(golem.m_19879_()));
                    consume(event);
                }
            }
        });
    }

    /**
     * Setting the result and canceling makes the interaction stop here with CONSUME. A consumed
     * main-hand click is remembered for the off-hand click that follows it.
     */
    private void consume(PlayerInteractEvent.EntityInteract event) {
        // Only main-hand clicks are recorded. An off-hand consume stores nothing, because interact
        // has already removed the entry.
        if (event.getHand() == InteractionHand.MAIN_HAND) consumedMainHand.put(event.getEntity().m_20148_(), event.getTarget().m_19879_());
        event.setCancellationResult(InteractionResult.CONSUME); event.setCanceled(true);
    }

    /**
     * At LOWEST priority this runs after other listeners have chosen a target, so a protected
     * target set by any of them is still cleared.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void target(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem) || golem.m_9236_().m_5776_()) return;
        LivingEntity target = event.getNewTarget(); if (target == null) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (data.bonded() && protectedTarget(golem, data, target)) event.setNewTarget(null);
        });
    }

    /**
     * Whatever canHit refuses counts as protected. Sharing this helper keeps the targeting,
     * attack, hurt and tick checks in agreement.
     */
    private static boolean protectedTarget(IronGolem golem, GolemCompanionData data, LivingEntity target) {
        return !GolemCombatRules.canHit(golem, data, target);
    }

    /**
     * At HIGHEST priority, canceling here stops later listeners that don't receive canceled events
     * from seeing an attack on a protected entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void attack(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof IronGolem golem) || golem.m_9236_().m_5776_()) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (data.bonded() && protectedTarget(golem, data, event.getEntity())) event.setCanceled(true);
        });
    }

    @SubscribeEvent
    public void damage(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof IronGolem golem) || golem.m_9236_().m_5776_()) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (!data.bonded()) return;
            // The protection check is repeated at the hurt stage. Protection applies whenever the
            // source's m_7639_() is the golem, but gauntlet scaling applies only when m_7640_() is
            // the golem itself.
            if (protectedTarget(golem, data, event.getEntity())) { event.setCanceled(true); return; }
            if (event.getSource().m_7640_() != golem) return;
            // Slot 4 holds the gauntlet. Example: with IRON_MULTIPLIER at 1.5, a 10-point hit
            // becomes 15; any other item in slot 4 leaves the amount unchanged.
            ItemStack glove = data.equipment().getStackInSlot(4);
            if (glove.m_150930_(GGItems.IRON_GAUNTLETS.get()))
                event.setAmount((float) (event.getAmount() * GGConfig.IRON_MULTIPLIER.get()));
            else if (glove.m_150930_(GGItems.DIAMOND_GAUNTLETS.get()))
                event.setAmount((float) (event.getAmount() * GGConfig.DIAMOND_MULTIPLIER.get()));
        });
    }

    @SubscribeEvent
    public void drops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof IronGolem golem) || golem.m_9236_().m_5776_()) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (!data.bonded()) return;
            // The belt in slot 5 is dropped for a bonded golem even when DROPS is off. Extracting
            // rather than copying empties the slot, so the equipment loop can't drop the belt a
            // second time.
            ItemStack belt = data.equipment().extractItem(5, 1, false);
            if (!belt.m_41619_()) event.getDrops().add(drop(golem, belt));
            for (int i = 0; i < data.storage().getSlots(); i++) {
                // Extracting Integer.MAX_VALUE takes the whole stack in each slot and leaves the
                // storage empty.
                ItemStack stack = data.storage().extractItem(i, Integer.MAX_VALUE, false);
                if (!stack.m_41619_()) event.getDrops().add(drop(golem, stack));
            }
            if (GGConfig.DROPS.get()) for (int i = 0; i < data.equipment().getSlots(); i++) {
                ItemStack stack = data.equipment().extractItem(i, Integer.MAX_VALUE, false);
                if (!stack.m_41619_()) event.getDrops().add(drop(golem, stack));
            }
            if (GGConfig.DROP_DEATH_REPORT.get()) {
                // The remembered owner name is refreshed only when the lookup finds the owner, so
                // the report carries the latest known name before it is created.
                Player owner = golem.m_20194_().m_6846_().m_11259_(data.owner());
                if (owner != null) data.rememberOwnerName(owner.m_36316_().getName());
                ItemEntity report = drop(golem, GolemDeathReport.create(golem, data, event.getSource()));
                report.m_20331_(true); event.getDrops().add(report);
            }
        });
    }

    /**
     * The item entity is only built here. The event's drop list is what puts it into the world.
     */
    private static ItemEntity drop(IronGolem golem, ItemStack stack) {
        ItemEntity drop = new ItemEntity(golem.m_9236_(), golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), stack);
        drop.m_32060_(); return drop;
    }

    @SubscribeEvent
    public void tick(LivingEvent.LivingTickEvent event) {
        // The check runs only on ticks where golem.f_19797_ % 20 is zero. It clears a current
        // target that canHit now refuses and stops the golem's navigation.
        if (!(event.getEntity() instanceof IronGolem golem) || golem.m_9236_().m_5776_()
                || golem.f_19797_ % 20 != 0) return;
        golem.getCapability(GolemDataProvider.CAP).ifPresent(data -> {
            if (data.bonded() && golem.m_5448_() != null && protectedTarget(golem, data, golem.m_5448_())) {
                golem.m_21662_(); golem.m_21573_().m_26573_();
            }
        });
    }
}
