/*
 * Saves the collage view's state and builds its processing data, writes both into the fragment's
 * project with the Collage action and processing set to None, then asks the router for the next
 * screen.
 */
package com.lordevio.ui.collage;

import com.lordevio.ui.collage.processing.CollageProcessingData;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

/** Next, once allowed: the collage and its processing data go into the project, on to processing. */
final class PremiumAction extends Lambda<Unit> implements Function0<Unit> {

    // Project.copy$default keeps every field whose bit is set: all but the collage state (2), the
    // collage processing data (16), the action (4096) and the processing state (8192)
    private static final int KEEP = 32767 & ~(2 | 16 | 4096 | 8192);

    private final CollageFragment fragment;

    PremiumAction(CollageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        CollageView collage = (CollageView) fragment.findCachedView(R.id.collage);
        Router router = fragment.getRouter();
        // Without the view or a router nothing is saved and nothing opens.
        if (collage == null || router == null) return Unit.INSTANCE;
        CollageProcessingData data = collage.buildProcessingData();
        // A fragment without a project starts from an empty one, so the collage always ends up in
        // a project.
        Project project = fragment.getProject() != null ? fragment.getProject() : new Project();
        fragment.setProject(Project.copy$default(project, null, collage.saveState(), null, null, data, null, null,
                null, null, null, null, null, Action.Collage, Project.Processing.None, null, KEEP));
        // The project is stored before openNext, so the next screen finds the collage in it.
        router.openNext(fragment, null);
        return Unit.INSTANCE;
    }
}
