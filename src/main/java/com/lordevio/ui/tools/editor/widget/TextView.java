/*
 * Displays a text overlay bound to a TextProperty and uses the same write-back scheme as
 * StickerView. setTextProperty pushes the property's transform, text and style onto the view
 * through overridden setters. Each setter copies its value into the property before applying it.
 * onDraw paints the style's fill color through BackgroundTextPaint under the text, but only while
 * a property is bound.
 */
package com.lordevio.ui.tools.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lordevio.ui.edit.player.property.MoveProperty;
import com.lordevio.ui.edit.player.property.TextProperty;
import editor.video.motion.fast.slow.view.widget.editor.text.BackgroundTextPaint;

import com.lordevio.ui.base.ViewExtensions;

public final class TextView
        extends AppCompatTextView
        implements Propertable {
    private TextProperty textProperty;
    private final BackgroundTextPaint renderer;

    public TextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Context localContext = getContext();
        renderer = new BackgroundTextPaint(localContext);
    }

    @Override
    public MoveProperty<?> getMoveProperty() {
        return textProperty;
    }

    @Override
    public String getName() {
        // Returns the property id, or the literal "null" when nothing is bound or the id is null.
        String str;
        if (textProperty != null) {
            if (textProperty.getId() != null) {
                return textProperty.getId();
            }
        }
        str = "null";
        return str;
    }

    @Override
    public void setMoveProperty(MoveProperty<?> paramMoveProperty) {
        // A non-TextProperty argument, or null, unbinds the view.
        if (!(paramMoveProperty instanceof TextProperty)) {
            paramMoveProperty = null;
        }
        setTextProperty((TextProperty) paramMoveProperty);
    }

    public final TextProperty getTextProperty() {
        return textProperty;
    }

    public final void setTextProperty(TextProperty property) {
        // The property is assigned before the setters run, so their write-back targets this
        // property and each value is written back unchanged.
        textProperty = property;
        if (textProperty != null) {
            setTranslationX(property.getPosX());
            setTranslationY(property.getPosY());
            // Pivot takes the scale values, and scale takes alpha and shear, the inverse of the
            // mapping in the setter overrides below.
            setPivotX(property.getScaleX());
            setPivotY(property.getScaleY());
            setScaleX(property.getAlpha());
            setScaleY(property.getShear());
            // Unlike StickerView, rotation goes through setRotation and turns the whole view.
            setRotation(property.getRotation());
            setText(property.getText());
            // The text color comes from the style's alt color; the fill color is drawn in onDraw.
            setTextColor(property.getStyle().getAltColor());
            ViewExtensions.setFont(this, property.getStyle().getFont());
            // Alignment 2 gives start, 3 gives end and 4 gives centre; other values keep the
            // previous gravity.
            int i = property.getStyle().getAlignment();
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        setGravity(Gravity.CENTER);
                    }
                } else {
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            } else {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }
        // With a null property the view keeps its previous transforms, text and style, but onDraw
        // stops painting the fill.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextProperty localTextProperty = textProperty;
        // The fill is drawn before super.onDraw so the text is painted over it.
        if (localTextProperty != null) {
            renderer.draw(canvas, this, localTextProperty.getStyle().getFillColor());
        }
        super.onDraw(canvas);
    }

    /**
     * Each override copies the value into the bound property, if there is one, then applies it to
     * the view: pivot maps to scale, and scale maps to alpha and shear.
     */
    @Override
    public void setPivotX(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setScaleX(paramFloat);
        }
        super.setPivotX(paramFloat);
    }

    @Override
    public void setPivotY(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setScaleY(paramFloat);
        }
        super.setPivotY(paramFloat);
    }

    @Override
    public void setRotation(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setRotation(paramFloat);
        }
        // The whole view rotates, so the fill rotates with the text.
        super.setRotation(paramFloat);
    }

    @Override
    public void setScaleX(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setAlpha(paramFloat);
        }
        super.setScaleX(paramFloat);
    }

    @Override
    public void setScaleY(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setShear(paramFloat);
        }
        super.setScaleY(paramFloat);
    }

    @Override
    public void setTranslationX(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setPosX(paramFloat);
        }
        super.setTranslationX(paramFloat);
    }

    @Override
    public void setTranslationY(float paramFloat) {
        MoveProperty localMoveProperty = textProperty;
        if (localMoveProperty != null) {
            localMoveProperty.setPosY(paramFloat);
        }
        super.setTranslationY(paramFloat);
    }
}
