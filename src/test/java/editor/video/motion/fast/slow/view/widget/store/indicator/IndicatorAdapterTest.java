/*
 * Runs IndicatorAdapter on the plain JVM. setUp registers a listener that appends every item the
 * adapter announces to shown, so each test compares the order of announcements and the final
 * position.
 */
package editor.video.motion.fast.slow.view.widget.store.indicator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;

/** The store preview's selection: swipes step through a pack's items and wrap at both ends. */
public class IndicatorAdapterTest {

    private final IndicatorAdapter<String> adapter = new IndicatorAdapter<>();
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // The listener is a Kotlin function returning Unit, hence Unit.INSTANCE.
        adapter.setOnSelectedListener(item -> {
            shown.add(item);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void swipesStepThroughTheItemsAndWrapAtBothEnds() {
        adapter.setItems(Arrays.asList("a", "b", "c"));
        assertEquals(0, adapter.getPosition());
        adapter.onNext();
        adapter.onNext();
        adapter.onNext();
        adapter.onBack();
        // setItems selects a without telling the listener; then come b, c, a on the forward wrap,
        // and c again on the backward wrap.
        assertEquals(Arrays.asList("b", "c", "a", "c"), shown);
        assertEquals(2, adapter.getPosition());
    }

    @Test
    public void newItemsStartAtTheFirstAndAnEmptyListSelectsNothing() {
        adapter.setItems(Arrays.asList("a", "b"));
        adapter.setPosition(1);
        adapter.setItems(Arrays.asList("x", "y"));
        assertEquals(0, adapter.getPosition());

        adapter.setItems(Collections.<String>emptyList());
        adapter.onNext();
        adapter.onBack();
        assertEquals(-1, adapter.getPosition());
        // Only setPosition(1) announced. setItems never does, and on an empty list the steps do
        // nothing.
        assertEquals(Collections.singletonList("b"), shown);
    }
}
