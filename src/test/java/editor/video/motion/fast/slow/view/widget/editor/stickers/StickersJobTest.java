/*
 * Puts a three-pack store into the app's StoreRepository by reflection, unlocks one pack through
 * the app's purchases, then opens the sticker sheet over a test activity whose EditorView receives
 * the picks. The main looper is drained after showing the sheet and after tapping, so posted
 * fragment work runs before the checks. The list is laid out by hand so that its rows exist to be
 * tapped.
 */
package editor.video.motion.fast.slow.view.widget.editor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.core.data.StoreRepository;
import editor.video.motion.fast.slow.view.widget.editor.EditorView;
import editor.video.motion.fast.slow.view.widget.store.model.Store;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vivi.video.camera.R;

/** The sticker job of the tools screens: the sticker sheet offers the stickers of the packs the user has, and a tapped one goes on the video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StickersJobTest {

    /**
     * Receives the sheet's taps through StickersListener, keeping each sticker in picked and
     * handing it to the editor, so the test can match the two.
     */
    public static class Host extends AppCompatActivity implements StickersFragment.StickersListener {
        final List<Sticker> picked = new ArrayList<>();
        EditorView editor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            editor = new EditorView(this);
            setContentView(editor);
        }

        @Override
        public void onClickSticker(Sticker sticker) {
            picked.add(sticker);
            editor.addSticker(sticker);
        }
    }

    /**
     * Builds one pack's JSON. The stickers argument goes in as given, so it must arrive already
     * quoted and comma-separated, and the id doubles as the in-app id.
     */
    private static String pack(String id, int kind, String purchase, String stickers) {
        return "{\"id\":\"" + id + "\",\"kind\":" + kind + ",\"purchase_kind\":\"" + purchase + "\",\"stickers\":{\"values\":{\"main\":["
                + stickers + "]}},\"in_app_id\":{\"values\":{\"main\":\"" + id + "\"}}}";
    }

    @Test
    public void onlyTheStickersOfPacksTheUserHasAreOfferedAndATappedOneGoesOnTheVideo() throws Exception {
        String json = "{\"v\":1,\"carousel\":{\"values\":{\"main\":[]}},\"packs\":{\"order\":{\"values\":{\"main\":[]}},\"all\":["
                + pack("gift_faces", 16, "0", "\"smile\",\"wink\"") + "," + pack("paid_animals", 16, "2", "\"cat\"") + ","
                + pack("gift_locked", 16, "0", "\"dog\"") + "]}}";
        Store store = new Gson().fromJson(json, Store.class);
        Field field = StoreRepository.class.getDeclaredField("store");
        field.setAccessible(true);
        field.set(App.Companion.storeRepository(), store);
        // Only gift_faces is unlocked, and gift_locked shares its kind and purchase kind, so the
        // count of 2 below shows that the list keeps the packs the user has rather than choosing
        // by purchase kind.
        App.Companion.purchases().unlockPack(store.getPackById("gift_faces"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new StickersFragment().show(host.getSupportFragmentManager(), "stickers");
        // show() only commits a transaction; idling runs it, so the fragment and its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        StickersFragment sheet = (StickersFragment) host.getSupportFragmentManager().findFragmentByTag("stickers");
        RecyclerView list = (RecyclerView) sheet.requireView();
        assertEquals(2, list.getAdapter().getItemCount());
        // Robolectric lays nothing out on its own, so measure and layout bind the rows as
        // children, and getChildAt(1) is then the second sticker, wink.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.picked.size());
        assertEquals("wink", host.picked.get(0).getKey());
        assertEquals(1, host.editor.getChildCount());
        // The view the editor adds is tagged with the very Sticker instance the host received,
        // hence assertSame.
        assertSame(host.picked.get(0), host.editor.getChildAt(0).getTag());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("stickers"));
    }
}
