/*
 * Round button view that draws a filled circle with an optional icon inside a white ripple, sized
 * 36 dp plus padding. The constructor reads tints and the icon from XML, then updateBackground
 * assembles the layered background; setIcon swaps the icon and rebuilds it. The circle takes only
 * the background tint's default color, so it does not change by state.
 */
package com.lordevio.ui.common.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lordevio.ui.base.Helpers;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CircleActionButton extends View {

  private Drawable icon;
  private Drawable circleDrawable;
  private Drawable rippleDrawable;
  private ColorStateList backgroundTint;
  private ColorStateList iconTint;
  private ColorStateList rippleColor;

  public CircleActionButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Drawable drawable = null;
    if (attrs != null) {
      int[] attrIds = R.styleable.CircleActionButton;
      TypedArray ta = context.getTheme()
          .obtainStyledAttributes(attrs, attrIds, 0, 0);
      try {
        int backgroundRes;
        ColorStateList backgroundList;
        // Index 0 is the background tint, resolved through AppCompatResources when it has a
        // resource id, falling back to the TypedArray's own reading when there is no id or that
        // lookup yields nothing.
        if (!ta.hasValue(0) || (backgroundRes = ta.getResourceId(0, 0)) == 0
            || (backgroundList = AppCompatResources.getColorStateList(context, backgroundRes)) == null) {
          backgroundList = ta.getColorStateList(0);
        }
        backgroundTint = backgroundList;
        int iconRes;
        ColorStateList iconList;
        // Same lookup for index 1, the icon tint, and below for index 3, the ripple color.
        if (!ta.hasValue(1) || (iconRes = ta.getResourceId(1, 0)) == 0
            || (iconList = AppCompatResources.getColorStateList(context, iconRes)) == null) {
          iconList = ta.getColorStateList(1);
        }
        iconTint = iconList;
        int rippleRes;
        ColorStateList rippleList;
        if (!ta.hasValue(3) || (rippleRes = ta.getResourceId(3, 0)) == 0
            || (rippleList = AppCompatResources.getColorStateList(context, rippleRes)) == null) {
          rippleList = ta.getColorStateList(3);
        }
        rippleColor = rippleList;
        // Index 2 is the icon drawable; without it the icon stays null and only the circle is
        // drawn.
        if (ta.hasValue(2)) {
          int iconDrawableRes = ta.getResourceId(2, 0);
          if (iconDrawableRes != 0) {
            Drawable loaded = AppCompatResources.getDrawable(context, iconDrawableRes);
            if (loaded != null) {
              drawable = loaded;
            }
          }
        }
        icon = drawable;
      } finally {
        ta.recycle();
      }
    }
    Drawable iconDrawable = icon;
    if (iconDrawable != null) {
      iconDrawable.setTintList(iconTint);
    }
    Drawable circle = circleDrawable;
    if (circle != null) {
      circle.setTintList(backgroundTint);
    }
    updateBackground();
  }

  private static final int SIZE = Helpers.dpToPx(36);

  @Override
  protected void onMeasure(int i, int i2) {
    // Asks for SIZE plus padding on each axis, e.g. if SIZE is 72 px with 8 px padding per side it
    // wants 88 px; an EXACTLY spec overrides this and an AT_MOST spec caps it.
    setMeasuredDimension(resolveSizeAndState(getPaddingRight() + getPaddingLeft() + SIZE, i, 1),
        resolveSizeAndState(getPaddingBottom() + getPaddingTop() + SIZE, i2, 1));
  }

  private final void updateBackground() {
    if (iconTint != null) {
      Drawable drawable = icon;
      if (drawable != null) {
        DrawableCompat.wrap(drawable).setTintList(iconTint);
      }
    }
    OvalShape ovalShape = new OvalShape();
    ShapeDrawable mask = new ShapeDrawable(ovalShape);
    Paint paint = mask.getPaint();
    Intrinsics.checkExpressionValueIsNotNull(paint, "paint");
    // -1 is opaque white; the mask only bounds the ripple to the oval, so its color is not drawn.
    paint.setColor(-1);
    ShapeDrawable circleShape = new ShapeDrawable(ovalShape);
    Paint circlePaint = circleShape.getPaint();
    Intrinsics.checkExpressionValueIsNotNull(circlePaint, "paint");
    int color;
    ColorStateList tint = backgroundTint;
    // No background tint leaves the circle color 0, fully transparent, so only the icon and ripple
    // show.
    if (tint != null) {
      color = tint.getDefaultColor();
    } else {
      color = 0;
    }
    circlePaint.setColor(color);

    circleDrawable = circleShape;
    LayerDrawable layerDrawable;
    // The circle is layered under the icon; the ripple paints white over this content, clipped by
    // the oval mask.
    if (icon == null) {
      layerDrawable = new LayerDrawable(new Drawable[]{circleDrawable});
    } else {
      layerDrawable = new LayerDrawable(new Drawable[]{circleDrawable, icon});
    }
    LayerDrawable pressedDrawable = layerDrawable;
    ColorStateList withColor = ColorStateList.valueOf(-1);
    rippleDrawable = new RippleDrawable(withColor, (Drawable) pressedDrawable, (Drawable) mask);
    setBackground(rippleDrawable);
  }

  public final void setIcon(int i) {
    // The new icon is not tinted here; updateBackground applies iconTint to it when a tint is set.
    icon = AppCompatResources.getDrawable(getContext(), i);
    updateBackground();
  }
}
