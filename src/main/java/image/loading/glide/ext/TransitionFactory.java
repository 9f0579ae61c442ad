/*
 * Starts the Glide request with a target at the original size that passes the loaded drawable to a
 * Kotlin callback. The request must load a Drawable, as the unchecked cast assumes.
 */
package image.loading.glide.ext;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads a Glide request into a callback rather than into a view.
 */
public final class TransitionFactory {

    private TransitionFactory() {
    }

    @SuppressWarnings("unchecked")
    public static void load(RequestBuilder request, final Function1<Drawable, Unit> onLoaded) {
        ((RequestBuilder<Drawable>) request).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                onLoaded.invoke(resource);
            }

            // When the target is cleared there is nothing held here to release; the callback keeps
            // whatever it was given.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
