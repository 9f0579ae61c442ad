/*
 * A deferred action that starts DocumentsActivity for one document when invoked; it holds the
 * activity and document given at construction and always returns Unit.
 */
package com.lordevio.ui.subscription;

import android.app.Activity;

import com.lordevio.ui.policy.DocumentsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Opens a terms or policy page the links view reported, from the screen's action queue.
 */
final class OpenDocumentAction implements Function0<Unit> {
    private final Activity activity;
    private final Function1<String, Unit> source;
    /**
     * The document key, passed unchanged to DocumentsActivity.start.
     */
    private final String document;

    OpenDocumentAction(Activity activity, Function1<String, Unit> source, String document) {
        this.activity = activity;
        this.source = source;
        this.document = document;
    }

    @Override
    public Unit invoke() {
        DocumentsActivity.start(activity, document);
        return Unit.INSTANCE;
    }
}
