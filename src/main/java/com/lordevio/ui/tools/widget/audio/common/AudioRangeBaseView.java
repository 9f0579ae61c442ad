/*
 * Keeps its ranges as start and end fractions of the track and turns them into pixel rects in
 * updateRanges, which runs on every value change and on every resize. The track area comes from
 * the padding in onSizeChanged, so until the first layout the rects are empty and touches are
 * refused. A touch goes through rangeAt to choose between dragging a range (moveRange) and seeking
 * (seek). The host is told through onSeeking when a gesture starts and ends. The waveform is
 * fetched through WaveformCache, and the view is invalidated once a load completes on the main
 * thread.
 */
package com.lordevio.ui.tools.widget.audio.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lordevio.ui.edit.widget.range.RangeItem;
import com.lordevio.ui.tools.waveform.data.cache.WaveformCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * A track's waveform with ranges over it (app:rangeCount of them, side by side at first), all in
 * fractions 0..1 of the track. A touch on a range makes it the active one and, while editable,
 * drags it along the track at its length; a touch elsewhere seeks there.
 */
public abstract class AudioRangeBaseView extends View {

    /**
     * The number of ranges is fixed at construction; each RangeItem holds its fractions plus the
     * pixel rect laid out from them.
     */
    private final List<RangeItem> ranges = new ArrayList<>();
    private final RectF trackRect = new RectF();
    /**
     * Reused for every waveform bar so drawing allocates nothing.
     */
    private final RectF barRect = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = com.lordevio.ui.base.Helpers.dpToPx(6f);
    private Uri source;
    /**
     * The pending waveform read; it is disposed when the source changes or the view detaches, so
     * an old read cannot invalidate the view later.
     */
    private Disposable waveformLoad;
    private boolean editable = true;
    /**
     * The min and max lengths are applied only by setEnd; moveRange keeps a range's current length
     * and setStart ignores both.
     */
    private float minLength;
    private float maxLength = 1f;
    private float progress;
    /**
     * The index of the range last touched; a touch sets it even when the view is not editable.
     */
    private int activeHandle;
    private AudioTrackView listener;
    private Function1<? super Float, Unit> onSeekListener;
    /**
     * A value of -1 means no range is being dragged. dragOffset is the touch's distance from the
     * range start, so the range keeps its place under the finger: for range 0.2 to 0.5 touched at
     * 0.3 the offset is 0.1, and a move to 0.6 puts the range at 0.5 to 0.8.
     */
    private int dragged = -1;
    private float dragOffset;

    public AudioRangeBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int count = 1;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioRangeBaseView, defStyleAttr, 0);
            try {
                // At least one range is made even if the attribute gives zero or less; without
                // attributes there is one.
                count = Math.max(1, array.getInt(R.styleable.AudioRangeBaseView_rangeCount, count));
            } finally {
                array.recycle();
            }
        }
        // The ranges start side by side in equal shares: a count of 3 gives 0 to 1/3, 1/3 to 2/3
        // and 2/3 to 1.
        for (int i = 0; i < count; i++) {
            ranges.add(new RangeItem(i / (float) count, (i + 1) / (float) count));
        }
        backgroundPaint.setColor(Color.DKGRAY);
        wavePaint.setColor(Color.WHITE);
        wavePaint.setAlpha(160);
        rangePaint.setColor(Color.WHITE);
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setStrokeWidth(com.lordevio.ui.base.Helpers.dpToPx(2f));
        curvePaint.setColor(Color.WHITE);
        curvePaint.setAlpha(90);
        curvePaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(com.lordevio.ui.base.Helpers.dpToPx(2f));
    }

    public final List<RangeItem> getRanges() {
        return ranges;
    }

    public final RectF getTrackRect() {
        return trackRect;
    }

    public final Paint getRangePaint() {
        return rangePaint;
    }

    public final Paint getCurvePaint() {
        return curvePaint;
    }

    public final float getStart(int index) {
        return ranges.get(index).getStart();
    }

    public final float getEnd(int index) {
        return ranges.get(index).getEnd();
    }

    public final RectF getRect(int index) {
        return ranges.get(index).getRect();
    }

    /** The range begins at value (0..1); its end moves along when it would fall before it. */
    public final void setStart(int index, float value) {
        RangeItem range = ranges.get(index);
        range.setStart(clamp(value));
        // Only the end is pushed up, to an empty range: start 0.7 with end 0.5 gives 0.7 to 0.7,
        // whatever the min length.
        if (range.getEnd() < range.getStart()) {
            range.setEnd(range.getStart());
        }
        updateRanges();
    }

    /** The range ends at value, its length kept between the min and max length and the end at most 1. */
    public final void setEnd(int index, float value) {
        RangeItem range = ranges.get(index);
        float start = range.getStart();
        // Example with start 0.3, min 0.1 and max 0.5: a value of 0.9 becomes 0.8 and 0.35 becomes
        // 0.4. The cap at 1 is applied last and wins over the min length, so start 0.95 ends at 1,
        // which is shorter than the min.
        range.setEnd(Math.min(1f, Math.max(start + minLength, Math.min(value, start + maxLength))));
        updateRanges();
    }

    /**
     * New limits affect only later setEnd calls; existing ranges are not re-clamped.
     */
    public final void setMinLength(float minLength) {
        this.minLength = minLength;
    }

    public final void setMaxLength(float maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * When false, a touch on a range still makes it active but seeks instead of dragging it.
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final int getActiveHandle() {
        return activeHandle;
    }

    public final void setActiveHandle(int index) {
        activeHandle = index;
        invalidate();
    }

    /** Where playback is, 0..1 of the track. */
    public final void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    /** The track view told when the user's drag over the track starts and ends. */
    public final void setListener(AudioTrackView listener) {
        this.listener = listener;
    }

    /** Told the point (0..1) the user seeks to, and a moved range's new start. */
    public final void setOnSeekListener(Function1<? super Float, Unit> listener) {
        onSeekListener = listener;
    }

    public final Uri getSource() {
        return source;
    }

    /** The track whose waveform is drawn; it is read once, then drawn from the cache. */
    public final void setSource(Uri source) {
        this.source = source;
        if (waveformLoad != null) {
            waveformLoad.dispose();
            waveformLoad = null;
        }
        // A source already in the cache draws right away; otherwise the read is started. A failed
        // read stores nothing, so setting the same source again tries once more.
        if (source != null && WaveformCache.get(source) == null) {
            waveformLoad = WaveformCache.load(getContext(), source)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> invalidate(), Throwable::printStackTrace);
        }
        invalidate();
    }

    /** Lays each range's rect over the track from its values. */
    public void updateRanges() {
        for (RangeItem range : ranges) {
            range.getRect().set(toX(range.getStart()), trackRect.top, toX(range.getEnd()), trackRect.bottom);
        }
        // Handles are placed only after every rect is laid, since subclasses place them from the
        // rects.
        updateHandles();
        invalidate();
    }

    /** Places the handles of the ranges; subclasses place theirs after the rects are laid. */
    public void updateHandles() {
    }

    protected final void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(trackRect, radius, radius, backgroundPaint);
    }

    /** One bar per sample, its height the sample's peak, centred on the track. */
    protected final void drawWaveform(Canvas canvas, float[] samples) {
        // Nothing is drawn for no samples, which also avoids an infinite step.
        if (samples.length == 0) {
            return;
        }
        float step = trackRect.width() / samples.length;
        for (int i = 0; i < samples.length; i++) {
            // Peaks above 1 are cut to the full track height.
            float half = trackRect.height() * Math.min(1f, samples[i]) / 2f;
            float left = trackRect.left + step * i;
            // Each bar is 60% of its slot and at least 1 px wide: a 300 px track with 100 samples
            // has 3 px slots holding 1.8 px bars.
            barRect.set(left, trackRect.centerY() - half, left + Math.max(1f, step * 0.6f), trackRect.centerY() + half);
            canvas.drawRect(barRect, wavePaint);
        }
    }

    /** The playback position, a line across the track. */
    protected final void drawForeground(Canvas canvas) {
        float x = toX(progress);
        canvas.drawLine(x, trackRect.top, x, trackRect.bottom, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        updateRanges();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0, so the touch is not consumed and the division below is
        // never reached.
        if (trackRect.width() <= 0f) {
            return false;
        }
        // The value is clamped, so a finger beyond either end maps to 0 or 1.
        float value = clamp((event.getX() - trackRect.left) / trackRect.width());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                dragged = -1;
                // Only x is tested, and later ranges are checked first, so where two rects meet (0
                // to 0.5 and 0.5 to 1) the later range wins.
                int hit = rangeAt(event.getX());
                if (hit >= 0) {
                    activeHandle = hit;
                    if (editable) {
                        dragged = hit;
                        dragOffset = value - ranges.get(hit).getStart();
                    }
                }
                seeking(true);
                // An editable range is not sought on down, only after the drag ends; a touch
                // anywhere else seeks at once.
                if (dragged < 0) {
                    seek(value);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    moveRange(dragged, value - dragOffset);
                } else {
                    seek(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A moved range is heard from its new start.
                if (dragged >= 0) {
                    seek(ranges.get(dragged).getStart());
                    dragged = -1;
                }
                seeking(false);
                return true;
            default:
                // Other actions, such as extra pointers, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveformLoad != null) {
            waveformLoad.dispose();
            waveformLoad = null;
        }
        super.onDetachedFromWindow();
    }

    /** Moves the range to begin at start, at its length and inside the track. */
    private void moveRange(int index, float start) {
        RangeItem range = ranges.get(index);
        float length = range.getLength();
        // The range is kept inside the track at its length: length 0.3 moved to 0.85 stops at 0.7
        // to 1, and a start of -0.1 becomes 0. Other ranges are not considered, so ranges may
        // overlap.
        float begin = Math.max(0f, Math.min(start, 1f - length));
        range.setStart(begin);
        range.setEnd(begin + length);
        updateRanges();
    }

    private int rangeAt(float x) {
        for (int i = ranges.size() - 1; i >= 0; i--) {
            RectF rect = ranges.get(i).getRect();
            if (x >= rect.left && x <= rect.right) {
                return i;
            }
        }
        return -1;
    }

    private void seek(float value) {
        if (onSeekListener != null) {
            onSeekListener.invoke(value);
        }
    }

    private void seeking(boolean seeking) {
        if (listener != null) {
            listener.onSeeking(seeking);
        }
    }

    private float toX(float value) {
        return trackRect.left + trackRect.width() * value;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
