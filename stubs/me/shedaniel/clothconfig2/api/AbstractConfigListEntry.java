// Stand-in for Cloth Config's AbstractConfigListEntry (outside code): one named value that the screen edits.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    protected T value;

    protected AbstractConfigListEntry(Component fieldName, T value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public Component getFieldName() { return fieldName; }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }
}
