/*
 * Draws fade-in and fade-out regions over an audio waveform as curves inside the first and last
 * ranges. The view is not editable. The first range's end marks where the fade-in stops, and the
 * last range's start marks where the fade-out begins. setRange and the active flags decide which
 * curves onDraw paints and what getStartValue and getEndValue report. With a single range, the
 * first and last range are the same item, so both fades act on it.
 */
package com.lordevio.ui.tools.widget.audio.updown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.lordevio.ui.edit.widget.range.RangeItem;
import com.lordevio.ui.edit.widget.range.RangeUtils;
import com.lordevio.ui.tools.widget.audio.common.AudioRangeBaseView;

import com.lordevio.ui.tools.waveform.data.WaveformData;
import com.lordevio.ui.tools.waveform.data.cache.WaveformCache;

import kotlin.jvm.internal.Intrinsics;

public final class UpDownRangeView extends AudioRangeBaseView {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float strokeWidth = com.lordevio.ui.base.Helpers.dpToPx(2f);

	private final float handleHeight = com.lordevio.ui.base.Helpers.dpToPx(10f);
	private final float[] handlePoints = new float[8];

	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outlinePaint = new Paint();

	public UpDownRangeView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		setEditable(false);

		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(Color.BLACK);

		fillPaint.setColor(Color.BLACK);
		fillPaint.setAlpha(120);

		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStrokeWidth(com.lordevio.ui.base.Helpers.dpToPx(2f));
		outlinePaint.setStyle(Paint.Style.STROKE);

		// The range fill is a faint white, drawn over the white outline in onDraw.
		getRangePaint().setColor(Color.WHITE);
		getRangePaint().setAlpha(20);
		getRangePaint().setStyle(Paint.Style.FILL);

		handlePaint.setStrokeWidth(strokeWidth);
		handlePaint.setColor(Color.WHITE);
		handlePaint.setStyle(Paint.Style.FILL);
		updateRanges();
	}

	/**
	 * Null when no ranges exist. Every caller checks for null before use.
	 */
	private RangeItem lastRange() {
		return !getRanges().isEmpty() ? ((RangeItem) getRanges().get(getRanges().size() - 1)) : null;
	}

	private RangeItem firstRange() {
		return !getRanges().isEmpty() ? ((RangeItem) getRanges().get(0)) : null;
	}

	/**
	 * Reports 0 while the fade-in is off, otherwise the first range's end. The fade-in then covers
	 * 0 to that value.
	 */
	public final float getStartValue() {
		if (startActive) {
			RangeItem it = firstRange();
			return it != null ? it.getEnd() : 0f;
		}
		return 0f;
	}

	/**
	 * Reports 1 while the fade-out is off or no range exists, otherwise the last range's start.
	 */
	public final float getEndValue() {
		if (endActive) {
			RangeItem it = lastRange();
			return it != null ? it.getStart() : 1f;
		}
		return 1f;
	}

	/**
	 * These flags gate drawing and the reported values. Toggling them leaves the range positions
	 * alone.
	 */
	private boolean startActive;
	private boolean endActive;

	public final boolean isEndActive() {
		return endActive;
	}

	public final boolean isStartActive() {
		return startActive;
	}

	/**
	 * Exactly 0 and exactly 1 mean no fade. Turning a fade off resets its range edge to 0.2 or
	 * 0.8, so re-enabling it shows that default width. For example, setRange(0.1, 1) fades in up
	 * to 0.1 and parks the fade-out edge at 0.8.
	 */
	public final void setRange(float start, float end) {
		if (start != 0f) {
			RangeItem it2 = firstRange();
			if (it2 != null) {
				it2.setEnd(start);
			}
			startActive = true;
			invalidate();
		} else {
			startActive = false;
			invalidate();
			RangeItem it2 = firstRange();
			if (it2 != null) {
				it2.setEnd(0.2f);
			}
		}
		if (end != 1f) {
			RangeItem it2 = lastRange();
			if (it2 != null) {
				it2.setStart(end);
			}
			endActive = true;
			invalidate();
		} else {
			endActive = false;
			invalidate();
			RangeItem it2 = lastRange();
			if (it2 != null) {
				it2.setStart(0.8f);
			}
		}


	}

	/**
	 * Only the flag changes, so the range keeps its current edge.
	 */
	public final void setEndActive(boolean active) {
		endActive = active;
		invalidate();
	}

	public final void setStartActive(boolean active) {
		startActive = active;
		invalidate();
	}

	@Override
	public void updateHandles() {
		super.updateHandles();
		// Same construction as the cut view, but the lines sit 3dp from the center and span a 10dp
		// height.
		handlePoints[0] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerX()) - com.lordevio.ui.base.Helpers.dpToPx(3f);
		float half = (float) Math.ceil(handleHeight / 2f);
		handlePoints[1] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerY() - half);
		handlePoints[2] = (float) Math.ceil(handlePoints[0]);
		handlePoints[3] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerY() + half);
		handlePoints[4] = (float) Math.ceil(RangeUtils.getRect(this, 0, 1, null).centerX()) + com.lordevio.ui.base.Helpers.dpToPx(3f);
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
		WaveformData data = WaveformCache.get(getSource());
		if (data != null) {
			samples = data.getSamples();
		}
		if (samples != null) {
			drawWaveform(canvas, samples);
		}

		// Fade-in curve over the first range
		if (startActive && firstRange() != null) {

			// The outline is stroked first and the translucent fill painted over it.
			canvas.drawRoundRect(firstRange().getRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), outlinePaint);
			canvas.drawRoundRect(firstRange().getRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), getRangePaint());

			// For a rect from x 0 to 100 and y 0 to 50, the curve starts at (0, 50), bends through
			// controls (25, 45) and (50, 40) to (100, 0), then closes down the right edge and
			// along the bottom.
			Path pt = new Path();
			pt.moveTo(
					firstRange().getRect().left,
					firstRange().getRect().bottom
			);

			pt.cubicTo(
					firstRange().getRect().left + firstRange().getRect().width() / 4,
					firstRange().getRect().bottom - firstRange().getRect().height() / 10f,
					firstRange().getRect().left + firstRange().getRect().width() / 2,
					firstRange().getRect().bottom - firstRange().getRect().height() / 5f,
					firstRange().getRect().right,
					firstRange().getRect().top
			);
			pt.lineTo(firstRange().getRect().right, firstRange().getRect().bottom);
			pt.lineTo(firstRange().getRect().left, firstRange().getRect().bottom);

			canvas.drawPath(pt, getCurvePaint());
		}

		// Fade-out curve over the last range
		if (endActive && lastRange() != null) {

			canvas.drawRoundRect(lastRange().getRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), outlinePaint);
			canvas.drawRoundRect(lastRange().getRect(), com.lordevio.ui.base.Helpers.dpToPx(6f), com.lordevio.ui.base.Helpers.dpToPx(6f), getRangePaint());

			// A mirror of the fade-in curve. It starts a tenth of the height above the
			// bottom-right corner, with its first control on that start point, and rises to the
			// top-left before closing along the left edge and the bottom.
			Path pt = new Path();
			pt.moveTo(
					lastRange().getRect().right,
					lastRange().getRect().bottom - lastRange().getRect().height() / 10f
			);

			pt.cubicTo(
					lastRange().getRect().right,
					lastRange().getRect().bottom - lastRange().getRect().height() / 10f,
					lastRange().getRect().left + lastRange().getRect().width() / 2,
					lastRange().getRect().bottom - lastRange().getRect().height() / 5f,
					lastRange().getRect().left,
					lastRange().getRect().top
			);

			pt.lineTo(lastRange().getRect().left, lastRange().getRect().bottom);
			pt.lineTo(lastRange().getRect().right, lastRange().getRect().bottom);

			canvas.drawPath(pt, getCurvePaint());
		}


		drawForeground(canvas);
	}


}
