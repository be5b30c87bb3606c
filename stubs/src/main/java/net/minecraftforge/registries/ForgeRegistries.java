// Stand-in of the loader.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>(new ArrayList<>());

    public record Registry<T>(List<T> getValues) {
    }
}
