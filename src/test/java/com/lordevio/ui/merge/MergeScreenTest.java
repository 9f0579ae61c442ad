/*
 * Runs the merge screen over two generated clips and checks how its seek strip edits the project's
 * clip list. A range callback reorders the clips, a position callback deletes one, and each edit
 * is compared with the same change made directly on a SourceComposite. Meanwhile the player's
 * reported duration shows that the screen reloads the shorter list. Finally, two undo clicks bring
 * back the first order, which shows that a refused deletion adds nothing to undo.
 */
package com.lordevio.ui.merge;

import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.await;
import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.clip;
import static org.junit.Assert.assertEquals;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import vivi.video.camera.R;

/** The merge screen over two real clips: a step dragged, steps deleted, then undone. */
@RunWith(RobolectricTestRunner.class)
public class MergeScreenTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void reorderAndDelete() throws Exception {
        // Clip a comes first and b second; the wait below for a 3000 ms player implies a lasts
        // 2000 ms and b 1000 ms.
        SourceComposite ab = new SourceComposite(new ArrayList<>(Arrays.asList(
                new Segment(new Source(clip(temp.getRoot(), "a.mp4", 2))),
                new Segment(new Source(clip(temp.getRoot(), "b.mp4", 1))))));
        // Only the clip list is set; the action is None and no processing step has run.
        Project project = new Project(ab, null, null, null, null, null, null, null, null, null, null, null,
                Action.None, Project.Processing.None, null);
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        MergeFragment screen = new MergeFragment();
        screen.setProject(project);
        activity.replaceFragment(screen);
        await(() -> screen.getView() != null);
        PlayerEngine player = ((SurfacePlayerView) screen._$_findCachedViewById(R.id.player)).getPlayer();
        // The player loads on its own schedule, so the test polls until it is ready and reports
        // both clips together (2000 + 1000 ms).
        await(() -> player.isReady() && player.getDuration() == 3000L);
        MergeSeekView seek = (MergeSeekView) screen._$_findCachedViewById(R.id.seek);

        // A range event from step 0 to step 1 must give the same list as swapping the two entries.
        seek.getRangeListener().invoke(0, 1);
        SourceComposite ba = ab.swap(0, 1);
        assertEquals(ba, MergeFragment.getSourceComposite(screen));
        // A position event deletes that step: ba is [b, a], so index 1 drops a and leaves b alone.
        seek.getPositionListener().invoke(1);
        assertEquals(ba.removeAt(1), MergeFragment.getSourceComposite(screen));
        // The player must reload the shortened list, giving b's 1000 ms.
        await(() -> player.isReady() && player.getDuration() == 1000L);
        // The last clip is never deleted.
        seek.getPositionListener().invoke(0);
        assertEquals(ba.removeAt(1), MergeFragment.getSourceComposite(screen));

        // One undo reverses the deletion and the second reverses the swap.
        screen._$_findCachedViewById(R.id.undo).performClick();
        screen._$_findCachedViewById(R.id.undo).performClick();
        assertEquals(ab, MergeFragment.getSourceComposite(screen));
    }
}
