/*
 * Shows a delete target that switches between an unfilled and a filled look. The constructor
 * resolves both icon colors, inflates the layout into itself and applies the unfilled look.
 * setFilled changes the state, restyles through applyFilledStyle and gives a short vibration only
 * on entering the filled state. Child views are found through a per-instance id cache.
 */
package com.lordevio.ui.tools.editor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import editor.video.motion.fast.slow.core.extensions.ContextKt;

import java.util.HashMap;

import vivi.video.camera.R;

public final class BottomDeleteButton
        extends FrameLayout {
    private final int filledColor;
    private final int unfilledColor;
    private boolean filled;
    /**
     * Maps Integer view ids to child views; it is created on the first lookup.
     */
    private HashMap viewCache;

    public BottomDeleteButton(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
        filledColor = ContextCompat.getColor(paramContext, R.color.editor_delete_icon_filled);
        unfilledColor = ContextCompat.getColor(paramContext, R.color.editor_delete_icon_unfilled);
        // Inflation must come before applyFilledStyle, which looks up the icon, circle and shadow
        // children.
        inflate(paramContext, R.layout.layout_editor_delete, this);
        // filled is still false here, so the button starts with the unfilled color, a hidden
        // circle and shadow, and scale 1.
        applyFilledStyle();
    }

    private final void applyFilledStyle() {
        PorterDuff.Mode localMode;
        ImageView localImageView;
        // Filled tints the icon with filledColor, fades circle and shadow to fully opaque and
        // grows the whole button to 110 percent; unfilled reverses all three.
        if (filled) {
            localImageView = (ImageView) findCachedView(vivi.video.camera.R.id.icon);
            localMode = PorterDuff.Mode.SRC_IN;
            localImageView.setColorFilter(filledColor, localMode);
            findCachedView(R.id.circle).animate().alpha(1.0F).start();
            findCachedView(R.id.shadow).animate().alpha(1.0F).start();
            animate().scaleX(1.1F).scaleY(1.1F).start();
        } else {
            localImageView = (ImageView) findCachedView(vivi.video.camera.R.id.icon);
            localMode = PorterDuff.Mode.SRC_IN;
            localImageView.setColorFilter(unfilledColor, localMode);
            findCachedView(R.id.circle).animate().alpha(0.0F).start();
            findCachedView(R.id.shadow).animate().alpha(0.0F).start();
            animate().scaleX(1.0F).scaleY(1.0F).start();
        }
    }

    /**
     * Returns the cached view, or looks the id up with findViewById and caches it. A null result
     * is stored too, but a null get looks like a miss, so that id is looked up again next time.
     */
    public View findCachedView(int paramInt) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View localView2 = (View) viewCache.get(Integer.valueOf(paramInt));
        View localView1;
        if (localView2 != null) {
            localView1 = localView2;
        } else {
            localView1 = findViewById(paramInt);
            viewCache.put(Integer.valueOf(paramInt), localView1);
        }
        return localView1;
    }

    /**
     * Returns true only when this call changed the state; restyling also happens only on a change,
     * so repeating the current value does nothing.
     */
    public final boolean setFilled(boolean paramBoolean) {
        boolean bool = filled;
        if (bool != paramBoolean) {
            filled = paramBoolean;
            applyFilledStyle();
        }
        bool = bool != filled;
        // No feedback when nothing changed or when the button became unfilled.
        if (!bool || !filled) {
            return bool;
        }

        // short haptic feedback when the button becomes filled
        Context context = getContext();
        if (context != null) {
            ContextKt.vibrate(context, 10L);
        }

        return bool;
    }

    public final boolean isFilled() {
        return filled;
    }
}
