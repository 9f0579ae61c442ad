/*
 * Hosts a CollageFragment in the shared test activity, with a project whose CollageState holds
 * three image cells. It checks that the CollageView shows three cells. It checks that the layout
 * chooser lists as many layouts as GridProvider gives for three cells. It also checks that, after
 * the toolbar's edit action, removing one cell leaves two in both the model and the views. The
 * fragment is added, then the looper is advanced 100 ms so its views exist before they are looked
 * up.
 */
package com.lordevio.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CellView;
import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/** The collage screen lays out the picked media, offers layouts for that count, and edit mode removes a cell. */
@RunWith(RobolectricTestRunner.class)
public class CollageScreenTest {

    @Test
    public void screenShowsCellsAndRemovesOneInEditMode() {
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        List<CellModel> cells = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaItem item = new MediaItem(Uri.parse("file:///photo" + i + ".jpg"), 0L, MediaType.Image);
            cells.add(new CellModel(null, item, null, 0f, 0f, 0f, 61));
        }
        CollageState state = new CollageState(cells, null, new CollageBackground(Color.BLACK, null, null, 6), 0f, 0.25f, false, false);
        CollageFragment fragment = new CollageFragment();
        // Only the collage state and Action.Collage are given; every other slot is null and there
        // is no processing.
        fragment.setProject(new Project(null, state, null, null, null, null, null, null, null, null, null, null,
                Action.Collage, Project.Processing.None, null));
        // This is the static form of a Kotlin function with default arguments; mask 2 marks the
        // second parameter as defaulted, so the null passed for it is ignored.
        BaseActivity.replaceFragment$default(activity, fragment, null, 2, null);
        // idleFor also runs work posted with delays of up to 100 ms, which a plain idle would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        CollageView collage = (CollageView) fragment.findCachedView(R.id.collage);
        assertEquals(3, collage.getCellViews().size());
        // Opening the layout panel is what fills the chooser inside R.id.panel.
        fragment.findCachedView(R.id.collageLayout).performClick();
        RecyclerView layouts = (RecyclerView) fragment.findCachedView(R.id.panel).findViewById(R.id.layoutChooser);
        // The expected count comes from a fresh provider for three cells, so the test follows the
        // provider rather than a fixed number.
        assertEquals(new com.lordevio.ui.collage.provider.GridProvider(activity).getGrids(3).size(), layouts.getAdapter().getItemCount());

        ((LazyToolbar) fragment.findCachedView(R.id.toolbar)).findCachedView(R.id.actionEdit).performClick();
        // Edit mode has to be on before the cell's remove button is clicked below.
        assertTrue(collage.isEditable());
        CellView first = collage.getCellViews().get(0);
        // performClick returns true only when a click listener is attached, so this also proves
        // that the remove button is wired.
        assertTrue(first.findCachedView(R.id.remove).performClick());
        // Idle before counting so any removal work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, collage.getCellCount());
        // Both the model count and the view count are checked, so the two stay in step.
        assertEquals(2, collage.getCellViews().size());
    }
}
