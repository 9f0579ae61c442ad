/*
 * One listener class serves both edit-mode buttons, chosen by the action number given at
 * construction: 0 opens the gallery for more media, and any other number leaves edit mode.
 */
package com.lordevio.ui.collage;

import android.view.View;

import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.router.Router2;

import vivi.video.camera.R;

/** Edit mode's buttons: 0 picks more media (up to 9 cells in all), 1 applies and leaves edit mode. */
final class EditClickListener implements View.OnClickListener {

    private static final int MAX_CELLS = 9;

    private final int action;
    private final CollageFragment fragment;

    EditClickListener(int action, CollageFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // Room left to fill, for example 6 cells leaves 3 more picks; at 9 cells nothing
            // opens, and nothing opens either when the activity is not a Router2.
            int room = MAX_CELLS - ((CollageView) fragment.findCachedView(R.id.collage)).getCellCount();
            if (room > 0 && fragment.getActivity() instanceof Router2) {
                ((Router2) fragment.getActivity()).openCollageMoreGallery(room);
            }
        } else {
            CollageFragment.access$stopEditing(fragment);
        }
    }
}
