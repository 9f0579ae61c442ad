/*
 * Checks the tools timeline over a 4-unit clip. Binding the source builds the frame strip, and
 * setProperties adds one row view per property. The seek view finds a row from a property, and
 * setPosition scrolls the strip to the offset of that time.
 */
package com.lordevio.ui.tools.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.View;

import com.lordevio.ui.edit.player.Segment;
import com.lordevio.ui.edit.player.Source;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerViewTest;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.property.PropertyView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tools timeline: a row per property over the clip's frames, following playback. */
@RunWith(RobolectricTestRunner.class)
public class ToolsSeekViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The id fills the file name, the display name and the last argument. Start and end set the
     * property's range.
     */
    private static TrackProperty track(String id, float start, float end) {
        return new TrackProperty(Uri.parse("file:///" + id + ".m4a"), id, start, end, 1f, false,
                0f, 0f, 1f, 0f, 1f, id);
    }

    @Test
    public void showsARowPerPropertyAndFollowsThePosition() throws Exception {
        Source source = new Source(SurfacePlayerViewTest.clip(temp.getRoot(), "clip.mp4", 4));
        ToolsSeekView seek = new ToolsSeekView(RuntimeEnvironment.getApplication(), null);
        // One segment covering 0 to 4000 of the clip.
        seek.bindSource(new SourceComposite(new ArrayList<>(Collections.singletonList(new Segment(source, 0, 4000, null, 8)))));
        // The ranges overlap from 0.25 to 0.5, yet each property still gets its own row.
        List<Property<?>> properties = Arrays.asList(track("a", 0f, 0.5f), track("b", 0.25f, 1f));
        seek.setProperties(properties);
        seek.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout at 1080 by 800 is needed before the row children exist.
        seek.layout(0, 0, 1080, 800);

        assertEquals(2, seek.getChildCount());
        // A fresh track with the same id but a different range still finds row b, so the lookup
        // does not depend on the range.
        PropertyView row = (PropertyView) seek.findViewForProperty(track("b", 0f, 0f));
        assertNotNull(row);
        // The row holds only property b, the same instance passed in.
        assertEquals(Collections.singletonList(properties.get(1)), row.getProperties());

        seek.setPosition(3000L);
        // The scroll offset must equal what Frame.offsetOf gives for 3000 on the view's frames.
        assertEquals(Frame.offsetOf(seek.getFrames(), 3000L), seek.getScrollOffset());
    }
}
