/*
 * Bottom sheet for the store panel: tapping either the description or the arrow runs the single
 * actionListener. When EffectMode.state is enabled, the constructor also runs lock and then unlock
 * on both views and hides the unlock view inside the purchases view.
 */
package com.lordevio.ui.tools.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.store.widget.PackPurchasesView;

import com.lordevio.ui.base.EffectMode;
import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

public final class BottomStoreView extends LazyBottomSheetView
        implements View.OnClickListener {
    /**
     * Run on any tap handled by onClick; when it is null, taps do nothing.
     */
    private Function0<Unit> actionListener;
    private HashMap viewCache;

    public BottomStoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.v2_layout_tools_store, this);

        // Listeners are attached only to views the layout really contains.
        TextView description = (TextView) this.findCachedView(R.id.description);
        if (description != null) {
            description.setOnClickListener(this);
        }

        ImageView arrow = (ImageView) this.findCachedView(R.id.arrow);
        if (arrow != null) {
            arrow.setOnClickListener(this);
        }
        if (EffectMode.state.isEnabled()) {
            FileScanner.lockView((TextView) this.findCachedView(R.id.description));
            FileScanner.lockView((ImageView) this.findCachedView(R.id.arrow));
            FileScanner.unlockView((TextView) this.findCachedView(R.id.description));
            FileScanner.unlockView((ImageView) this.findCachedView(R.id.arrow));

            // Looks up the unlock view through the purchases view's own cache, not through this
            // view's cache.
            FileScanner.hideView((EmojiAppCompatTextView)((PackPurchasesView)findCachedView(R.id.purchasesView)).findViewCached(R.id.unlock));
        }
    }

    /**
     * Caches lookups by id; a null result is not reused and is looked up again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = (View) this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setActionListener(Function0<Unit> actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The tapped view is ignored, so the description and the arrow start the same action.
     */
    @Override
    public void onClick(View view) {
        Function0<Unit> listener = actionListener;
        if (listener != null) {
            listener.invoke();
        }
    }
}
