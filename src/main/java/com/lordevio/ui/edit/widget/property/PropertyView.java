/*
 * A PropertiesView that can be inflated from XML, with default style 0.
 */
package com.lordevio.ui.edit.widget.property;

import android.content.Context;
import android.util.AttributeSet;

public final class PropertyView extends PropertiesView {
    public PropertyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
