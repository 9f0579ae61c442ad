/*
 * Runs when next is tapped in the collage gallery. It reads the current selection and ignores
 * counts outside the allowed range. It then either returns the picks to the activity that asked
 * for more cells, or builds a new collage state and routes to the collage screen.
 */
package com.lordevio.ui.collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lordevio.ui.collage.widget.CollageTileCheckbox;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.router.Router;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/**
 * Next with enough picked: a collage of the picked items (one cell each, in pick order), or, when
 * adding cells to an open collage, the picked items back to it.
 */
final class NextClickListener implements View.OnClickListener {
    private final CollageGalleryFragment fragment;
    private final int maxSelect;

    NextClickListener(CollageGalleryFragment fragment, int maxSelect) {
        this.fragment = fragment;
        this.maxSelect = maxSelect;
    }

    @Override
    public void onClick(View view) {
        SelectionManager<MediaItem> selection = CollageGalleryFragment.accessSelection(this.fragment);
        // A missing selection manager makes the tap a no-op.
        if (selection == null) {
            return;
        }
        List<MediaItem> picked = selection.getSelectedItems();
        // Both bounds are inclusive: with a minimum of 2 and a maximum of 9, a tap with 1 or 10
        // picks does nothing and shows no error.
        if (picked.size() < CollageGalleryFragment.minSelect(this.fragment) || picked.size() > this.maxSelect) {
            return;
        }
        if (CollageGalleryFragment.accessIsMoreActivity(this.fragment)) {
            FragmentActivity activity = this.fragment.requireActivity();
            // The picks go back as a MediaItem array under KEY_COLLAGE_MORE_RESULT with RESULT_OK,
            // for the caller of this activity to read.
            Intent result = new Intent().putExtra("KEY_COLLAGE_MORE_RESULT", picked.toArray(new MediaItem[0]));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return;
        }
        List<CellModel> cells = new ArrayList<>(picked.size());
        for (MediaItem item : picked) {
            // One cell per pick, in the order the selection manager returns them.
            cells.add(new CellModel(null, item, null, 0.0F, 0.0F, 0.0F, 61));
        }
        CollageTileCheckbox loop = (CollageTileCheckbox) this.fragment.findCachedView(R.id.isLoop);
        // With no loop checkbox in the layout, looping is on by default.
        boolean isLoop = loop == null || loop.isChecked();
        // 60: the background, radius, distance and editing flag take their defaults.
        CollageState state = new CollageState(cells, null, null, 0.0F, 0.0F, false, isLoop, 60);
        Router router = this.fragment.getRouter();
        if (router != null) {
            // Without a router the collage is not opened and the selection stays as it is.
            router.openCollage(this.fragment, state);
        }
    }
}
