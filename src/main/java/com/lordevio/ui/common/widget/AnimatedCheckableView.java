/*
 * Image view implementing Checkable that shows one of two images and switches either instantly or
 * by playing an animated vector drawable for the new state. XML attributes supply the still
 * images, both animations and the starting checked state. setChecked and setCheckedAnimated change
 * the image only when the state actually changes, while toggle always flips the state and
 * animates. Each animated drawable is built the first time its state is animated and then reused.
 */
package com.lordevio.ui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class AnimatedCheckableView extends AppCompatImageView implements Checkable {

    /**
     * Resource ids of the animated vector drawables played on entering the checked and the
     * unchecked state.
     */
    private int checkedResId;
    private int uncheckedResId;
    /**
     * Resource ids of the still images shown when the state changes without animation.
     */
    private int checkedImageResId;
    private int uncheckedImageResId;
    /**
     * Cached animations, built on first use by playStateDrawable.
     */
    private AnimatedVectorDrawableCompat checkedDrawable;
    private AnimatedVectorDrawableCompat uncheckedDrawable;
    private boolean checked;

    public AnimatedCheckableView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (attrs != null) {
            // The attribute indices 0 to 4 follow the order of the R.styleable.AnimatedCheckableView
            // array.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedCheckableView, 0, 0);
            try {
                checkedResId = a.getResourceId(2, checkedResId);
                uncheckedResId = a.getResourceId(3, uncheckedResId);
                checkedImageResId = a.getResourceId(1, checkedImageResId);
                uncheckedImageResId = a.getResourceId(4, uncheckedImageResId);
                checked = a.getBoolean(0, checked);
            } finally {
                a.recycle();
            }
        }
        setCheckedAnimated(checked, false);
        // setCheckedAnimated above does nothing when the state is unchanged, so the first image is
        // set here directly.
        if (checked) {
            setImageResource(checkedImageResId);
        } else {
            setImageResource(uncheckedImageResId);
        }
    }

    private void playStateDrawable() {
        AnimatedVectorDrawableCompat playingDrawable;
        if (checked) {
            AnimatedVectorDrawableCompat checkedDrawable = this.checkedDrawable;
            // The drawable is built once and kept in the field, so repeated toggles restart the
            // same drawable.
            if (checkedDrawable == null) {
                checkedDrawable = AnimatedVectorDrawableCompat.create(getContext(), checkedResId);
                this.checkedDrawable = checkedDrawable;
            }
            playingDrawable = checkedDrawable;
        } else {
            AnimatedVectorDrawableCompat uncheckedDrawable = this.uncheckedDrawable;
            if (uncheckedDrawable == null) {
                uncheckedDrawable = AnimatedVectorDrawableCompat.create(getContext(), uncheckedResId);
                this.uncheckedDrawable = uncheckedDrawable;
            }
            playingDrawable = uncheckedDrawable;
        }
        setImageDrawable(playingDrawable);
        // If the drawable could not be created, the null drawable has already been set and a
        // NullPointerException is then thrown.
        if (playingDrawable != null) {
            playingDrawable.start();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void setCheckedAnimated(boolean checked, boolean animate) {
        // An unchanged state means no image change and no animation.
        if (this.checked != checked) {
            this.checked = checked;
            if (animate) {
                playStateDrawable();
            } else {
                if (checked) {
                    setImageResource(checkedImageResId);
                } else {
                    setImageResource(uncheckedImageResId);
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedAnimated(checked, false);
    }

    @Override
    public void toggle() {
        // Unlike setChecked, this always flips the state and plays the animation for the new
        // state.
        checked = !checked;
        playStateDrawable();
    }
}
