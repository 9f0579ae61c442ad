/*
 * Banner view that inflates its own layout into itself, then loads a crown drawable into the crown
 * image through Glide with a centre-crop transform. All of this happens in the constructor, and
 * the class exposes nothing else.
 */
package com.lordevio.ui.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class BannerProView extends ConstraintLayout {
    /**
     * Lazily created map from view id to child view, so that the same id is not searched again.
     */
    private HashMap viewCache;

    public BannerProView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        context.getResources().getDimensionPixelSize(R.dimen.button_fill_height);
        View.inflate(context, R.layout.v2_layout_banner_pro, this);
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop());
        Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTransform(CenterCrop())");
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(R.drawable.v2_crown_transparent).apply(options);
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // On a cache miss the view is found with findViewById and the result is stored under its
        // id.
        View view = (View) viewCache.get(R.id.crown);
        if (view == null) {
            view = findViewById(R.id.crown);
            viewCache.put(R.id.crown, view);
        }
        // The cast requires the crown view in the inflated layout to be an ImageView.
        requestBuilder.into((ImageView) view);
    }
}
