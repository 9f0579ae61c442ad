/*
 * Checks that the editor overlay builds one child view per text or sticker property, in list
 * order, and drops a view when its property leaves the list. It also checks that updateForTime
 * shows a view only while the time is inside its property's range. A drag on a child writes the
 * move back into the property and reports it through the move-end listener. A tap without movement
 * flips a sticker.
 */
package com.lordevio.ui.tools.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;



import com.lordevio.core.items.StickerItem;
import com.lordevio.ui.edit.player.property.MoveProperty;
import com.lordevio.ui.edit.player.property.StickerProperty;
import com.lordevio.ui.edit.player.property.TextProperty;
import com.lordevio.ui.tools.editor.widget.StickerView;
import com.lordevio.ui.tools.editor.widget.TextView;
import com.lordevio.ui.tools.editor.widget.text.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The text and sticker overlay: one view per property, shown in its range, moves written back. */
@RunWith(RobolectricTestRunner.class)
public class EditorViewTest {

    /**
     * Built with an empty attribute set, so no layout attributes shape the editor.
     */
    private final EditorView editor = new EditorView(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().build());
    private final TextProperty text = new TextProperty("hello", new Style(), 0f, 0.5f, "t1", 0f, 0f, 0f, 0f, 1f, 1f, 0f);
    /**
     * The test relies on the text being shown at 0.25 and the sticker not, so their ranges do not
     * overlap there.
     */
    private final StickerProperty sticker = new StickerProperty(StickerItem.values()[0], 0.5f, 1f, false, "s1",
            0f, 0f, 0f, 0f, 1f, 1f, 0f);
    /**
     * Collects what the move-end listener reports, in order.
     */
    private final List<MoveProperty<?>> moved = new ArrayList<>();

    @Test
    public void eachPropertyGetsAViewShownOnlyInItsRange() {
        // Children follow list order: index 0 is the text view and index 1 the sticker view.
        editor.updateProperties(Arrays.asList(text, sticker));
        assertEquals(2, editor.getChildCount());
        TextView textView = (TextView) editor.getChildAt(0);
        assertEquals("hello", textView.getText().toString());
        assertEquals("s1", ((StickerView) editor.getChildAt(1)).getName());

        editor.updateForTime(0.25f);
        assertEquals(View.VISIBLE, textView.getVisibility());
        // Passes whether the sticker view is hidden through its own visibility or through a hidden
        // parent.
        assertFalse(editor.getChildAt(1).isShown() && editor.getChildAt(1).getVisibility() == View.VISIBLE);

        // A property that left the list takes its view along.
        editor.updateProperties(Arrays.asList(sticker));
        assertEquals(1, editor.getChildCount());
    }

    @Test
    public void aDragMovesThePropertyAndATapFlipsTheSticker() {
        editor.setOnMoveEndListener(p -> { moved.add((MoveProperty<?>) p); return kotlin.Unit.INSTANCE; });
        editor.updateProperties(Arrays.asList(sticker));
        View view = editor.getChildAt(0);
        // Dragging from (10, 10) to (60, 40) moves by (50, 30). The sticker starts at position 0,
        // so its new position is (50, 30).
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60, 40);
        touch(view, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50f, sticker.getPosX(), 0.01f);
        assertEquals(30f, sticker.getPosY(), 0.01f);
        // Only the up event reports the move, and it reports the same property object, so the list
        // holds exactly one entry.
        assertEquals(Arrays.asList(sticker), moved);

        // A down and up at one point with no move counts as a tap, which flips the sticker.
        touch(view, MotionEvent.ACTION_DOWN, 60, 40);
        touch(view, MotionEvent.ACTION_UP, 60, 40);
        assertTrue(sticker.isFlipped());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and event time 10 put all events of one gesture on one fixed clock. The
        // coordinates are local to the view they are sent to.
        MotionEvent event = MotionEvent.obtain(0, 10, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
