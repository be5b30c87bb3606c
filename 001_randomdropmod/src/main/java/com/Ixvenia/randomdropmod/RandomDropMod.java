/*
 * Replaces item drops with one item picked at random from every registered item except air. Mob
 * deaths always get this treatment unless it is switched off, while block breaks get it only after
 * it is switched on. Blocks that players place are recorded per level, and breaking such a block
 * uses its normal drops. Two commands flip the shared static flags that both drop handlers check.
 */
package com.Ixvenia.randomdropmod;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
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

    private static boolean blockDropOverrideEnabled = false;
    private static boolean mobDropOverrideEnabled = true;

    /**
     * Positions are kept per level because the same coordinates can exist in several dimensions.
     * The weak keys let a level's set go once nothing else references that level.
     */
    private static final Map<ServerLevel, Set<BlockPos>> PLAYER_PLACED_BLOCKS = new WeakHashMap<>();

    public RandomDropMod() {
        // Setup runs on the mod bus, while registering this instance puts its @SubscribeEvent
        // methods on the game bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("RandomDropMod initialized!");
    }

    // ------------------- MOB DROP OVERRIDE --------------------
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Mob override starts enabled by default.
        if (!mobDropOverrideEnabled || !(entity instanceof LivingEntity)) return;
        Level level = entity.m_9236_();
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) return;

        // Filter out air from all possible item drops
        List<ItemStack> allItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item != Items.f_41852_) // Exclude air
                .map(ItemStack::new)
                .toList();
        // With no candidate items, the original drops are left unchanged.
        if (allItems.isEmpty()) return;

        RandomSource random = serverLevel.m_213780_();
        ItemStack randomItem = allItems.get(random.m_188503_(allItems.size()));

        // The drops are cleared before adding, so a death yields exactly one stack however many
        // drops it had.
        event.getDrops().clear(); // Remove all original drops
        event.getDrops().add(new ItemEntity(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), randomItem));
    }

    // ------------------- BLOCK PLACEMENT TRACKING -------------------
    private static Set<BlockPos> getPlacedSet(ServerLevel level) {
        // A level's empty set is created lazily on first placement or break.
        return PLAYER_PLACED_BLOCKS.computeIfAbsent(level, l -> new HashSet<>());
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Only players are tracked, so blocks placed by other entities get random drops when
        // broken.
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // Storing a copy keeps HashSet lookups stable if the event's position object changes
            // later.
            BlockPos pos = event.getPos().m_7949_(); // Immutable clone
            getPlacedSet(serverLevel).add(pos);
        }
    }

    // ------------------- BLOCK DROP OVERRIDE --------------------
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // This returns before the tracking check, so a player-placed entry survives while the
        // override is off. A later block at that spot then keeps normal drops once the override is
        // back on.
        if (!blockDropOverrideEnabled) return;

        LevelAccessor levelAccessor = event.getLevel();
        if (!(levelAccessor instanceof ServerLevel serverLevel)) return;

        BlockPos pos = event.getPos();

        // Player-placed blocks keep their normal drops
        Set<BlockPos> placed = getPlacedSet(serverLevel);
        // remove both tests and consumes the entry. If a player places at (0,64,0) and breaks it,
        // normal drops follow and the spot becomes untracked again.
        if (placed.remove(pos)) {
            return;
        }

        // Filter out air from all possible item drops
        List<ItemStack> allItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item != Items.f_41852_) // Exclude air
                .map(ItemStack::new)
                .toList();
        if (allItems.isEmpty()) return;

        RandomSource random = serverLevel.m_213780_();
        ItemStack randomItem = allItems.get(random.m_188503_(allItems.size()));

        // Remove the block from the world without dropping it, and spawn a random item
        serverLevel.m_7471_(pos, false); // false = not moving
        Block.m_49840_(serverLevel, pos, randomItem);
        // The block was already removed and the item spawned by hand, so cancelling stops the
        // usual break from dropping anything more.
        event.setCanceled(true); // Skip the normal break handling
    }

    // ------------------- COMMAND REGISTRATION --------------------
    @SubscribeEvent
    public void onCommandRegister(RegisterCommandsEvent event) {
        // Command to toggle block drops
        event.getDispatcher().register(
            Commands.m_82127_("toggleBlockDrops")
                .requires(source -> true) // Allow all players to run
                .executes(context -> {
                    // The flag lives only in a static field, so it is shared by all levels and
                    // starts from its field default on each load.
                    blockDropOverrideEnabled = !blockDropOverrideEnabled;
                    context.getSource().m_288197_(
                        () -> Component.m_237113_("Block drop override is now " + (blockDropOverrideEnabled ? "enabled" : "disabled")),
                        false
                    );
                    // Returning 1 reports one successful execution to the command dispatcher.
                    return 1;
                })
        );
        // Command to toggle mob drops
        event.getDispatcher().register(
            Commands.m_82127_("toggleMobDrops")
                .requires(source -> true) // Allow all players to run
                .executes(context -> {
                    // This toggle affects only onLivingDrops. Block placement tracking continues
                    // either way.
                    mobDropOverrideEnabled = !mobDropOverrideEnabled;
                    context.getSource().m_288197_(
                        () -> Component.m_237113_("Mob drop override is now " + (mobDropOverrideEnabled ? "enabled" : "disabled")),
                        false
                    );
                    return 1;
                })
        );
    }
}
