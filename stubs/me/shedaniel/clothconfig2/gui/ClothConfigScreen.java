// Stand-in for Cloth Config's settings screen (outside code): its categories, a save action and a way back.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Screen parent;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = new ArrayList<>(categories);
        this.savingRunnable = savingRunnable;
    }

    /** What the player sets in the entry shown under this name. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void setValue(String fieldName, Object value) {
        AbstractConfigListEntry entry = categories.stream().flatMap(category -> category.entries.stream())
                .filter(e -> e.getFieldName().getString().equals(fieldName)).findFirst().orElseThrow();
        entry.setValue(value);
    }

    /** The Save button. */
    public void saveAll() { savingRunnable.run(); }

    public void onClose() { Minecraft.getInstance().setScreen(parent); }
}
