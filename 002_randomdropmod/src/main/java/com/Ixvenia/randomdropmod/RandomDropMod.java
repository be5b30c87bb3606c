package com.Ixvenia.randomdropmod;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod(RandomDropMod.MODID)
public class RandomDropMod {
    public static final String MODID = "randomdropmod";
    private static final Logger LOGGER = LogUtils.getLogger();

    // Flags to track if each override is active
    private static boolean blockDropOverrideEnabled = false;
    private static boolean mobDropOverrideEnabled = true;  // Mob drop override is on by default

    public RandomDropMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        // Registering this instance on the Forge bus is what makes the @SubscribeEvent methods
        // receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("RandomDropMod initialized!");
    }

    // Randomize mob drops if enabled
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();

        // Check if mob drop override is enabled
        if (!mobDropOverrideEnabled || !(entity instanceof LivingEntity)) return;

        Level level = entity.m_9236_();
        // Only the server-side level continues, so the replacement drop is added once rather than
        // also on a client.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) return;

        // The pool is rebuilt from the item registry on every drop, and Items.f_41852_ is filtered
        // out so it can never be picked.
        List<ItemStack> allItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item != Items.f_41852_)
                .map(ItemStack::new)
                .toList();

        // nextInt throws when its bound is zero, so with no eligible items the mob keeps its
        // default drops.
        if (allItems.isEmpty()) return;

        Random random = new Random();
        // nextInt(size) returns an index from 0 to size - 1; with 1200 items any of indices 0 to
        // 1199 can be chosen, each with equal chance.
        ItemStack randomItem = allItems.get(random.nextInt(allItems.size()));

        // Clear all default drops and add the random item
        event.getDrops().clear();
        // The single random stack is spawned at the dying entity's position and replaces every
        // default drop.
        event.getDrops().add(new ItemEntity(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), randomItem));
    }

    // Randomize block drops if enabled
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Check if block drop override is enabled
        if (!blockDropOverrideEnabled) return;  // Skip if block drop override is disabled

        LevelAccessor level = event.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();

        List<ItemStack> allItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item != Items.f_41852_)
                .map(ItemStack::new)
                .toList();

        // With an empty pool the block is neither removed nor given a drop.
        if (!allItems.isEmpty()) {
            Random random = new Random();
            ItemStack randomItem = allItems.get(random.nextInt(allItems.size()));

            // Remove the block without dropping default items
            serverLevel.m_7731_(pos, state.m_60819_().m_76188_(), 3);
            serverLevel.m_7471_(pos, false);

            Block.m_49840_(serverLevel, pos, randomItem);
        }

        // Cancelling the break event keeps the normal break handling from running, so its default
        // drops never appear beside the random item.
        event.setCanceled(true);  // Cancel default drops
    }

    // Register the commands for toggling block and mob drop overrides
    @SubscribeEvent
    public void onCommandRegister(RegisterCommandsEvent event) {
        // Block drop override toggle command
        event.getDispatcher().register(Commands.m_82127_("toggleBlockDrops")
                .requires(source -> true)  // Allow all players to run this command
                .executes(context -> {
                    // Each run flips the flag, so running the command twice restores the previous
                    // state.
                    blockDropOverrideEnabled = !blockDropOverrideEnabled;
                    context.getSource().m_288197_(() -> Component.m_237113_("Block drop override is now " + (blockDropOverrideEnabled ? "enabled" : "disabled")), false);
                    return 1;
                })
        );

        // Mob drop override toggle command
        event.getDispatcher().register(Commands.m_82127_("toggleMobDrops")
                .requires(source -> true)  // Allow all players to run this command
                .executes(context -> {
                    mobDropOverrideEnabled = !mobDropOverrideEnabled;
                    context.getSource().m_288197_(() -> Component.m_237113_("Mob drop override is now " + (mobDropOverrideEnabled ? "enabled" : "disabled")), false);
                    return 1;
                })
        );
    }
}
