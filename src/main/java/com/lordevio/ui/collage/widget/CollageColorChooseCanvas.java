/*
 * Draws a horizontal rounded-rectangle color gradient and lets callers read back the color at a
 * fractional position along it. onLayout builds the gradient shader and the bounds from the
 * current size, then invalidates. The next onDraw paints the bar and, on its first pass, paints
 * the same bar into an off-screen bitmap. getColorAt samples that bitmap, so it returns gradient
 * colors only after the first draw.
 */
package com.lordevio.ui.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


public final class CollageColorChooseCanvas extends AppCompatImageView
{
    private final float cornerRadius;
    public Paint paint;
    private RectF bounds;
    private boolean drawn;
    private Bitmap cache;
    /**
     * colors and positions pair index by index as the eleven gradient stops, with positions rising
     * from 0 to 1. Both arrays are public and are read again on every layout.
     */
    public int[] colors;
    public float[] positions;

    public CollageColorChooseCanvas(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        cornerRadius = com.lordevio.ui.base.Helpers.dpToPx(8.0f);
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        colors = new int[11];
        positions = new float[11];
        colors[10] = Color.parseColor("#FFFFFF");
        colors[9] = Color.parseColor("#FE4304");
        colors[8] = Color.parseColor("#FD7407");
        colors[7] = Color.parseColor("#FBED0F");
        colors[6] = Color.parseColor("#48F916");
        colors[5] = Color.parseColor("#37F96D");
        colors[4] = Color.parseColor("#20FADB");
        colors[3] = Color.parseColor("#787CFA");
        colors[2] = Color.parseColor("#AC92BE");
        colors[1] = Color.parseColor("#FF4A4A");
        colors[0] = Color.parseColor("#181818");
        positions[0] = 0.0f;
        positions[1] = 0.07f;
        positions[2] = 0.13f;
        positions[3] = 0.29f;
        positions[4] = 0.41f;
        positions[5] = 0.47f;
        positions[6] = 0.55f;
        positions[7] = 0.67f;
        positions[8] = 0.78f;
        positions[9] = 0.85f;
        positions[10] = 1.0f;
    }

    /**
     * Maps progress to an x pixel as width times progress, truncated, and samples the cached
     * bitmap on its middle row. It returns opaque black (-16777216) when there is no cache or x is
     * 0, and white (-1) when x reaches the bitmap width. For example, a 400 px view at 0.5 reads
     * pixel (200, height/2), while 1.0 gives x = 400 and so white.
     */
    public final int getColorAt(float progress) {
        int color = -16777216;
        if (cache != null && (int)(getWidth() * progress) != 0) {
            if ((int)(getWidth() * progress) < cache.getWidth()) {
                final Bitmap cache = this.cache;
                if (cache == null) {
                    throw new NullPointerException();
                }
                final int width = (int)(getWidth() * progress);
                final Bitmap cache2 = this.cache;
                if (cache2 == null) {
                    throw new NullPointerException();
                }
                color = cache.getPixel(width, cache2.getHeight() / 2);
            } else {
                color = -1;
            }
        }
        return color;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (bounds != null) {
            final RectF bounds = this.bounds;
            if (bounds == null) {
                throw new NullPointerException();
            }
            final float cornerRadius = this.cornerRadius;
            final Paint paint = this.paint;
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            // The drawn flag makes sure the cache bitmap is created and painted only once, sized
            // to the view at that first draw.
            if (!drawn) {
                drawn = true;
                final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                cache = bitmap;
                if (bitmap != null) {
                    // keeps a copy of the gradient so colors can be read back by position
                    final Canvas canvas2 = new Canvas(cache);
                    final RectF bounds2 = this.bounds;
                    if (bounds2 == null) {
                        throw new NullPointerException();
                    }
                    final float cornerRadius2 = this.cornerRadius;
                    final Paint paint2 = this.paint;
                    canvas2.drawRoundRect(bounds2, cornerRadius2, cornerRadius2, paint2);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final float gradientWidth = (float)getWidth();
        final int[] colors = this.colors;
        final float[] positions = this.positions;
        // The shader spans x from 0 to the view width, so positions 0 to 1 cover the bar exactly.
        // MIRROR tiling only matters outside that range.
        final LinearGradient shader = new LinearGradient(0.0f, 0.0f, gradientWidth, 0.0f, colors, positions, Shader.TileMode.MIRROR);
        final float width = (float)getWidth();
        final float height = (float)getHeight();
        this.bounds = new RectF(0.0f, 0.0f, width, height);
        final Paint paint = this.paint;
        paint.setShader(shader);
        this.invalidate();
    }
}
