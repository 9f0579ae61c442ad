/*
 * An image view that reveals its drawable from the left edge up to a pixel position given by
 * progress.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class SliderProgressView extends AppCompatImageView {

	private float progress;

	public SliderProgressView(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
	}

	public final void setProgress(float progress) {
		// Skips the redraw when the value is unchanged. At the default of 0, onDraw clips
		// everything away.
		if (this.progress != progress) {
			this.progress = progress;
			invalidate();
		}
	}

	// Draws only the part of the image left of the progress position.
	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		canvas.clipRect(0.0F, 0.0F, progress, getHeight());
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
