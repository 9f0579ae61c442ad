/*
 * Lets LinkMovementMethod handle every event except a lifting finger. On ACTION_UP it finds the
 * character under the touch and, if a clickable span covers it, opens the bundled policy page
 * instead of running the span.
 */
package com.lordevio.ui.dialog.privacy;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lordevio.ui.policy.DocumentsActivity;

/**
 * A tap on the policy link of the privacy dialog opens the policy document in the app instead of
 * following the link's placeholder href.
 */
final class PrivacyLinkMovementMethod extends LinkMovementMethod {
    private final PrivacyDialog dialog;

    PrivacyLinkMovementMethod(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        Layout layout = widget.getLayout();
        // Turns the touch point into layout coordinates by removing padding and adding scroll, so
        // it matches the text layout's lines. Example: x 120 with padding 16 and scroll 0 gives
        // 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // A tap with no span under it, or a dialog without a context, goes to the default
        // handling.
        if (buffer.getSpans(offset, offset, ClickableSpan.class).length == 0 || dialog.getContext() == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Any clickable span in the text opens this same page.
        DocumentsActivity.start(dialog.getContext(), "file:///android_asset/docs/policy.html");
        return true;
    }
}
