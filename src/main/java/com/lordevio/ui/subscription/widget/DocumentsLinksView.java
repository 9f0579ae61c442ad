/*
 * Shows five subscription-terms strings, then a blank line, then two document link titles joined
 * by " | ". The text, the titles and a callback that takes an Integer link index go to
 * FileScanner.setLinks. When the callback runs, it maps the index to a bundled HTML asset path and
 * passes that path to the listener set from outside. Taps do nothing while no listener is set.
 */
package com.lordevio.ui.subscription.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lordevio.ui.base.analytics.Analytics;
import com.lordevio.ui.base.FileScanner;

import vivi.video.camera.R;

public final class DocumentsLinksView extends AppCompatTextView {

    /**
     * Receives the asset path of the tapped document; null means taps are ignored.
     */
    private Function1<? super String, Unit> linkClickListener;

    public DocumentsLinksView(Context context, AttributeSet attributeSet) throws IOException {
        super(context, attributeSet);
        Context it = getContext();
        List linkPrefixes = CollectionsKt.listOf((Object[]) new String[]{it.getString(R.string.subscription_terms_1), it.getString(R.string.subscription_terms_2), it.getString(R.string.subscription_terms_3), it.getString(R.string.subscription_terms_4), it.getString(R.string.subscription_terms_5)});
        // Sentences ending or starting with a dot are joined on one line, others one per line
        String str;
        // Only the first terms string is checked, but the separator it picks joins all five.
        if (((String) linkPrefixes.get(0)).endsWith(".") || ((String) linkPrefixes.get(0)).startsWith(".")) {
            str = " ";
        } else {
            str = "\n";
        }
        List links = CollectionsKt.listOf((Object[]) new String[]{it.getString(R.string.terms_of_use_premium), it.getString(R.string.privacy_policy_premium)});
        // With the newline separator the text is laid out as T1\nT2\nT3\nT4\nT5, then \n\n, then
        // "Terms | Policy", joined by Analytics.concat; the titles list is passed again so the two
        // titles can be found in that text.
        FileScanner.setLinks(this, Analytics.concat(TextUtils.join(str, linkPrefixes), "\n\n", TextUtils.join(" | ", links)), links, new LinkClickLambda());
    }

    public final Function1<String, Unit> getLinkClickListener() {
        return (Function1<String, Unit>) this.linkClickListener;
    }

    public final void setLinkClickListener(Function1<? super String, Unit> function1) {
        this.linkClickListener = function1;
    }

    final class LinkClickLambda extends Lambda<Unit> implements Function1<Integer, Unit> {

        LinkClickLambda() {
            super(1);
        }

        @Override
        public Unit invoke(Integer obj) {
            Function1<String, Unit> linkClickListener;
            int linkIndex = ((Number) obj).intValue();
            // Index 0 maps to the terms page; any other index, including 1, maps to the policy
            // page.
            String link = linkIndex == 0 ? "file:///android_asset/docs/tou.html" : "file:///android_asset/docs/policy.html";
            if (!(DocumentsLinksView.this.getLinkClickListener() == null || (linkClickListener = DocumentsLinksView.this.getLinkClickListener()) == null)) {
                // The listener's Unit result is discarded; the callback always returns
                // Unit.INSTANCE.
                Unit linkClickListener1 = (Unit) linkClickListener.invoke(link);
            }
            return Unit.INSTANCE;
        }
    }
}
