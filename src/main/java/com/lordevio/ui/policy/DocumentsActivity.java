/*
 * Shows a document page in a WebView under a toolbar. start() passes the document URL in the
 * "link" extra. onCreate reads it, falls back to the bundled policy page when the extra is absent,
 * picks the title by comparing the URL with that page, sets up the WebView and loads the URL.
 * Views are fetched through findActivityView, which caches lookups by id.
 */
package com.lordevio.ui.policy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lordevio.ui.base.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class DocumentsActivity extends BaseActivity {

    private HashMap viewCache;

    /**
     * Opens this screen with doc as the "link" extra. A null context or doc makes
     * checkParameterIsNotNull throw before any intent is built.
     */
    public static final void start(Context context, String doc) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(doc, "doc");
        Intent intent = new Intent(context, DocumentsActivity.class);
        intent.putExtra("link", doc);
        context.startActivity(intent);
    }

    /**
     * The map is created on first use. A null lookup is stored too, but get returns null for it,
     * so that id is looked up again on the next call.
     */
    public View findActivityView(int id) {
        if (viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    @SuppressLint({"RestrictedApi", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.v2_activity_privacy_policy);
        Toolbar toolbar = (Toolbar) findActivityView(R.id.toolbar);
        setSupportActionBar(toolbar);
        String link = getIntent().getStringExtra("link");
        // A missing extra falls back to the bundled policy page, so onCreate always has a URL to
        // load.
        if (link == null) {
            link = "file:///android_asset/docs/policy.html";
        }
        // Only the exact policy URL gets the privacy policy title. Every other link gets the terms
        // of use title, including a mistyped policy URL.
        int titleRes = Intrinsics.areEqual(link, "file:///android_asset/docs/policy.html") ? R.string.privacy_policy_premium : R.string.terms_of_use_premium;
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is shown without the app icon.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
            actionBar.setTitle(titleRes);
        }
        WebView webView = (WebView) findActivityView(R.id.webview);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                // DOM storage and JavaScript are turned on for whatever page the link points at.
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            }
        }
        int backgroundColor = ContextCompat.getColor(this, R.color.policy_background);
        WebView webView2 = (WebView) findActivityView(R.id.webview);
        if (webView2 != null) {
            webView2.setBackgroundColor(backgroundColor);
        }
        ((WebView) findActivityView(R.id.webview)).loadUrl(link);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Only the up button is handled here, by going back, and it returns true to consume it.
        // Every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
