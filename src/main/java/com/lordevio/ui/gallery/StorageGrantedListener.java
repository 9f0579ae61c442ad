/*
 * Runs after storage access is granted. It builds the gallery for the current project's action and
 * passes the saved-state bundle along for the setup to restore from.
 */
package com.lordevio.ui.gallery;

import android.os.Bundle;

import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Storage granted: the grid is built for the project's action (no project picks one clip).
 */
final class StorageGrantedListener implements Function0<Unit> {
    private final GalleryFragment fragment;
    private final Bundle savedState;

    StorageGrantedListener(GalleryFragment fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }

    @Override
    public Unit invoke() {
        Project project = this.fragment.getProject();
        // A missing project and a project without a type both fall back to Action.None.
        Action type = project != null && project.getType() != null ? project.getType() : Action.None;
        GalleryFragment.access$setupGallery(this.fragment, type, this.savedState);
        return Unit.INSTANCE;
    }
}
