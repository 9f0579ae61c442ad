package com.lordevio.ui.tools.editor.widget;

import com.lordevio.ui.tools.editor.widget.text.ColorItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a Function1 taking Integer to one taking ColorItem by passing item.getColor().
 */
final class ColorSelectListener
        extends Lambda
        implements Function1<ColorItem, Unit> {
    final Function1 listener;

    ColorSelectListener(Function1 listener) {
        // Arity 1, matching Function1.
        super(1);
        this.listener = listener;
    }

    @Override
    public Unit invoke(ColorItem item) {
        listener.invoke(Integer.valueOf(item.getColor()));
        return Unit.INSTANCE;
    }
}
