/*
 * Shows the privacy notice as a dialog that can't be closed by touching outside it or by pressing
 * keys. It turns the policy name inside the popup text into a link and renders that text as HTML.
 * Link taps go to PrivacyLinkMovementMethod and accept taps go to AcceptClickListener, and both
 * are given this fragment.
 */
package com.lordevio.ui.dialog.privacy;

import androidx.core.text.HtmlCompat;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevio.ui.dialog.BaseDialog;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class PrivacyDialog extends BaseDialog {
    private HashMap views;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Block cancelling by outside touches and key presses.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        // getDialog() is read again before each call, and each step is skipped on its own if there
        // is no dialog.
        dialog = getDialog();
        if (dialog != null) {
            dialog.setOnCancelListener(NoOpCancelListener.INSTANCE);
        }
        dialog = getDialog();
        if (dialog != null) {
            // Consuming every key also stops Back from cancelling the dialog.
            dialog.setOnKeyListener(ConsumeKeyListener.INSTANCE);
        }
        String policy = getString(vivi.video.camera.R.string.privacy_policy_link);
        // The href is "#", so what a tap does is left to the movement method set on the view
        // below.
        String link = "<a href=\"#\">" + policy + "</a>";
        String text = getString(vivi.video.camera.R.string.privacy_policy_popup_text);
        // Case-sensitive replace of every occurrence: with policy "Privacy Policy", "Read our
        // Privacy Policy" becomes "Read our <a href="#">Privacy Policy</a>"; if the name isn't in
        // the text, the text stays plain.
        text = StringsKt.replace(text, policy, link, false);
        TextView privacyLink = (TextView) findCachedView(vivi.video.camera.R.id.privacyLink);
        privacyLink.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        TextView privacyLink1 = (TextView) findCachedView(vivi.video.camera.R.id.privacyLink);
        // Without a movement method a TextView doesn't react to taps on its links.
        privacyLink1.setMovementMethod(new PrivacyLinkMovementMethod(this));
        ((TextView) findCachedView(vivi.video.camera.R.id.accept)).setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public void clearViews() {
        if (views != null) {
            views.clear();
        }
    }

    // Looks a view up in the fragment's root view once and caches it by id.
    public View findCachedView(int important) {
        if (views == null) {
            views = new HashMap();
        }
        View view = (View) views.get(important);
        if (view == null) {
            View root;
            if ((root = getView()) == null) {
                return null;
            }
            view = root.findViewById(important);
            views.put(important, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(vivi.video.camera.R.layout.v2_layout_popup_privacy, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (views != null) {
            views.clear();
        }
    }

    public interface Callback {
        void onPrivacyAccepted();
    }
}
