// Stand-in for Cloth Config's ConfigEntryBuilder (outside code): builds slider and toggle entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder<Integer, IntegerSliderEntry> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(new IntegerSliderEntry(name, value, min, max));
    }

    public FieldBuilder<Boolean, BooleanListEntry> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(new BooleanListEntry(name, value));
    }

    public static class FieldBuilder<T, E extends AbstractConfigListEntry<T>> {
        private final E entry;

        FieldBuilder(E entry) { this.entry = entry; }

        //the reset button and the tooltip are drawing only, which this stand-in leaves out
        public FieldBuilder<T, E> setDefaultValue(T value) { return this; }

        public FieldBuilder<T, E> setTooltip(Component tooltip) { return this; }

        public E build() { return entry; }
    }
}
