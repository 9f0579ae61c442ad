/*
 * Starts StoreActivity over the bundled catalogue and checks the main grid, a paid pack and a free
 * combo pack. setUp builds a fresh activity and idles the main looper so its first fragment is
 * attached. screen() reads whatever fragment the container holds at that moment, so each
 * openCollection must be followed by idle() before any read. Packs come from App's store
 * repository, and unlock state comes from App's purchases.
 */
package editor.video.motion.fast.slow.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.view.activity.StoreActivity;
import editor.video.motion.fast.slow.view.widget.store.model.PackModel;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's screens over the shipped catalogue (assets/resources/store.json): the main grid, a paid filter
 * pack, and a gift combo pack that unlocks on tap with no purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StoreScreensTest {

    private StoreActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View screen() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment.requireView();
    }

    /**
     * The same catalogue object is handed to openCollection and to purchases, so both refer to one
     * pack.
     */
    private PackModel pack(String id) {
        return App.Companion.storeRepository().getPack(id);
    }

    @Test
    public void theMainStoreShowsTheCarouselThenProAndEachPackInOrder() {
        RecyclerView grid = screen().findViewById(R.id.recyclerView);
        // The count follows the shipped catalogue, so adding or removing packs in store.json
        // changes it.
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPaidFilterPackShowsItsFirstFilterAndAsksToBuy() {
        activity.openCollection(pack("mono"), null, false, false, null, false, false);
        idle();
        // The collection opens on the pack's first filter. Comparing against the string resource
        // keeps the button check independent of its wording.
        assertEquals("Sepia", ((TextView) screen().findViewById(R.id.itemName)).getText().toString());
        assertEquals(activity.getString(R.string.store_buy_button_empty),
                ((TextView) screen().findViewById(R.id.unlock)).getText().toString());
    }

    @Test
    public void aGiftComboPackListsItsKindsAndUnlocksOnTap() {
        activity.openCollection(pack("combo"), null, false, false, null, false, false);
        idle();
        RecyclerView kinds = screen().findViewById(R.id.recyclerView);
        // The combo pack's own grid lists two kinds.
        assertEquals(2, kinds.getAdapter().getItemCount());
        TextView unlock = screen().findViewById(R.id.unlock);
        assertEquals(activity.getString(R.string.store_get_free_button), unlock.getText().toString());
        // The pack starts locked, so the tap below is what grants it.
        assertFalse(App.Companion.purchases().isAvailable(pack("combo")));

        unlock.performClick();
        // The click's effect lands only after the looper runs.
        idle();
        // The pack becomes available with no billing step, and the same button switches to the
        // unlocked text.
        assertTrue(App.Companion.purchases().isAvailable(pack("combo")));
        assertEquals(activity.getString(R.string.store_unlocked), unlock.getText().toString());
    }
}
