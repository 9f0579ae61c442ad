/*
 * Tests MainBaseFragment through Screen, which stubs the watermark view and records what
 * restoreArguments receives. Screens are placed into BaseActivityTest.HostActivity with
 * replaceFragment, and the looper is idled so the transaction runs. The tests cover the Layout and
 * Back annotations, the view cache and the watermark shown while unpaid. They also check that
 * posted actions keep running after one throws, and that state written to the arguments on detach
 * comes back on attach.
 */
package com.lordevio.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lordevio.ui.main.MainBaseFragment;

import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vivi.video.camera.R;

import static org.robolectric.Shadows.shadowOf;

/** The screen base: its annotations, the watermark, the view cache and the state kept in its arguments. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Layout names the view to inflate and Back turns on the back button; Bare has neither, so it
     * reports no back button.
     */
    @Layout(layout = R.layout.activity_frame)
    @Back
    public static class Screen extends MainBaseFragment {
        View watermark;
        String restored;

        /**
         * Returns one lazily made View for the watermark id, created hidden, so the test can see
         * the base class make it visible and give it a click listener. Every other id goes through
         * the real cache.
         */
        @Override
        public View findCachedView(int id) {
            if (id == R.id.watermark) {
                if (watermark == null) {
                    watermark = new View(requireContext());
                    watermark.setVisibility(View.GONE);
                }
                return watermark;
            }
            return super.findCachedView(id);
        }

        @Override
        public void saveArguments(Bundle outState) {
            // Writes one known value, which the test then finds in the arguments under
            // state_argument.
            outState.putString("text", "kept");
        }

        @Override
        public void restoreArguments(Bundle state) {
            // Records the value handed back, or null when there is no saved state, as on a first
            // display.
            restored = state != null ? state.getString("text") : null;
        }
    }

    public static class Bare extends MainBaseFragment {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLayoutAnnotationGivesTheViewAndTheWatermarkShowsUntilBought() {
        ActivityController<BaseActivityTest.HostActivity> controller =
                Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup();
        Screen screen = new Screen();
        controller.get().replaceFragment(screen);
        idle();
        assertTrue(screen.hasBackButton());
        assertFalse(new Bare().hasBackButton());
        View container = screen.findCachedView(R.id.container);
        // The container id resolves to the fragment's root view, and a second lookup returns the
        // same object, so the view is cached.
        assertSame(screen.getView(), container);
        assertSame(container, screen.findCachedView(R.id.container));
        assertEquals(View.VISIBLE, screen.watermark.getVisibility());
        assertTrue(screen.watermark.hasOnClickListeners());
        // The first display gets no saved state, so restored stays null.
        assertNull(screen.restored);
        controller.pause().stop().destroy();
    }

    @Test
    public void aPostedActionThatThrowsLeavesTheNextOnesRunning() throws InterruptedException {
        ActivityController<BaseActivityTest.HostActivity> controller =
                Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup();
        Screen screen = new Screen();
        controller.get().replaceFragment(screen);
        idle();
        int[] runs = {0};
        // This action throws instead of returning Unit, and the later action still running shows
        // the throw was contained.
        screen.postAction(() -> {
            throw new IllegalStateException("posted");
        });
        idle();
        // Actions closer than 300 ms apart are throttled.
        Thread.sleep(350);
        screen.postAction(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        idle();
        assertEquals(1, runs[0]);
    }

    @Test
    public void stateSavedWhenTheViewGoesComesBackToTheNextView() {
        ActivityController<BaseActivityTest.HostActivity> controller =
                Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup();
        Screen screen = new Screen();
        controller.get().replaceFragment(screen);
        idle();
        // commitNow detaches at once and removes the view; the test then finds saveArguments'
        // value in the arguments bundle.
        controller.get().getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        assertEquals("kept", screen.getArguments().getBundle("state_argument").getString("text"));
        // Attaching again builds a new view, and the saved bundle reaches restoreArguments.
        controller.get().getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        assertEquals("kept", screen.restored);
    }
}
