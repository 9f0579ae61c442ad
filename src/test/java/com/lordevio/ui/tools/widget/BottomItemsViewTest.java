/*
 * Checks the items panel showing the frame list. Tapping an item reports it through the changed
 * listener as a preview. Done then reports the selected item through the picked listener, and back
 * reports null.
 */
package com.lordevio.ui.tools.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;


import com.lordevio.core.items.EditItem;
import com.lordevio.core.items.Frame;
import com.lordevio.ui.tools.widget.bottom.BottomItemsView;
import com.lordevio.ui.tools.widget.bottom.ItemsRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import vivi.video.camera.R;

/** The items panel: a tapped item is previewed, done hands the selected one on, back hands on none. */
@RunWith(RobolectricTestRunner.class)
public class BottomItemsViewTest {

    @Test
    public void aTappedFrameIsPreviewedAndDonePicksIt() {
        BottomItemsView view = new BottomItemsView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<EditItem> changed = new ArrayList<>();
        List<EditItem> picked = new ArrayList<>();
        // Kotlin function listeners must return Unit, hence the explicit Unit.INSTANCE.
        view.setItemChangedListener(item -> { changed.add(item); return Unit.INSTANCE; });
        view.setItemPickedListener(item -> { picked.add(item); return Unit.INSTANCE; });
        List<Frame> frames = Arrays.asList(Frame.values());
        // No item is selected at first.
        view.showItems(frames, null);

        ItemsRecyclerView list = (ItemsRecyclerView) view.findCachedView(R.id.framesPanel);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list must be measured and laid out before it has child views to click. The size used
        // is 2000 by 400.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        // Child 1 is expected to bind frames.get(1), so child order must match adapter order here.
        list.getChildAt(1).performClick();
        // A tap only previews the item; the picked listener has not fired yet.
        assertEquals(Arrays.asList(frames.get(1)), changed);

        view.findViewById(R.id.done).performClick();
        // Back after done adds a null, so the picked list ends with the frame and then null.
        view.findViewById(R.id.back).performClick();
        assertEquals(Arrays.asList(frames.get(1), null), picked);
    }
}
