/*
 * Checks SelectionManager in Number mode with a limit of three. Toggles keep pick order, and
 * numberOf gives 1-based places, or 0 for unpicked items. A pick over the limit is refused with a
 * limit event, and unpicking or moving sends the count again.
 */
package com.lordevio.ui.gallery.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picks keep their order and number, the limit refuses one more, and an unpick renumbers. */
public class SelectionManagerTest {

    @Test
    public void limitOrderAndNumbering() {
        SelectionManager<String> selection = new SelectionManager<>(SelectionManager.SelectionMode.Number);
        selection.setMaxSelect(3);
        List<String> events = new ArrayList<>();
        // The listeners are Kotlin function types, so the Java lambdas must return Unit.INSTANCE.
        selection.setOnLimitListener(() -> { events.add("limit"); return kotlin.Unit.INSTANCE; });
        selection.setOnCountListener(count -> { events.add("count " + count); return kotlin.Unit.INSTANCE; });
        selection.toggle("c");
        selection.toggle("a");
        selection.toggle("b");
        assertFalse(selection.toggle("d"));
        assertEquals(Arrays.asList("c", "a", "b"), selection.getSelectedItems());
        assertEquals(2, selection.numberOf("a"));
        selection.toggle("c");
        assertEquals(1, selection.numberOf("a"));
        assertEquals(0, selection.numberOf("c"));
        selection.move(0, 1);
        assertEquals(Arrays.asList("b", "a"), selection.getSelectedItems());
        // Toggling d adds only the limit event; unpicking c and the move each send count 2.
        assertEquals("[count 1, count 2, count 3, limit, count 2, count 2]", events.toString());
    }
}
