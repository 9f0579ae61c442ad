/*
 * Draws four vertical bars inside a square centered horizontally in the view. In READY state each
 * bar grows toward a random target and shrinks back, and every draw posts animationFrame on the
 * main handler 16 ms later; in BUFFERING state the bars are drawn flat at their minimum height and
 * no frame is posted, so the animation stops. An optional background fill comes from
 * setBackgroundColor. Sizes come from dimension resources in the constructor, and the horizontal
 * offset is set in onSizeChanged.
 */
package com.lordevio.ui.audio.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.edit.player.PlayerState;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import vivi.video.camera.R;

public final class WaveMusicView extends View {
    private final Runnable animationFrame;
    private final Paint barPaint;
    /**
     * Per bar: true while the bar is growing toward its target, false while shrinking.
     */
    private final boolean[] barGrowing;
    /**
     * Current bar heights in pixels; all start at 0, so every bar picks a target on the first
     * animated frame.
     */
    private final int[] barHeights;
    /**
     * Per-bar height a growing bar climbs to before turning back.
     */
    private final int[] barTargets;
    /**
     * Upper bound (exclusive) for random targets: the square side minus padding on both sides.
     */
    private int animationHeight;
    private int animationPadding;
    private int animationSide;
    private Paint backgroundPaint;
    /**
     * Pixels a bar grows or shrinks per frame.
     */
    private int barHeightDelta;
    private int barSpace;
    /**
     * Horizontal distance from one bar's left edge to the next: bar width plus spacing.
     */
    private int barStep;
    private int barWidth;
    /**
     * Offset that centers the square in the view width; also used as extra inset from the bottom.
     */
    private int horizontalPadding;
    /**
     * Equal to the bar width, so still bars are square.
     */
    private int minBarHeight;
    private final Random random;
    /**
     * Lower bound for random targets, three times the minimum height.
     */
    private int randomMin;
    private PlayerState state;

    /**
     * Only stores the state; it takes effect on the next draw.
     */
    public final void setState(PlayerState playerState) {
        Intrinsics.checkParameterIsNotNull(playerState, "<set-?>");
        this.state = playerState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // Bars start at padding plus the centering offset and are shifted by barStep each time;
        // e.g. width 6 and space 4 put left edges at +0, +10, +20, +30.
        int left = this.animationPadding + this.horizontalPadding;
        int right = this.animationPadding + this.horizontalPadding + this.barWidth;
        int height = getHeight() - this.animationPadding;
        int padding = this.horizontalPadding;
        int bottom = height - padding;
        int top = bottom - this.minBarHeight;
        // Still bars while buffering (and at the end of a track), animated bars while playing.
        int bar = 0;
        // Both states paint the optional background first; any other state draws nothing here.
        if (this.state == PlayerState.BUFFERING) {
            if (this.backgroundPaint != null) {
                float width = (float) getWidth();
                float height2 = (float) getHeight();
                Paint paint = this.backgroundPaint;
                if (paint != null) {
                    canvas.drawRect(0.0f, 0.0f, width, height2, paint);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            while (bar < 4) {
                canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.barPaint);
                int step = this.barStep;
                left += step;
                right += step;
                bar++;
            }
        } else if (this.state == PlayerState.READY) {
            if (this.backgroundPaint != null) {
                float width2 = (float) getWidth();
                float height3 = (float) getHeight();
                Paint paint2 = this.backgroundPaint;
                if (paint2 != null) {
                    canvas.drawRect(0.0f, 0.0f, width2, height3, paint2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            int index = 0;
            while (index < 4) {
                int[] heights = this.barHeights;
                // A bar at or below the minimum picks a new target in [randomMin, animationHeight)
                // and starts growing; one at or above its target starts shrinking. Heights move by
                // barHeightDelta per frame, so a bar can pass its target or the minimum by up to
                // that step before turning. nextInt needs animationHeight greater than randomMin,
                // e.g. side 60 and padding 6 give 48, width 6 gives 18, so targets range 18 to 47.
                if (heights[index] <= this.minBarHeight) {
                    this.barTargets[index] = this.random.nextInt(this.animationHeight - this.randomMin) + this.randomMin;
                    this.barGrowing[index] = true;
                } else if (heights[index] >= this.barTargets[index]) {
                    this.barGrowing[index] = false;
                }
                if (this.barGrowing[index]) {
                    int[] growing = this.barHeights;
                    growing[index] = growing[index] + this.barHeightDelta;
                } else {
                    int[] shrinking = this.barHeights;
                    shrinking[index] = shrinking[index] - this.barHeightDelta;
                }
                canvas.drawRect((float) left, (float) (bottom - this.barHeights[index]), (float) right, (float) bottom, this.barPaint);
                int step2 = this.barStep;
                left += step2;
                right += step2;
                index++;
            }
            // Schedules the next frame about 16 ms later; detaching removes the pending frame.
            App.getMainHandler().postDelayed(this.animationFrame, 16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.getMainHandler().removeCallbacks(this.animationFrame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 100 and side 60 give an offset of 20; a view narrower than the side gives
        // a negative offset.
        this.horizontalPadding = (w - this.animationSide) / 2;
    }

    @Override
    public void setBackgroundColor(int color) {
        // A new Paint is made on each call; once set, the background is painted in both states,
        // and colour 0 paints a transparent fill.
        this.backgroundPaint = new Paint();
        Paint paint = this.backgroundPaint;
        if (paint != null) {
            paint.setColor(color);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public WaveMusicView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.animationFrame = new WaveAnimator(this);
        this.barPaint = new Paint();
        this.random = new Random();
        this.barHeights = new int[4];
        this.barTargets = new int[4];
        this.barGrowing = new boolean[4];
        // Starts in READY so the bars animate as soon as the view is drawn.
        this.state = PlayerState.READY;
        Resources resources = getResources();
        this.barHeightDelta = resources.getDimensionPixelSize(R.dimen.track_playing_widget_bar_height_delta);
        this.barWidth = resources.getDimensionPixelSize(R.dimen.track_playing_widget_bar_width);
        this.animationPadding = resources.getDimensionPixelSize(R.dimen.track_playing_widget_animation_rect_padding);
        this.barSpace = resources.getDimensionPixelSize(R.dimen.track_playing_widget_bar_space);
        this.animationSide = resources.getDimensionPixelSize(R.dimen.track_playing_widget_animation_rect_side);
        this.minBarHeight = this.barWidth;
        this.animationHeight = this.animationSide - (this.animationPadding * 2);
        this.randomMin = this.minBarHeight * 3;
        this.barStep = this.minBarHeight + this.barSpace;
        // -1 is the ARGB value for opaque white.
        this.barPaint.setColor(-1);
    }
}
