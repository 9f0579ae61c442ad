/*
 * Receives each emitted value as an Integer offset and scrolls the given preview horizontally to
 * that offset, leaving the vertical position at zero.
 */
package com.lordevio.ui.speed.widget;

import com.lordevio.ui.edit.widget.PreviewView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ScrollObserver<T> implements Consumer<Object> {
    final PreviewView view;

    ScrollObserver(PreviewView previewView) {
        this.view = previewView;
    }

    @Override
    public void accept(Object value) {
        Integer offset = (Integer) value;
        com.lordevio.ui.edit.widget.FrameStripView target = this.view;
        Intrinsics.checkExpressionValueIsNotNull(offset, "it");
        target.scrollTo(offset, 0);
    }
}
