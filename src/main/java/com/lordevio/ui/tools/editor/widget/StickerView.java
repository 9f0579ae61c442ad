/*
 * Displays one sticker image bound to a StickerProperty and keeps that property in step with the
 * view. bindProperty stores the property, pushes its position, pivot, scale, flip and rotation
 * onto the view, and loads the image with Glide. Each overridden setter writes its value into the
 * property before applying it, so later moves of the view update the property too. Clicks toggle a
 * horizontal mirror of the image, and children are found through an id cache.
 */
package com.lordevio.ui.tools.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordevio.ui.edit.player.property.MoveProperty;
import com.lordevio.ui.edit.player.property.StickerProperty;
import com.lordevio.ui.tools.editor.DragListener;

import java.util.HashMap;

import vivi.video.camera.R;

public final class StickerView
        extends FrameLayout
        implements DragListener, Propertable {
    private StickerProperty property;
    /**
     * Maps Integer ids to child views; it is created on the first lookup.
     */
    private HashMap viewCache;

    public StickerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
    }

    /**
     * A miss calls findViewById and stores the result, null included.
     */
    public View _$_findCachedViewById(int paramInt) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View localView = (View) viewCache.get(Integer.valueOf(paramInt));
        if (localView == null) {
            localView = findViewById(paramInt);
            viewCache.put(Integer.valueOf(paramInt), localView);
        }
        return localView;
    }

    public final void bindProperty(StickerProperty paramStickerProperty) {
        // The property is stored before the setters run, so each setter below writes its value
        // back into this same property. The values round-trip unchanged: posX 40 goes to
        // setTranslationX(40) and back to setPosX(40).
        property = paramStickerProperty;
        ImageView localImageView;
        if (paramStickerProperty != null) {
            setTranslationX(paramStickerProperty.getPosX());
            setTranslationY(paramStickerProperty.getPosY());
            // Pivot takes the property's scale values, and view scale takes alpha and shear,
            // matching the reverse mapping in the setter overrides.
            setPivotX(paramStickerProperty.getScaleX());
            setPivotY(paramStickerProperty.getScaleY());
            setScaleX(paramStickerProperty.getAlpha());
            setScaleY(paramStickerProperty.getShear());
            if (paramStickerProperty.isFlipped()) {
                localImageView = (ImageView) _$_findCachedViewById(R.id.image);
                localImageView.setScaleX(-1.0F);
            } else {
                localImageView = (ImageView) _$_findCachedViewById(R.id.image);
                localImageView.setScaleX(1.0F);
            }
            // Rotation is applied to the image directly rather than through setRotation, so the
            // property's rotation is not written back here.
            localImageView = (ImageView) _$_findCachedViewById(R.id.image);
            localImageView.setRotation(paramStickerProperty.getRotation());
            // The image source comes from the property's key; Glide loads it asynchronously into
            // the image child.
            Glide.with(this).load(paramStickerProperty.getKey().getSource()).into((ImageView) _$_findCachedViewById(R.id.image));
        }
        // With a null property nothing is reset, so the view keeps its previous transforms.
        invalidate();
    }

    @Override
    public MoveProperty<?> getMoveProperty() {
        return property;
    }

    @Override
    public String getName() {
        // Returns the property id, or the literal text "null" when no property or id is set.
        String str;
        if (property != null) {
            if (property.getId() != null) {
                return property.getId();
            }
        }
        str = "null";
        return str;
    }

    @Override
    public void setMoveProperty(MoveProperty<?> paramMoveProperty) {
        // Any other MoveProperty type, or null, unbinds the view.
        if (!(paramMoveProperty instanceof StickerProperty)) {
            paramMoveProperty = null;
        }
        bindProperty((StickerProperty) paramMoveProperty);
    }

    @Override
    public void onClick(View paramView) {
        // The flip state lives in the property; the mirror is a scaleX of -1 on the image only,
        // not on the frame.
        StickerProperty localStickerProperty = property;
        if (localStickerProperty != null) {
            localStickerProperty.setFlipped(!localStickerProperty.isFlipped());
            ImageView localImageView;
            if (localStickerProperty.isFlipped()) {
                localImageView = (ImageView) _$_findCachedViewById(R.id.image);
                localImageView.setScaleX(-1.0F);
            } else {
                localImageView = (ImageView) _$_findCachedViewById(R.id.image);
                localImageView.setScaleX(1.0F);
            }
        }
    }

    /**
     * Long presses have no effect on a sticker.
     */
    @Override
    public void onLongClick(View paramView) {
    }

    /**
     * Each override below copies the value into the bound property, if there is one, then applies
     * it to the view; pivot X is stored as the property's scaleX.
     */
    @Override
    public void setPivotX(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            localMoveProperty.setScaleX(paramFloat);
        }
        super.setPivotX(paramFloat);
    }

    @Override
    public void setPivotY(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            localMoveProperty.setScaleY(paramFloat);
        }
        super.setPivotY(paramFloat);
    }

    @Override
    public void setRotation(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            localMoveProperty.setRotation(paramFloat);
        }
        // only the image is rotated, the frame itself stays upright
        ImageView localImageView = (ImageView) _$_findCachedViewById(R.id.image);
        localImageView.setRotation(paramFloat);
    }

    @Override
    public void setScaleX(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            // View scaleX is stored as the property's alpha.
            localMoveProperty.setAlpha(paramFloat);
        }
        super.setScaleX(paramFloat);
    }

    @Override
    public void setScaleY(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            // View scaleY is stored as the property's shear.
            localMoveProperty.setShear(paramFloat);
        }
        super.setScaleY(paramFloat);
    }

    @Override
    public void setTranslationX(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            localMoveProperty.setPosX(paramFloat);
        }
        super.setTranslationX(paramFloat);
    }

    @Override
    public void setTranslationY(float paramFloat) {
        MoveProperty localMoveProperty = property;
        if (localMoveProperty != null) {
            localMoveProperty.setPosY(paramFloat);
        }
        super.setTranslationY(paramFloat);
    }
}
