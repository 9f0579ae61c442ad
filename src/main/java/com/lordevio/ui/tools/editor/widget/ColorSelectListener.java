/*
 * Bridges a caller's listener to the adapter's item callback; ColorsView creates one for each
 * setColorSelectListener call.
 */
package com.lordevio.ui.tools.editor.widget;

import editor.video.motion.fast.slow.view.widget.editor.model.ColorModelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a Function1 taking Integer to one taking ColorModelView by passing item.getColor().
 */
final class ColorSelectListener
        extends Lambda<Unit>
        implements Function1<ColorModelView, Unit> {
    final Function1 listener;

    ColorSelectListener(Function1 listener) {
        // Arity 1 for Kotlin's Lambda, matching the single ColorModelView argument.
        super(1);
        this.listener = listener;
    }

    @Override
    public Unit invoke(ColorModelView item) {
        // The color int is boxed because the wrapped Function1 is raw.
        listener.invoke(Integer.valueOf(item.getColor()));
        return Unit.INSTANCE;
    }
}
