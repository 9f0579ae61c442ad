/*
 * Implemented by editor item views; DragHelper clears the property with null when an item is
 * dropped on the delete target.
 */
package com.lordevio.ui.tools.editor.widget;

import com.lordevio.ui.edit.player.property.MoveProperty;

/**
 * An editor item bound to the property it draws; the name is the property's id.
 */
public interface Propertable {

    MoveProperty<?> getMoveProperty();

    void setMoveProperty(MoveProperty<?> property);

    String getName();
}
