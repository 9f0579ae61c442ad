/*
 * Draws a centered slider with a title above it: the fill extends from the track's midpoint toward
 * the current value, a circular thumb marks its end, and the value is printed as a signed offset
 * from the middle. The constructor reads colors, title and starting value, then measures the label
 * font to get textHeight. onMeasure and onLayout use textHeight to stack a text row, spacing, the
 * track, spacing and a second text row. onLayout fills the drawing rectangles, the base class's
 * track and touch rectangles and the gradient shader, then calls updateThumb. onDraw depends on
 * updateThumb having set thumbRect and thumbX.
 */
package com.lordevio.ui.tools.adjust;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import vivi.video.camera.R;

public final class ContrastSeekView extends BaseSeekView {
   private final Paint trackPaint;
   private final float trackHeight;
   private final float trackRadius;
   private final float thumbSize;
   private final Paint gradientPaint;
   private final Paint thumbPaint;
   private int trackColor;
   private int[] gradientColors;
   private int textColor;
   private RectF trackRect;
   private RectF thumbRect;
   private final TextPaint labelPaint;
   private final Paint.FontMetrics fontMetrics;
   private final float spacing;
   private String title;
   private float textHeight;
   private final Paint auxPaint;
   private final RectF titleRect;
   private final RectF valueRect;
   private float thumbX;

   // Value shown as an offset from the center, in the range -50..+50
   private final int getDisplayOffset() {
      // Examples: value 0.73 gives ceil(73) - 50 = 23, value 0.5 gives 0, value 0 gives -50 and
      // value 1 gives 50.
      return (int) (float) Math.ceil(this.getValue() * 100.0F) - 50;
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // This rectangle spans the full padded width and is drawn as the background track. The base
      // class's track rectangle below is inset by half the thumb size, and all value math uses it.
      this.trackRect.left = (float) this.getPaddingLeft();
      this.trackRect.top = (float) this.getPaddingTop() + this.textHeight + this.spacing;
      this.trackRect.right = (float) this.getWidth() - (float) this.getPaddingRight();
      this.trackRect.bottom = (float) this.getHeight() - this.spacing - this.textHeight - (float) this.getPaddingBottom();
      this.getTrackRect().left = (float) this.getPaddingLeft() + this.thumbSize / 2.0F;
      this.getTrackRect().top = (float) this.getPaddingTop() + this.textHeight + this.spacing;
      this.getTrackRect().right = (float) this.getWidth() - this.thumbSize / 2.0F - (float) this.getPaddingRight();
      this.getTrackRect().bottom = (float) this.getHeight() - this.spacing - this.textHeight - (float) this.getPaddingBottom();
      this.thumbRect.set(this.getTrackRect());
      // Starting position only; updateThumb at the end of this method overwrites it.
      this.thumbX = this.trackRect.centerX();
      this.titleRect.left = (float) this.getPaddingLeft();
      this.titleRect.top = (float) this.getPaddingTop();
      this.titleRect.right = (float) this.getWidth() - (float) this.getPaddingRight();
      this.titleRect.bottom = this.titleRect.top + this.textHeight;
      this.valueRect.left = (float) this.getPaddingLeft();
      this.valueRect.top = (float) this.getPaddingTop();
      this.valueRect.right = (float) this.getWidth() - (float) this.getPaddingRight();
      // Shares the title's row, so the left-aligned title and the centered value text sit on the
      // same line.
      this.valueRect.bottom = this.titleRect.top + this.textHeight;
      // Only the vertical extent of the touch area is set here, widened by half a text height
      // above and below the track.
      this.getTouchRect().top = this.getTrackRect().top - this.textHeight / 2.0F;
      this.getTouchRect().bottom = this.getTrackRect().bottom + this.textHeight / 2.0F;
      this.gradientPaint.setShader(new LinearGradient(this.getTrackRect().left, this.getTrackRect().top, this.getTrackRect().right, this.getTrackRect().bottom, this.gradientColors, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));
      this.updateThumb();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawRoundRect(this.trackRect, trackRadius, trackRadius, this.trackPaint);
      canvas.drawRoundRect(this.thumbRect, trackRadius, trackRadius, this.gradientPaint);
      // A radius of 2 * trackRadius equals trackHeight, so the thumb's diameter is twice the
      // track's height.
      canvas.drawCircle(thumbX, this.thumbRect.centerY(), 2 * trackRadius, this.thumbPaint);
      float topOffset = Math.abs(fontMetrics.ascent);
      float bottomOffset = Math.abs(fontMetrics.descent);
      // Moves the baseline so the glyphs are centered on the row; for example, ascent -12 and
      // descent 3 give (12 - 3) / 2 = 4.5 below the row's center.
      float yOffset = (topOffset - bottomOffset) / 2.0F;
      float y = this.titleRect.centerY() + yOffset;
      this.labelPaint.setTextAlign(Paint.Align.LEFT);
      canvas.drawText(this.title, this.titleRect.left, y, this.labelPaint);
      topOffset = Math.abs(fontMetrics.ascent);
      bottomOffset = Math.abs(fontMetrics.descent);
      yOffset = (topOffset - bottomOffset) / 2.0F;
      y = this.valueRect.centerY() + yOffset;
      this.labelPaint.setTextAlign(Paint.Align.CENTER);
      // Only positive offsets get an explicit "+"; negative numbers already carry "-", and zero
      // prints as "0".
      String title = this.getDisplayOffset() > 0 ? "+" + this.getDisplayOffset() : String.valueOf(getDisplayOffset());
      canvas.drawText(title, this.valueRect.centerX(), y, this.labelPaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int widthSpec = com.lordevio.ui.base.Helpers.dpToPx(100);
      // Sums to padding, two text rows, two spacings and the track height, which matches the rows
      // laid out in onLayout.
      int heightSpec = (int) ((float) this.getPaddingTop() + this.textHeight + this.spacing + this.trackHeight + this.spacing + this.textHeight + (float) this.getPaddingBottom());
      this.setMeasuredDimension(android.view.View.resolveSize(widthSpec, widthMeasureSpec), android.view.View.resolveSize(heightSpec, heightMeasureSpec));
   }

   @Override
   public void updateThumb() {
      super.updateThumb();
      // The filled part grows from the center toward the current value
      float offset = (float) Math.abs(this.getValue() - (double) 0.5F);
      float width = this.getTrackRect().width() * offset;
      // Values above 0.5 extend the fill to the right of center. Otherwise it extends to the left,
      // and at exactly 0.5 the width is 0, leaving a thumb-sized fill around the center.
      if (this.getValue() > (double) 0.5F) {
         this.thumbRect.left = this.getTrackRect().centerX() - this.thumbSize / 2.0F;
         this.thumbRect.right = this.getTrackRect().centerX() + width + this.thumbSize / 2.0F;
         // Since thumbSize equals 2 * trackRadius, this lands exactly at center + width. For
         // example, a 300-wide track at value 0.8 gives offset 0.3, width 90, and a thumb at
         // centerX + 90.
         this.thumbX = this.thumbRect.right - this.trackRadius;
      } else {
         this.thumbRect.left = this.getTrackRect().centerX() - width - this.thumbSize / 2.0F;
         this.thumbRect.right = this.getTrackRect().centerX() + this.thumbSize / (float) 2;
         // The mirror case: the thumb center lands at center - width, so value 0.2 on a 300-wide
         // track puts it 90 left of center.
         this.thumbX = this.thumbRect.left + this.trackRadius;
      }

   }

   @Override
   protected Parcelable onSaveInstanceState() {
      Bundle bundle = new Bundle();
      bundle.putParcelable("super_state", super.onSaveInstanceState());
      bundle.putFloat("value", this.getValue());
      return bundle;
   }

   @Override
   protected void onRestoreInstanceState(Parcelable state) {
      if (state instanceof Bundle) {
         // Restores the value before handing the nested parent state to super; a missing key keeps
         // the current value.
         this.setValue(((Bundle) state).getFloat("value", this.getValue()));
         super.onRestoreInstanceState(((Bundle) state).getParcelable("super_state"));
      } else {
         super.onRestoreInstanceState(state);
      }
   }

   public ContrastSeekView(Context viewContext, AttributeSet attributes) {
      super(viewContext, attributes, 0);
      this.trackPaint = new Paint(1);
      this.trackHeight = com.lordevio.ui.base.Helpers.dpToPx(11.0F);
      this.trackRadius = this.trackHeight / 2.0F;
      // Keeping thumbSize equal to trackHeight is what makes thumbX in updateThumb fall exactly on
      // the value position.
      this.thumbSize = this.trackHeight;
      this.gradientPaint = new Paint(1);
      this.thumbPaint = new Paint(1);
      this.trackColor = -7829368;
      this.gradientColors = new int[]{-16776961, -16711681};
      this.textColor = -7829368;
      this.trackRect = new RectF();
      this.thumbRect = new RectF();
      this.labelPaint = new TextPaint(1);
      this.fontMetrics = new Paint.FontMetrics();
      this.title = "";
      this.titleRect = new RectF();
      this.valueRect = new RectF();
      this.spacing = com.lordevio.ui.base.Helpers.dpToPx(10.0F);
      this.auxPaint = new Paint(1);
      if (attributes != null) {
         TypedArray array = viewContext.getTheme().obtainStyledAttributes(attributes, R.styleable.ContrastSeekView, 0, 0);

         try {
            this.trackColor = array.getColor(0, this.trackColor);
            this.textColor = array.getColor(3, this.textColor);
            this.gradientColors = com.lordevio.ui.base.Helpers.colorArray(array, viewContext, 1, this.gradientColors);
            String titleValue = array.getString(2);
            // A missing title attribute keeps the empty default, so drawText and getTextBounds
            // never receive null.
            this.title = titleValue == null ? this.title : titleValue;
            float defaultProgress = array.getFloat(4, this.getValue());
            // A default outside [0, 1] is ignored.
            if (defaultProgress >= 0.0F && defaultProgress <= 1.0F) {
               this.setValue(defaultProgress);
            }
         } finally {
            array.recycle();
         }
      }

      this.gradientPaint.setStyle(Paint.Style.FILL);
      this.trackPaint.setStyle(Paint.Style.FILL);
      this.trackPaint.setColor(this.trackColor);
      this.thumbPaint.setStyle(Paint.Style.FILL);
      this.thumbPaint.setColor(-1);
      this.labelPaint.setStyle(Paint.Style.FILL);
      this.labelPaint.setColor(this.textColor);
      this.labelPaint.setTextSize(com.lordevio.ui.base.Helpers.spToPx(13.0F));
      this.labelPaint.setTextAlign(Paint.Align.LEFT);
      this.labelPaint.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.roboto_medium));
      // Filled once here and reused by onDraw to center text, so the font and size must be set
      // before this call.
      this.labelPaint.getFontMetrics(this.fontMetrics);
      Rect bounds = new Rect();
      String text = this.title;
      this.labelPaint.getTextBounds(text, 0, text.length(), bounds);
      // ascent is negative, so this difference is the full line height from the top of the glyphs
      // to the bottom of descenders.
      this.textHeight = this.fontMetrics.descent - this.fontMetrics.ascent;
   }
}
