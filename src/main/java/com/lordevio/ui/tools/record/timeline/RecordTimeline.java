/*
 * Draws a recording progress bar whose width follows progress, with a row of vertical level bars
 * ("chunks") on top of it. addChunk turns sampled values into chunk heights, and onDraw paints the
 * bar and the chunks. onLayout pads both sides by half of Helpers.screenWidth, sets the vertical
 * bounds and builds each gradient once. onMeasure sizes the view to the two paddings plus the bar
 * width, so reset, scaleBy and stopRecording request a new layout after changing state.
 * updateProgressRect derives the bar's left edge from progress, and both reset, scaleBy and onDraw
 * call it.
 */
package com.lordevio.ui.tools.record.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;


import java.util.ArrayList;

import vivi.video.camera.R;

public final class RecordTimeline extends View {
    /**
     * True from construction and after reset, false after stopRecording. It decides which padding
     * edge the bar is anchored to in onDraw and how many chunks drawChunks fits.
     */
    private boolean recording = true;
    private RectF bounds = new RectF();
    private RectF progressRect = new RectF();

    /**
     * One pixel height per accepted sample. drawChunks reads them from index 0, so the earliest
     * sample is drawn leftmost.
     */
    private ArrayList<Float> chunkHeights = new ArrayList<>();
    private float chunkPadding = com.lordevio.ui.base.Helpers.dpToPx(10f);
    private long lastChunkTime;
    /**
     * Acts as the upper limit for new chunk heights rather than the previous height. It is set on
     * the first non-zero sample, lowered if the view gets shorter, and left unchanged by reset().
     */
    private float lastChunkHeight = 0f;
    private float minChunkHeight = com.lordevio.ui.base.Helpers.dpToPx(6f);

    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint chunkPaint;
    /**
     * Divided by 5000 to get the bar's share of bounds.right. For example, 2500 gives half.
     */
    private long progress;

    public RecordTimeline(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        progressPaint.setStyle(Paint.Style.FILL);
        chunkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chunkPaint.setStyle(Paint.Style.FILL);
    }

    public final void reset() {
        progress = 0;
        chunkHeights.clear();
        lastChunkTime = 0;
        invalidate();
        recording = true;
        updateProgressRect();
        requestLayout();
    }

    /**
     * progress is a long, so the compound assignment truncates. For example, 333 scaled by 0.5f
     * becomes 166.
     */
    public final void scaleBy(float scale) {
        progress *= scale;
        invalidate();
        updateProgressRect();
        requestLayout();
    }

    public final long getProgress() {
        return progress;
    }

    /**
     * Only redraws. progressRect is updated in the next onDraw, and the measured width changes
     * only when a later call requests layout.
     */
    public final void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public final void stopRecording() {
        recording = false;
        requestLayout();
    }

    public final void addChunk(long time, int value) {
        // A sample within 90 of the last accepted time is dropped. lastChunkTime moves only when a
        // sample is accepted.
        if (time - lastChunkTime > 90) {
            lastChunkTime = time;
            // A zero value repeats the latest height, or uses minChunkHeight when there is no
            // chunk yet.
            if (value == 0) {
                if (!chunkHeights.isEmpty()) {
                    chunkHeights.add(chunkHeights.size(), chunkHeights.get(chunkHeights.size() - 1));
                } else {
                    chunkHeights.add(0, minChunkHeight);
                }
            } else {
                if (lastChunkHeight == 0f) {
                    lastChunkHeight = getHeight() - chunkPadding * 2;
                } else if (lastChunkHeight > getHeight() - chunkPadding * 2) {
                    lastChunkHeight = getHeight() - chunkPadding * 2;
                }
                // Scale the value into the range between the minimum and the maximum chunk height
                float newHeight = value / (13760f / (lastChunkHeight - minChunkHeight)) + minChunkHeight;
                if (newHeight > lastChunkHeight) {
                    newHeight = lastChunkHeight;
                } else if (newHeight < minChunkHeight) {
                    newHeight = minChunkHeight;
                }

                chunkHeights.add(chunkHeights.size(), newHeight);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Half of Helpers.screenWidth on the left and right. onLayout sets the same padding again
        // on every layout.
        setPadding(com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2, getPaddingTop(), com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float borderRadius = bounds.height() / 3f;
        float progressRatio = (float) progress / 5000f;
        updateProgressRect();
        // A negative progress draws nothing.
        if (progress >= 0) {
            if (recording) {
                // The bar grows leftwards from x = getPaddingRight(), which equals the left
                // padding because both are set to the same value.
                RectF rect = new RectF(getPaddingRight() - progressRect.width(), progressRect.top, getPaddingRight(), progressRect.bottom);

                // Bar with rounded corners on the left side only
                Path path = new Path();
                float rx2lx = rect.right - rect.left;
                float ry2ly = rect.bottom - rect.top;
                // The path is built only for a rect of positive size. Otherwise it stays empty and
                // drawPath paints nothing.
                if (rx2lx > 0 && ry2ly > 0) {
                    // hb is the straight length of the top and bottom edges, and vb is the
                    // straight part of the left edge. Example: a 200 × 60 rect with radius 20
                    // gives hb = 180 and vb = 20. Only vb is drawn back up on the right, and
                    // close() joins the path to its start.
                    float hb = rx2lx - borderRadius, vb = ry2ly - 2 * borderRadius;
                    path.moveTo(rect.right, rect.top);
                    path.rLineTo(-hb, 0);
                    path.rQuadTo(-borderRadius, 0, -borderRadius, borderRadius);
                    path.rLineTo(0, vb);
                    path.rQuadTo(0, borderRadius, borderRadius, borderRadius);
                    path.rLineTo(hb, 0);
                    path.rLineTo(0, 0);
                    path.rLineTo(0, -vb);
                    path.close();
                }
                // When the ratio is below 0.2 (progress under 1000), the canvas is clipped to
                // rect. When the width is under borderRadius, hb is negative and the curves would
                // reach past the rect. The clip stays in effect for drawChunks as well.
                if (progressRatio < 0.2f) {
                    canvas.clipRect(rect);
                }
                canvas.drawPath(path, progressPaint);
                drawChunks(canvas, rect);
            } else {
                // After stopRecording, the bar starts at the left padding and grows rightwards,
                // drawn as a rounded rect with 0.9 of the radius.
                RectF rect = new RectF(getPaddingLeft(), progressRect.top, getPaddingLeft() + progressRect.width(), progressRect.bottom);
                canvas.drawRoundRect(rect, borderRadius * 0.9f, borderRadius * 0.9f, progressPaint);
                drawChunks(canvas, rect);
            }
        }
    }

    private void drawChunks(Canvas canvas, RectF rect) {
        // Example: a screen width of 1000 gives padding 28 and chunkSize 10. A 300 px bar then
        // fits (300 - 28) / 10 = 27 while recording, or (300 - 56) / 10 + 1 = 25 after stopping.
        int padding = com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 35;
        int chunkSize = com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 100;

        int numChunks = recording
                ? (int) ((progressRect.width() - padding) / chunkSize)
                : (int) ((progressRect.width() - padding * 2) / chunkSize) + 1;
        // The loop stops one short of numChunks and skips indexes that have no stored height yet.
        for (int i = 0; i < numChunks - 1; ++i) {
            if (chunkHeights.size() > i) {
                float x = rect.left + (padding + i * chunkSize);
                // Each chunk is centred on half of the bar height plus both vertical paddings.
                float top = (progressRect.height() + getPaddingBottom() + getPaddingTop()) / 2 - chunkHeights.get(i) / 2;
                float bottom = (progressRect.height() + getPaddingBottom() + getPaddingTop()) / 2 + chunkHeights.get(i) / 2;
                // Width is chunkSize / 2 with integer division, so the gap between chunks is about
                // as wide as a chunk.
                RectF chunkRect = new RectF(x, top, x + chunkSize / 2, bottom);
                canvas.drawRoundRect(chunkRect, 16, 16, chunkPaint);
            }
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setPadding(com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2, getPaddingTop(), com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2, getPaddingBottom());
        bounds.left = com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2f;
        bounds.right = com.lordevio.ui.base.Helpers.screenWidth(getContext()) / 2f;
        bounds.top = getPaddingTop();
        bounds.bottom = getHeight() - getPaddingBottom();

        progressRect.top = bounds.top;
        // This left value is replaced by updateProgressRect before each draw. Only top, right and
        // bottom set here are kept.
        progressRect.left = progressRect.right;
        progressRect.right = bounds.right;
        progressRect.bottom = bounds.bottom;
        // Each gradient is created once per paint. A later layout with a different height keeps
        // the first gradient.
        if (!(progressPaint.getShader() instanceof LinearGradient)) {
            int startColor = ContextCompat.getColor(getContext(), R.color.record_gradient_start);
            int endColor = ContextCompat.getColor(getContext(), R.color.record_gradient_end);
            Shader linearGradient = new LinearGradient(0, getPaddingTop(), 0, getHeight() - getPaddingBottom(), startColor, endColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(linearGradient);
            progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }

        if (!(chunkPaint.getShader() instanceof LinearGradient)) {
            int startColor = ContextCompat.getColor(getContext(), R.color.record_bar_gradient_start);
            int endColor = ContextCompat.getColor(getContext(), R.color.record_bar_gradient_end);
            // The chunk gradient is inset by chunkPadding from the padded top and bottom, like the
            // tallest allowed chunk.
            Shader linearGradient = new LinearGradient(0, getPaddingTop() + chunkPadding, 0, getHeight() - getPaddingBottom() - chunkPadding, startColor, endColor, Shader.TileMode.CLAMP);
            chunkPaint.setShader(linearGradient);
            chunkPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferredHeight = (int) (2 * getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom());
        int height = resolveSizeAndState(preferredHeight, heightMeasureSpec, 1);
        // MeasureSpec.UNSPECIFIED has zero mode bits, so this spec equals the bar width in pixels.
        // The total width is both paddings plus that width.
        int width = MeasureSpec.makeMeasureSpec((int) progressRect.width(), MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(getPaddingLeft() + width + getPaddingRight(), height);
    }

    private void updateProgressRect() {
        float progressFraction = (float) progress / 5000f;
        // Example: progress 1000 with bounds.right 540 gives a left edge of 0.8 × 540 = 432, so
        // the bar is 108 px wide. Progress above 5000 makes left negative and the bar wider than
        // bounds.right.
        progressRect.left = (1f - progressFraction) * bounds.right;
    }
}
