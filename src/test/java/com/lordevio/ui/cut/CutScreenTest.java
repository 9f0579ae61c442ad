/*
 * Runs CutFragment over a real two-second clip, made by the ffmpeg helper that
 * SurfacePlayerViewTest shares. After the player seeks to 800 ms, the cut button must split the
 * one whole segment into 0–800 and 800–2000. Undo restores the whole composite, and a second undo
 * changes nothing. Redo brings the cut back. Each await polls the main looper for up to 2 s, since
 * the view, player preparation and seeking all finish asynchronously.
 */
package com.lordevio.ui.cut;

import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.await;
import static com.lordevio.ui.edit.player.SurfacePlayerViewTest.clip;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.edit.player.PlayerEngine;
import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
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

/** The cut screen over a real clip: a cut at the player's position, then undo and redo. */
@RunWith(RobolectricTestRunner.class)
public class CutScreenTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void cutUndoRedo() throws Exception {
        Uri uri = clip(temp.getRoot(), "clip.mp4", 2);
        // A composite built from the Uri alone is one segment covering the full clip.
        SourceComposite whole = new SourceComposite(uri);
        Project project = new Project(whole, null, null, null, null, null, null, null, null, null, null, null,
                com.lordevio.ui.router.Action.None, Project.Processing.None, null);
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        CutFragment screen = new CutFragment();
        screen.setProject(project);
        activity.replaceFragment(screen);
        // The fragment's view is created only after the transaction runs, so wait for it before
        // looking up the player.
        await(() -> screen.getView() != null);
        PlayerEngine player = ((SurfacePlayerView) screen.findCachedView(R.id.player)).getPlayer();
        // The player must be ready before it can seek.
        await(player::isReady);

        player.seekToPosition(800L);
        // The cut uses the player's current position, so wait until the seek lands exactly on 800
        // before clicking.
        await(() -> player.getCurrentPosition() == 800L);
        screen.findCachedView(R.id.cut).performClick();
        // The expected segments reuse the Source held by the whole composite.
        Source source = whole.getSegments().get(0).getSource();
        SourceComposite cut = new SourceComposite(new ArrayList<>(Arrays.asList(
                new Segment(source, 0, 800, null, 8), new Segment(source, 800, 2000, null, 8))));
        assertEquals(cut, CutFragment.getSourceComposite(screen));

        screen.findCachedView(R.id.undo).performClick();
        // Undo restores a composite equal to the one the screen started with.
        assertEquals(whole, CutFragment.getSourceComposite(screen));
        // Nothing more to undo: the step stays.
        screen.findCachedView(R.id.undo).performClick();
        assertEquals(whole, CutFragment.getSourceComposite(screen));
        screen.findCachedView(R.id.redo).performClick();
        assertEquals(cut, CutFragment.getSourceComposite(screen));
        // The player plays what the screen shows.
        await(() -> player.isReady() && player.getDuration() == 2000L && player.getSource() == CutFragment.getSourceComposite(screen));
    }
}
