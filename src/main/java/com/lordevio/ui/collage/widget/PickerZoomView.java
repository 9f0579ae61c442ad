/*
 * A FrameLayout that inflates color_picker_zoom and shows a chosen color by tinting its ImageView
 * with id selected.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

import vivi.video.camera.R;

public final class PickerZoomView extends FrameLayout {

	private HashMap viewCache;

	public PickerZoomView(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
		inflate(context, R.layout.color_picker_zoom, this);
	}

	public final void setSelectedColor(int color) {
		// Uses the same lazy view cache as the other widgets, so the ImageView is found once and
		// reused on later calls.
		if (viewCache == null) viewCache = new HashMap();
		View view = (View) viewCache.get(R.id.selected);
		if (view == null) {
			view = findViewById(R.id.selected);
			viewCache.put(R.id.selected, view);
		}
		// valueOf gives one color for every state.
		androidx.core.widget.ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
	}
}
