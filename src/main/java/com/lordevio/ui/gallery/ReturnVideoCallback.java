/*
 * A deferred action that returns one clip URI to the router. The URI is wrapped in a one-element
 * list, so the result has the same shape as a multi-pick.
 */
package com.lordevio.ui.gallery;

import android.net.Uri;

import com.lordevio.ui.router.Router;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands the one picked clip back through the router.
 */
final class ReturnVideoCallback implements Function0<Unit> {
    private final GalleryFragment fragment;
    private final Uri uri;

    ReturnVideoCallback(GalleryFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public Unit invoke() {
        Router router = this.fragment.getRouter();
        // If either the router or the URI is missing, this does nothing. The router is looked up
        // when the callback runs, not when it is built.
        if (router != null && this.uri != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(this.uri);
            router.returnResult(this.fragment, uris);
        }
        return Unit.INSTANCE;
    }
}
