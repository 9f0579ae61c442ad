/*
 * Gives Java screens static entry points into the Kotlin view extensions, so they can show, hide,
 * fade, lock and bind views, plus a media scan for saved files and a builder of clickable link
 * text. Most methods delegate straight to ViewExtensions; fadeOut is implemented here, and hide
 * with a duration goes through it. Several names are aliases of one call: gone, collapse, hide and
 * hideView all set GONE, while conceal sets INVISIBLE and keeps the view's space in the layout.
 */
package com.lordevio.ui.base;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordevio.ui.App;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Program A's view helpers for Java screens (visibility, fades, clicks, links, the watermark) and
 * the media scan that puts a saved file into the gallery.
 */
public final class FileScanner {

    /**
     * Fade length used when bit 1 of a mask asks for the default; it matches the 300 ms default in
     * ViewExtensions.
     */
    private static final long FADE = 300L;

    private FileScanner() {
    }

    /**
     * Lets the gallery and other apps see a file the app wrote.
     */
    public static void scan(File file, Context context) {
        // The application context keeps no screen alive until the scan ends. The null MIME types
        // let the scanner infer the type, and the null callback means nothing is reported back.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void show(View view) {
        ViewExtensions.show(view);
    }

    // Kotlin default-argument shape: bit 1 of mask takes the default fade.
    public static void show(View view, long duration, int mask) {
        ViewExtensions.show(view, duration, mask);
    }

    public static void hide(View view) {
        ViewExtensions.hide(view);
    }

    public static void hide(View view, long duration, int mask) {
        fadeOut(view, duration, mask);
    }

    public static void gone(View view) {
        ViewExtensions.hide(view);
    }

    public static void collapse(View view) {
        ViewExtensions.hide(view);
    }

    public static void conceal(View view) {
        ViewExtensions.invisible(view);
    }

    public static void showView(View view) {
        ViewExtensions.show(view);
    }

    public static void hideView(View view) {
        ViewExtensions.hide(view);
    }

    public static boolean isVisible(View view) {
        return ViewExtensions.isVisible(view);
    }

    public static void fadeIn(View view, long duration, int mask) {
        ViewExtensions.show(view, duration, mask);
    }

    public static void fadeOut(final View view, long duration, int mask) {
        // A null view is ignored, as in ViewExtensions.
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).setDuration((mask & 1) != 0 ? FADE : duration)
                .withEndAction(() -> {
                    // After the fade the view is GONE with its alpha back at 1, so a later plain
                    // show() makes it fully visible again.
                    ViewExtensions.hide(view);
                    view.setAlpha(1f);
                }).start();
    }

    /**
     * Fades the view in over ms milliseconds, for a button that should not be tapped at once.
     */
    public static void reveal(View view, long ms) {
        // Mask 0 means ms is used as given; for example, 1500 fades the view in over 1.5 seconds.
        ViewExtensions.show(view, ms, 0);
    }

    public static void enable(View view) {
        view.setEnabled(true);
    }

    public static void disable(View view) {
        view.setEnabled(false);
    }

    /**
     * A locked view is dimmed and ignores taps until unlocked.
     */
    public static void lockView(View view) {
        view.setEnabled(false);
        // The half alpha is only the visual cue; setEnabled(false) is what stops the taps.
        view.setAlpha(0.5f);
    }

    public static void unlockView(View view) {
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    public static void onClick(View view, final Function0<Unit> action) {
        view.setOnClickListener(v -> action.invoke());
    }

    public static void setIcon(ImageView view, int drawable) {
        view.setImageResource(drawable);
    }

    public static void loadImage(ImageView view, int drawable) {
        view.setImageResource(drawable);
    }

    /**
     * The watermark row shows only while the watermark is on.
     */
    public static void bindWatermark(View watermark) {
        if (App.getInstance().isWatermarkEnabled()) {
            ViewExtensions.show(watermark);
        } else {
            ViewExtensions.hide(watermark);
        }
    }

    /**
     * Shows text with each of links made clickable; a tap gives the link's index in the list.
     */
    public static void setLinks(TextView view, String text, List<String> links, final Function1<Integer, Unit> onLink) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < links.size(); i++) {
            final int index = i;
            // Only the first occurrence of each link text becomes clickable.
            int start = text.indexOf(links.get(i));
            if (start < 0) {
                // A link not found in the text gets no span, but the others keep their list index:
                // with links [a, b] and a missing, a tap on b still reports 1.
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onLink.invoke(index);
                }
            }, start, start + links.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
