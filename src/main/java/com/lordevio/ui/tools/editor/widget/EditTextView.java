/*
 * Holds the current Style and renders it. applyStyle copies the font, text color and alignment
 * onto the view. onDraw paints the Style's fill color through BackgroundTextPaint before the usual
 * text drawing, so the text lands on top. Back key releases seen before the input method are
 * routed to an optional callback.
 */
package com.lordevio.ui.tools.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.lordevio.ui.tools.editor.widget.text.Style;
import editor.video.motion.fast.slow.view.widget.editor.text.BackgroundTextPaint;

import com.lordevio.ui.base.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Edit text that draws the current Style's fill (BackgroundTextPaint) before the normal text drawing.
 */
public final class EditTextView
        extends AppCompatEditText {
    private Function0<Unit> backPressListener;
    private final BackgroundTextPaint renderer;
    /**
     * Starts as a default Style, so onDraw has a fill color before applyStyle is first called.
     */
    private Style style;

    public EditTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        style = new Style();
        Context localContext = getContext();
        renderer = new BackgroundTextPaint(localContext);
    }

    public final Style getStyle() {
        return style;
    }

    public final void setBackPressListener(Function0<Unit> paramListener) {
        backPressListener = paramListener;
    }

    public final void applyStyle(Style paramTextStyle) {
        style = paramTextStyle;
        ViewExtensions.setFont(this, paramTextStyle.getFont());
        // The text color comes from the Style's alt color; the fill color is used only in onDraw.
        setTextColor(style.getAltColor());
        // Alignment 2 gives start, 3 gives end and 4 gives centre, each vertically centred; any
        // other value leaves the previous gravity in place.
        int i = style.getAlignment();
        if (i != 2) {
            if (i != 3) {
                if (i == 4) {
                    setGravity(Gravity.CENTER);
                }
            } else {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
        } else {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // Redraws so that the new fill color is painted.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        renderer.draw(paramCanvas, this, style.getFillColor());
        super.onDraw(paramCanvas);
    }

    @Override
    public boolean onKeyPreIme(int paramInt, KeyEvent paramKeyEvent) {
        // back key released while the keyboard is shown
        if (paramInt == 4) {
            if ((paramKeyEvent != null) && (paramKeyEvent.getAction() == 1)) {
                Function0<Unit> listener = backPressListener;
                if (listener != null) {
                    listener.invoke();
                }
                // Returns false, leaving the event unconsumed after the listener has been
                // notified.
                return false;
            }
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }
}
