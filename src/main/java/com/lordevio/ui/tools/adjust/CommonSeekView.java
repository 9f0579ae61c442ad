/*
 * Draws a horizontal slider whose fill grows from the left end of the track to the current value,
 * with a round thumb at the fill's right edge. The constructor reads the inactive color, gradient
 * colors and an optional starting value from XML attributes. onMeasure asks for 100dp of width and
 * enough height for the larger of track and thumb. onLayout places the track, copies it into the
 * base class's track rectangle, builds the gradient shader and calls updateThumb. The value is
 * also saved to and restored from a Bundle across instance-state changes.
 */
package com.lordevio.ui.tools.adjust;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class CommonSeekView extends BaseSeekView {
   private final Paint colorPaint;
   private int inactiveColor;
   private final float trackHeight;
   private final float trackRadius;
   private final float thumbSize;
   private final float thumbRadius;
   private final Paint thumbPaint;
   private int[] gradientColors;
   private final Paint gradientPaint;
   private int thumbColor;
   private RectF trackRect;
   private RectF thumbRect;
   private final Paint trackPaint;

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Drawing order matters: the plain track first, then the gradient fill over it, then the
      // thumb circle on top.
      canvas.drawRoundRect(this.trackRect, trackRadius, trackRadius, this.colorPaint);
      canvas.drawRoundRect(this.thumbRect, trackRadius, trackRadius, this.gradientPaint);
      // The circle is centered on the fill's right edge, so at value 0 its center sits on the
      // track's left end.
      canvas.drawCircle(this.thumbRect.right, this.thumbRect.centerY(), thumbRadius, this.thumbPaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int widthSpec = com.lordevio.ui.base.Helpers.dpToPx(100);
      // For example, with no padding, an 8dp track and a 24dp thumb, the wanted height is 24dp.
      int heightSpec = (int) (this.getPaddingTop() + Math.max(this.trackHeight, this.thumbSize) + this.getPaddingBottom());
      // resolveSize keeps the wanted size when unconstrained, shrinks it to an AT_MOST limit, and
      // takes an EXACTLY size as given.
      this.setMeasuredDimension(android.view.View.resolveSize(widthSpec, widthMeasureSpec), android.view.View.resolveSize(heightSpec, heightMeasureSpec));
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Centers the track vertically in the padded area; for example, a 24dp content height and an
      // 8dp track give an offset of (24 - 8) / 2 = 8dp.
      float centralizeOffset = ((float) this.getHeight() - (float) this.getPaddingTop() - (float) this.getPaddingBottom() - this.trackHeight) / 2.0F;
      // The ends are inset by the thumb radius so the thumb circle stays inside the padding at
      // values 0 and 1.
      this.trackRect.left = (float) this.getPaddingLeft() + this.thumbRadius;
      this.trackRect.top = centralizeOffset + (float) this.getPaddingTop();
      this.trackRect.right = (float) this.getWidth() - (float) this.getPaddingRight() - this.thumbRadius;
      this.trackRect.bottom = this.trackRect.top + this.trackHeight;
      this.getTrackRect().set(this.trackRect);
      this.thumbRect.set(this.getTrackRect());
      // The gradient spans the whole track and is clamped, so a partial fill shows only the
      // starting part of the color range.
      this.gradientPaint.setShader(new LinearGradient(this.getTrackRect().left, this.getTrackRect().top, this.getTrackRect().right, this.getTrackRect().bottom, this.gradientColors, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));
      // Must run after the track rectangle is set, because updateThumb derives the fill edge from
      // it.
      this.updateThumb();
   }

   @Override
   public void updateThumb() {
      super.updateThumb();
      // For example, a track starting at x = 12 with width 200 and value 0.25 puts the fill edge
      // at 12 + 200 * 0.25 = 62.
      this.thumbRect.right = this.getTrackRect().left + this.getTrackRect().width() * this.getValue();
   }

   @Override
   protected Parcelable onSaveInstanceState() {
      Bundle bundle = new Bundle();
      // The parent state is nested under its own key so that onRestoreInstanceState can unwrap it.
      bundle.putParcelable("super_state", super.onSaveInstanceState());
      bundle.putFloat("value", this.getValue());
      return bundle;
   }

   @Override
   protected void onRestoreInstanceState(Parcelable state) {
      if (state instanceof Bundle) {
         // Falls back to the current value if the key is absent.
         float value = ((Bundle) state).getFloat("value", this.getValue());
         this.setValue(value);
         super.onRestoreInstanceState(((Bundle) state).getParcelable("super_state"));
      } else {
         super.onRestoreInstanceState(state);
      }
   }

   public CommonSeekView(Context viewContext, AttributeSet attributes) {
      super(viewContext, attributes, 0);
      this.colorPaint = new Paint(1);
      this.trackHeight = com.lordevio.ui.base.Helpers.dpToPx(8.0F);
      this.trackRadius = this.trackHeight / 2.0F;
      this.thumbSize = com.lordevio.ui.base.Helpers.dpToPx(24.0F);
      this.thumbRadius = this.thumbSize / 2.0F;
      this.thumbPaint = new Paint(1);
      this.thumbColor = -1;
      this.gradientPaint = new Paint(1);
      this.trackRect = new RectF();
      this.thumbRect = new RectF();
      this.trackPaint = new Paint(1);
      this.inactiveColor = -7829368;
      this.gradientColors = new int[]{-16776961, -16711681};

      if (attributes != null) {
         TypedArray array = viewContext.getTheme().obtainStyledAttributes(attributes, vivi.video.camera.R.styleable.CommonSeekView, 0, 0);

         try {
            // Styleable indices 0, 1 and 2 hold the inactive color, gradient colors and default
            // progress.
            this.inactiveColor = array.getColor(0, this.inactiveColor);
            this.gradientColors = com.lordevio.ui.base.Helpers.colorArray(array, viewContext, 1, this.gradientColors);
            float defaultProgress = array.getFloat(2, this.getValue());
            // A default outside [0, 1] is ignored, and the value keeps what the base class set.
            if (defaultProgress >= 0.0F && defaultProgress <= 1.0F) {
               this.setValue(defaultProgress);
            }
         } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            array.recycle();
         }
      }

      this.gradientPaint.setStyle(Paint.Style.FILL);
      this.colorPaint.setStyle(Paint.Style.FILL);
      this.colorPaint.setColor(this.inactiveColor);
      this.thumbPaint.setStyle(Paint.Style.FILL);
      this.thumbPaint.setColor(this.thumbColor);
   }
}
