/*
 * Wraps a bitmap-taking function as one of two actions on a CollageImageView, picked by id. In
 * setCell the id-1 instance goes to the image loader and the id-0 instance is stored as the view's
 * onBitmapLoaded. A finished load therefore runs case 1, which looks up the stored id-0 callback,
 * and case 0 then stores the bitmap and refreshes the view.
 */
package com.lordevio.ui.collage.widget.preview;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// id 0 stores the loaded bitmap in the view, id 1 forwards it to the view's listener
public final class BitmapCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final int id;
    public final Object target;

    public BitmapCallback(int i, Object obj) {
        // Kotlin Lambda arity: this function takes exactly one argument.
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(Bitmap obj) {
        switch (this.id) {
            case 0:
                Bitmap it = (Bitmap) obj;
                // Case 0 requires a non-null bitmap and throws if given null; case 1 filters nulls
                // before it gets here.
                Intrinsics.checkParameterIsNotNull(it, "it");
                CollageImageView.setBitmap((CollageImageView) this.target, it);
                // Refreshes after storing, so offsets are re-clamped against the new bitmap's size
                // before the redraw.
                CollageImageView.refresh((CollageImageView) this.target);
                return Unit.INSTANCE;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                Function1<Bitmap, Unit> onBitmapLoaded = ((CollageImageView) this.target).getOnBitmapLoaded();
                // Drops the result when the bitmap is null or the view has no callback, for
                // example after setCell(null) cleared it.
                if (onBitmapLoaded != null && bitmap != null) {
                    Intrinsics.checkExpressionValueIsNotNull(bitmap, "it");
                    onBitmapLoaded.invoke(bitmap);
                }
                return Unit.INSTANCE;
            default:
                // Any id other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
