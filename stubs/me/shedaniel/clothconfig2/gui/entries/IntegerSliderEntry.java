// Stand-in for Cloth Config's IntegerSliderEntry (outside code): a slider that keeps its value within min..max.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    private final int min, max;

    public IntegerSliderEntry(Component fieldName, int value, int min, int max) {
        super(fieldName, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public void setValue(Integer value) { super.setValue(Math.max(min, Math.min(max, value))); }
}
