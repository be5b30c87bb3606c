// Stand-in of the game's server: loads a mod, then turns console lines into its events and commands.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class StandInServer {
    private static final List<String> BLOCKS = List.of("stone", "dirt");
    private static final Map<String, List<String>> MOBS = Map.of("zombie", List.of("rotten_flesh"), "skeleton", List.of("bone", "arrow"));

    public final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public StandInServer(String modClass) throws ReflectiveOperationException {
        ForgeRegistries.ITEMS.getValues().add(Items.f_41852_);
        for (String name : List.of("stone", "dirt", "rotten_flesh", "bone", "arrow", "diamond", "apple")) {
            ForgeRegistries.ITEMS.getValues().add(new Item(name));
        }
        Class<?> mod = Class.forName(modClass);
        if (!mod.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod");
        }
        mod.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Returns what a console line prints: replies and errors, then each item that dropped. */
    public String handle(String line) {
        StringBuilder out = new StringBuilder();
        String[] word = line.trim().split(" +");
        try {
            switch (word[0]) {
                case "place", "mobplace" -> {
                    if (!BLOCKS.contains(word[1])) {
                        throw new IllegalArgumentException("unknown block " + word[1]);
                    }
                    BlockPos pos = pos(word, 2);
                    BlockState state = new BlockState(new Item(word[1]));
                    level.m_7731_(pos, state, 3);
                    LivingEntity placer = word[0].equals("place") ? new Player(level, 0, 0, 0) : new LivingEntity(level, 0, 0, 0);
                    // Forge's EntityPlaceEvent is cancelable and a cancel undoes the placement;
                    // this one is a plain record, so the block stays.
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, placer));
                }
                case "break" -> {
                    BlockPos pos = pos(word, 1);
                    BlockState state = level.blocks.get(pos);
                    if (state == null || state.item() == Items.f_41852_) {
                        throw new IllegalArgumentException("no block at " + pos);
                    }
                    if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state))) {
                        level.m_7471_(pos, false);
                        // Drops the block's own item; the game instead takes block drops from loot
                        // tables.
                        Block.m_49840_(level, pos, new ItemStack(state.item()));
                    }
                }
                case "kill" -> {
                    List<ItemEntity> drops = new ArrayList<>();
                    for (String name : Objects.requireNonNull(MOBS.get(word[1]), "unknown mob")) {
                        drops.add(new ItemEntity(level, 0, 64, 0, new ItemStack(new Item(name))));
                    }
                    // This LivingDropsEvent cannot be cancelled, so whatever listeners leave in
                    // the list is always added; in Forge a cancelled LivingDropsEvent spawns no
                    // drops.
                    MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(new LivingEntity(level, 0, 64, 0), drops));
                    level.drops.addAll(drops);
                }
                default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), new CommandSourceStack(text -> out.append(text).append('\n')));
            }
        } catch (RuntimeException e) {
            out.append("Error: ").append(e.getMessage()).append('\n');
        }
        for (ItemEntity drop : level.drops) {
            out.append("dropped %s at %s %s %s\n".formatted(drop.stack().item().name(), drop.x(), drop.y(), drop.z()));
        }
        level.drops.clear();
        return out.toString();
    }

    private static BlockPos pos(String[] word, int from) {
        return new BlockPos(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args[0]);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (!line.isBlank()) {
                System.out.print("> " + line + "\n" + server.handle(line));
            }
        }
    }
}
