/*
 * Sends console lines to one shared StandInServer and compares the replies and dropped item names
 * they print. Here the block override is expected for a block a player placed, and with only
 * Items.f_41852_ in the registry a break should drop nothing and leave the block. reset restores
 * the toggles, the f_46443_ flag and the registry, since all persist between tests.
 */
package com.Ixvenia.randomdropmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class RandomDropModTest {
    static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new StandInServer(RandomDropMod.class.getName());
    }

    /** Defaults, with air and one item in the registry so that the random pick is known. */
    @BeforeEach
    void reset() {
        set("/toggleBlockDrops", "disabled");
        set("/toggleMobDrops", "enabled");
        server.level.f_46443_ = false;
        ForgeRegistries.ITEMS.getValues().clear();
        ForgeRegistries.ITEMS.getValues().addAll(List.of(Items.f_41852_, new Item("diamond")));
    }

    static void set(String command, String state) {
        // Toggling twice returns to the start, so when the first reply shows the other state the
        // second call lands on the wanted one.
        if (!server.handle(command).contains(state)) {
            server.handle(command);
        }
    }

    static List<String> drops(String line) {
        // Split on single spaces, element 1 of "dropped bone at 0.0 64.0 0.0" is bone.
        return server.handle(line).lines().map(l -> l.split(" ")[1]).toList();
    }

    @Test
    void mobDropsAreReplacedByOneRandomItem() {
        assertEquals(List.of("diamond"), drops("kill skeleton"));
    }

    @Test
    void toggleMobDropsFlipsTheMobOverride() {
        assertEquals("Mob drop override is now disabled\n", server.handle("/toggleMobDrops"));
        assertEquals(List.of("bone", "arrow"), drops("kill skeleton"));
        assertEquals("Mob drop override is now enabled\n", server.handle("/toggleMobDrops"));
    }

    @Test
    void toggleBlockDropsReplacesABrokenBlocksDrop() {
        server.handle("place stone 1 2 3");
        assertEquals(List.of("stone"), drops("break 1 2 3"));
        server.handle("place stone 1 2 3");
        assertEquals("Block drop override is now enabled\n", server.handle("/toggleBlockDrops"));
        assertEquals(List.of("diamond"), drops("break 1 2 3"));
        // After the override the position holds Items.f_41852_, the value the harness treats as an
        // empty position.
        assertEquals(Items.f_41852_, server.level.blocks.get(new BlockPos(1, 2, 3)).item());
    }

    @Test
    void registryOfOnlyAirLeavesDropsAlone() {
        ForgeRegistries.ITEMS.getValues().remove(new Item("diamond"));
        assertEquals(List.of("bone", "arrow"), drops("kill skeleton"));
        set("/toggleBlockDrops", "enabled");
        server.handle("place stone 1 2 3");
        // No drops with the stone still there means the break was cancelled; otherwise handle
        // would clear the block and drop stone.
        assertEquals(List.of(), drops("break 1 2 3"));
        assertEquals("stone", server.level.blocks.get(new BlockPos(1, 2, 3)).item().name());
    }

    @Test
    void clientSideLevelIsLeftAlone() {
        server.level.f_46443_ = true;
        assertEquals(List.of("bone", "arrow"), drops("kill skeleton"));
    }
}
