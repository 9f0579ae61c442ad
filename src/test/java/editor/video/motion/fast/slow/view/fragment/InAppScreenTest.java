/*
 * Opens the PRO offer through MainActivity.openInApp and inspects the InAppFragment it shows after
 * the main looper is idled. No store answers in the test, so the screen is drawn with fallback
 * prices. The checks pin which parts are hidden and the exact crossed-out price text.
 */
package editor.video.motion.fast.slow.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import editor.video.motion.fast.slow.App;
import editor.video.motion.fast.slow.R;
import editor.video.motion.fast.slow.core.data.InApps;
import editor.video.motion.fast.slow.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The PRO offer: with no store here no price is known, so the crossed-out full price is the
 * default one; the default sale variant shows the sale without a timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InAppScreenTest {

    @Test
    public void theProOfferHidesTheItemAndCrossesOutTheDefaultFullPrice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openInApp(InApps.INSTANCE.getPRO(), null, false, false, false);
        // The fragment transaction waits on the paused main looper, and idling it is what puts
        // InAppFragment in the container.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(screen), screen instanceof InAppFragment);

        View view = screen.requireView();
        // For PRO the single-item layout is hidden. The default sale variant hides the timer but
        // keeps the sale label visible.
        assertEquals(View.GONE, view.findViewById(R.id.layout_item).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.textTimer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.textSale).getVisibility());
        // The crossed-out price is compared as text, so a change in the default price or its
        // two-decimal format breaks this line.
        assertEquals("5.00", ((TextView) view.findViewById(R.id.textPriceCross)).getText().toString());
    }
}
