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

import com.google.gson.Gson;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.core.data.StoreRepository;
import editor.video.motion.fast.slow.view.activity.StoreActivity;
import editor.video.motion.fast.slow.view.widget.store.model.PackModel;
import editor.video.motion.fast.slow.view.widget.store.model.Store;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's screens over a small catalogue (the tree ships none): the main grid, a paid filter
 * pack, and a gift combo pack that unlocks on tap with no purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StoreScreensTest {

    private static final String TILE =
            "\"tile\": {\"values\": {\"main\": {\"blur\": false, \"font_size\": 20, \"isSubstrated\": false,"
                    + " \"position\": 0, \"substrateAlpha\": 0, \"thumb\": \"none\", \"title\": \"%s\"}}}";
    private static final String STORE = "{\"v\": 1,"
            + " \"carousel\": {\"values\": {\"main\": [{\"cover_image\": \"none\", \"is_new\": true, \"pack_id\": \"mono\", \"text\": \"Mono\"}]}},"
            + " \"packs\": {\"all\": ["
            + "{\"cover_image\": \"none\", \"id\": \"mono\", \"kind\": 1, \"purchase_kind\": \"2\","
            + " \"in_app_id\": {\"values\": {\"main\": \"pack_black_and_white\"}},"
            + " \"filters\": {\"values\": {\"main\": [\"SEPIA\", \"GRAYSCALE\"]}}, " + String.format(TILE, "Mono") + "},"
            + "{\"cover_image\": \"none\", \"id\": \"combo\", \"kind\": 32, \"purchase_kind\": \"0\","
            + " \"filters\": {\"values\": {\"main\": [\"HAZE\"]}}, \"frames\": {\"values\": {\"main\": [\"REC\", \"GLITCH\"]}}, "
            + String.format(TILE, "Combo") + "}],"
            + " \"order\": {\"values\": {\"main\": [\"mono\", \"combo\"]}}}}";

    private StoreActivity activity;

    @Before
    public void setUp() throws Exception {
        Field store = StoreRepository.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(App.Companion.storeRepository(), new Gson().fromJson(STORE, Store.class));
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

    private PackModel pack(String id) {
        return App.Companion.storeRepository().getPack(id);
    }

    @Test
    public void theMainStoreShowsTheCarouselThenProAndEachPackInOrder() {
        RecyclerView grid = screen().findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPaidFilterPackShowsItsFirstFilterAndAsksToBuy() {
        activity.openCollection(pack("mono"), null, false, false, null, false, false);
        idle();
        assertEquals("Sepia", ((TextView) screen().findViewById(R.id.itemName)).getText().toString());
        assertEquals(activity.getString(R.string.store_buy_button_empty),
                ((TextView) screen().findViewById(R.id.unlock)).getText().toString());
    }

    @Test
    public void aGiftComboPackListsItsKindsAndUnlocksOnTap() {
        activity.openCollection(pack("combo"), null, false, false, null, false, false);
        idle();
        RecyclerView kinds = screen().findViewById(R.id.recyclerView);
        assertEquals(2, kinds.getAdapter().getItemCount());
        TextView unlock = screen().findViewById(R.id.unlock);
        assertEquals(activity.getString(R.string.store_get_free_button), unlock.getText().toString());
        assertFalse(App.Companion.purchases().isAvailable(pack("combo")));

        unlock.performClick();
        idle();
        assertTrue(App.Companion.purchases().isAvailable(pack("combo")));
        assertEquals(activity.getString(R.string.store_unlocked), unlock.getText().toString());
    }
}
