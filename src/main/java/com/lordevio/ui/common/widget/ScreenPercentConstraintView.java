/*
 * ConstraintLayout that can size itself as a fraction of the display width and height, capped by
 * optional maximums. The constructor reads the display size once and takes the fractions and caps
 * from XML attributes. onMeasure turns them into exact measure specs before normal measurement
 * runs.
 */
package com.lordevio.ui.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import vivi.video.camera.R;

import kotlin.jvm.internal.Intrinsics;

public class ScreenPercentConstraintView extends ConstraintLayout {

    /**
     * A value of -1 marks an unset fraction, and the parent's measure spec is then used unchanged.
     */
    private float widthPercent = -1f;
    private float heightPercent = -1f;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * Display size in pixels, read once at construction, so it does not follow later changes to
     * the display.
     */
    private final int screenWidth;
    private final int screenHeight;

    public ScreenPercentConstraintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenPercentConstraintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        screenWidth = com.lordevio.ui.base.Helpers.screenWidth(context);
        Intrinsics.checkParameterIsNotNull(context, "$this$displayHeight");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        screenHeight = resources.getDisplayMetrics().heightPixels;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScreenPercentConstraintView, defStyleAttr, 0);
            try {
                widthPercent = a.getFloat(1, widthPercent);
                heightPercent = a.getFloat(0, heightPercent);

                // Attribute indices 7 and 8 come from the R.styleable.ScreenPercentConstraintView
                // array; when no maximum is given, MAX_VALUE leaves the size uncapped.
                maxWidth = a.getDimensionPixelOffset(7, maxWidth);
                maxHeight = a.getDimensionPixelOffset(8, maxHeight);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // Example: screenWidth 1080 with widthPercent 0.5 gives 540, which is then capped by
        // maxWidth. The product is truncated toward zero, and because the spec becomes EXACTLY,
        // the parent's own limit no longer applies.
        if (widthPercent != -1f) {
            width = View.MeasureSpec.makeMeasureSpec(
                    Math.min((int) (screenWidth * widthPercent), maxWidth), View.MeasureSpec.EXACTLY);
        }
        // Height follows the same rule, using the display's heightPixels.
        if (heightPercent != -1f) {
            height = View.MeasureSpec.makeMeasureSpec(
                    Math.min((int) (screenHeight * heightPercent), maxHeight), View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(width, height);
    }

}
