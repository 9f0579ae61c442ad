/*
 * Registers an 8 s duration for a clip, builds a composite of its 0–5000 and 1000–3000 ranges, and
 * hosts a CutSeekView 320 px wide. Positions pushed from the player move the strip without
 * reporting any seek. A user scroll, flagged through the scroll sync, is reported as a seek to
 * 5000, where the second part begins. After that, the player's positions no longer move the strip.
 */
package com.lordevio.ui.cut.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The cut strip follows the player, and reports the user's scrolling as seeks while ignoring the player. */
@RunWith(RobolectricTestRunner.class)
public class CutSeekViewTest {

    @Test
    public void thePlayerMovesTheStripUntilTheUserScrollsIt() {
        Uri clip = Uri.parse("file:///videos/clip.mp4");
        // Registered first, so the duration is known whenever the clip is read.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Source source = new Source(clip);
        SourceComposite composite = new SourceComposite(new ArrayList<>(Arrays.asList(
                new Segment(source, 0, 5000, null, 8), new Segment(source, 1000, 3000, null, 8))));
        BaseActivityTest.HostActivity host = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        CutSeekView seek = new CutSeekView(host, null);
        // A fixed width gives the strip a known viewport to scroll within.
        host.setContentView(seek, new ViewGroup.LayoutParams(320, 100));
        List<Long> seeks = new ArrayList<>();
        seek.setSeekListener(position -> {
            seeks.add(position);
            return Unit.INSTANCE;
        });
        // The first setSource call returns false; idle so work it posted has run.
        assertFalse(seek.setSource(composite));
        shadowOf(Looper.getMainLooper()).idle();

        seek.setPosition(3000L);
        assertEquals(3000L, seek.getPosition());
        // A position set from the player moves the strip but reports no seek.
        assertTrue(seeks.isEmpty());

        // Flags a user gesture through the scroll sync, so the scroll that follows counts as the
        // user's and is reported.
        seek.getScrollSync().onFling();
        seek.scrollBy(seek.getFrames().get(1).getSize(), 0);   // past the short last frame: the second part
        // 5000 is the composite time where the second part starts, since the first part lasts 5000
        // ms.
        assertEquals(Arrays.asList(5000L), seeks);
        seek.setPosition(1000L);
        // The player's 1000 is ignored after the user scroll, and the strip stays at 5000.
        assertEquals(5000L, seek.getPosition());
        // Given the same composite again, setSource now returns true, unlike the first call.
        assertTrue(seek.setSource(composite));
    }
}
