/*
 * Receives the events of a timeline row, each with the property it concerns. Every method has an
 * empty body by default, so an implementation overrides a few and the rest are ignored. None of
 * them returns a value, so a caller cannot learn whether an event was handled.
 */
package com.lordevio.ui.edit.widget.property;

import com.lordevio.ui.edit.player.property.Property;

/**
 * What happens to the properties of a timeline row. Each screen overrides the events it uses.
 */
public interface PropertyListener {
    default void onSelectedHandlePressed(Property<?> property) {
    }

    default void onSelectionChanged(Property<?> property) {
    }

    default void onPropertyPressed(Property<?> property) {
    }

    default void onPropertyChanged(Property<?> property) {
    }

    default void onPropertyDoubleTapped(Property<?> property) {
    }

    default void onTrackTapped(Property<?> property) {
    }

    default void onPropertyClick(Property<?> property) {
    }

    default void onPropertyAdded(Property<?> property) {
    }

    default void onPropertyRemoved(Property<?> property) {
    }

    default void onPropertyMoved(Property<?> property) {
    }

    default void onPropertySelected(Property<?> property) {
    }

    default void onPropertyPreviewed(Property<?> property) {
    }

    default void onPropertyUpdated(Property<?> property) {
    }

    default void onProperyHold(Property<?> property) {
    }

    default void onAudioPropertySelected(Property<?> property) {
    }
}
