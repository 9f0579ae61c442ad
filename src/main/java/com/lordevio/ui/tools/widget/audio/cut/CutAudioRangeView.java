/*
 * Draws a single selectable range over an audio waveform and dims the track outside that range.
 * updateHandles recomputes the handle line coordinates from the range rect whenever the base view
 * updates its handles. onDraw layers the background, the cached waveform, the dimmed area outside
 * the selection, the range outline and the foreground in that order.
 */
package com.lordevio.ui.tools.widget.audio.cut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import com.lordevio.ui.edit.widget.range.RangeItem;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.widget.audio.common.AudioRangeBaseView;

import com.lordevio.ui.tools.waveform.data.WaveformData;
import com.lordevio.ui.tools.waveform.data.cache.WaveformCache;

import kotlin.jvm.internal.Intrinsics;

public final class CutAudioRangeView extends AudioRangeBaseView {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dimPaint = new Paint();
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float strokeWidth = com.lordevio.ui.base.Helpers.dpToPx(2f);

	private final float handleHeight = com.lordevio.ui.base.Helpers.dpToPx(8f);
	/**
	 * Two vertical line segments as x0,y0,x1,y1 pairs, the same layout Canvas.drawLines takes.
	 */
	private final float[] handlePoints = new float[8];

	private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CutAudioRangeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setColor(Color.BLACK);

		fillPaint.setColor(Color.BLACK);
		fillPaint.setAlpha(120);

		dimPaint.setColor(Color.BLACK);
		dimPaint.setAlpha(90);

		handlePaint.setStrokeWidth(strokeWidth);
		handlePaint.setColor(Color.WHITE);
		handlePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void updateHandles() {
		super.updateHandles();
		// Lines sit 2dp left and right of the rect's center, spanning handleHeight around its
		// vertical center. For example, at 2px per dp a center of (100, 50) gives x at 96 and 104,
		// with y from 42 to 58.
		handlePoints[0] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerX()) - com.lordevio.ui.base.Helpers.dpToPx(2f);
		float half = (float) Math.ceil(handleHeight / 2f);
		handlePoints[1] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerY() - half);
		handlePoints[2] = (float) Math.ceil(handlePoints[0]);
		handlePoints[3] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerY() + half);
		handlePoints[4] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerX()) + com.lordevio.ui.base.Helpers.dpToPx(2f);
		handlePoints[5] = handlePoints[1];
		handlePoints[6] = handlePoints[4];
		handlePoints[7] = handlePoints[3];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Intrinsics.checkParameterIsNotNull(canvas, "canvas");
		super.onDraw(canvas);

		drawBackground(canvas);

		float[] samples = null;
		// The waveform is skipped until the cache holds data for the current source.
		WaveformData data = WaveformCache.get(getSource());
		if (data != null) {
			samples = data.getSamples();
		}
		if (samples != null) {
			drawWaveform(canvas, samples);
		}

		// Dim the track everywhere outside the selected range
		int position = canvas.save();
		// Assumes at least one range exists, since get(0) would throw otherwise. The clip hole is
		// 1dp narrower and 1dp taller than the range rect, so the dim reaches 1dp inside it
		// horizontally.
		float left = ((RangeItem) getRanges().get(0)).getRect().left + com.lordevio.ui.base.Helpers.dpToPx(1f);
		float top = ((RangeItem) getRanges().get(0)).getRect().top - com.lordevio.ui.base.Helpers.dpToPx(1f);
		float right = ((RangeItem) getRanges().get(0)).getRect().right - com.lordevio.ui.base.Helpers.dpToPx(1f);
		float bottom = ((RangeItem) getRanges().get(0)).getRect().bottom + com.lordevio.ui.base.Helpers.dpToPx(1f);

		Intrinsics.checkParameterIsNotNull(canvas, "$this$clipSupport");
		// clipOutRect replaces the Region.Op form from API 26, so the DIFFERENCE op is used only
		// on older versions.
		if (Build.VERSION.SDK_INT >= 26) {
			canvas.clipOutRect(left, top, right, bottom);
		} else {
			canvas.clipRect(left, top, right, bottom, Region.Op.DIFFERENCE);
		}

		canvas.drawRoundRect(getTrackRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), dimPaint);

		// The clip is undone before the range rect is drawn, so the outline is not cut away.
		canvas.restoreToCount(position);


		canvas.drawRoundRect(((RangeItem) getRanges().get(0)).getRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), getRangePaint());

		drawForeground(canvas);
	}


}
