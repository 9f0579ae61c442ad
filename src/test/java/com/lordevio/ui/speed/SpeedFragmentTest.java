/*
 * Shows the speed screen inside a host that records the processing request. The screen's speed
 * strip is scrolled to positions, and values are picked on the fast and slow pickers. The strip
 * length is taken as ten frame widths, so each scroll moves a known fraction of the clip. Pressing
 * next must send two speed parts, listed by start and not by the order they were added, with Speed
 * as the processing step.
 */
package com.lordevio.ui.speed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.lordevio.ui.base.BaseActivity;
import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;
import com.lordevio.ui.speed.widget.SpeedSeekView;
import com.lordevio.ui.speed.widget.picker.ValuesPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import vivi.video.camera.R;

/** Parts marked on the speed strip become the project's speed processing. */
@RunWith(RobolectricTestRunner.class)
public class SpeedFragmentTest {

    /**
     * The router gets this host as its Router2, so openProcessing records the project instead of
     * opening a screen.
     */
    public static class Host extends BaseActivityTest.HostActivity implements Router2 {
        final Router router = new Router(this, this);
        Project processed;

        @Override
        public Router getRouter() {
            return router;
        }

        @Override
        public void openProcessing(Project project) {
            processed = project;
        }
    }

    /**
     * A value alone only updates the selected part; a finished scroll is what adds a part at the
     * current position.
     */
    private static void pick(ValuesPickerView picker, float value) {
        picker.getValueListener().invoke(value);
        picker.getOnScrollFinished().invoke();
    }

    @Test
    public void partsWithTheirSpeedsGoToProcessingInPlayOrder() {
        Uri clip = Uri.parse("file:///videos/clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SpeedFragment fragment = new SpeedFragment();
        // The incoming processing is Cut; the assert below expects the screen to replace it with
        // Speed.
        fragment.setProject(new Project(new SourceComposite(clip), null, null, null, null, null, null, null, null, null,
                null, null, Action.SlowFast, Project.Processing.Cut, null));
        // Mask 2 leaves the second argument at its default.
        BaseActivity.replaceFragment$default(host, fragment, null, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        SpeedSeekView seek = host.findViewById(R.id.seek);
        ValuesPickerView fast = host.findViewById(R.id.fast);
        ValuesPickerView slow = host.findViewById(R.id.slow);
        // The strip length in pixels: ten frames of edit_frame_size.
        int length = 10 * host.getResources().getDimensionPixelSize(R.dimen.edit_frame_size);

        // Scrolling by half the length puts the cursor at 0.5.
        seek.scrollBy(length / 2, 0);
        pick(fast, 2f);                               // a new part at the middle, selected
        // A value with no finished scroll changes the selected part's rate to 3.
        fast.getValueListener().invoke(3f);           // changes the selected part
        seek.getPropertiesView().select(null, false);
        // After deselecting, the cursor moves to 0.6, inside the fast part, where no part is
        // added.
        seek.scrollBy(length / 10, 0);
        pick(slow, -2f);                              // inside the part: nothing new
        // Moving back a quarter puts the cursor at 0.35, and the slow part added there stops at
        // 0.5, where the fast part begins.
        seek.scrollBy(-length / 4, 0);
        pick(slow, -2f);                              // ends where the next part starts
        host.findViewById(R.id.actionNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<SpeedProperty> parts = host.processed.getSpeedProcessing();
        assertEquals(Project.Processing.Speed, host.processed.getProcessing());
        assertEquals(2, parts.size());
        // length / 2, length / 10 and length / 4 are integer divisions, so the start is only close
        // to 0.35.
        assertEquals(0.35f, parts.get(0).getStart(), 0.01f);
        assertEquals(0.5f, parts.get(0).getEnd(), 0.0001f);
        // A slow value of -2 is stored as a rate of 0.5.
        assertEquals(0.5f, parts.get(0).getRate(), 0.0001f);
        assertEquals(0.5f, parts.get(1).getStart(), 0.0001f);
        assertEquals(0.7f, parts.get(1).getEnd(), 0.0001f);
        assertEquals(3f, parts.get(1).getRate(), 0.0001f);
    }
}
