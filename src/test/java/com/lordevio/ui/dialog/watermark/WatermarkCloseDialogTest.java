/*
 * A Screen fragment implements both dialog listener interfaces and records each callback by name.
 * Each of the three WatermarkCloseDialog buttons is clicked in turn on a new dialog targeted at
 * the screen, and the dialog must be gone afterwards. A WatermarkBetterDialog is then shown with
 * no click. Only three buttons are clicked, yet four choices are expected, with close recorded
 * twice.
 */
package com.lordevio.ui.dialog.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

import static org.robolectric.Shadows.shadowOf;

/** The watermark dialogs report each choice to the screen that opened them, then close. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkCloseDialogTest {

    /**
     * Public and static with an implicit no-argument constructor, which a fragment needs so the
     * fragment manager can recreate it.
     */
    public static class Screen extends Fragment implements WatermarkCloseDialog.WatermarkCloseListener,
            WatermarkBetterDialog.WatermarkBetterListener {
        /**
         * Records choices in call order, which the final assertion depends on.
         */
        final List<String> choices = new ArrayList<>();
        @Override public void onBuyPro() { choices.add("pro"); }
        @Override public void onClose() { choices.add("close"); }
        @Override public void onRemoveWatermark() { choices.add("remove"); }
        @Override public void onLater() { choices.add("later"); }
    }

    @Test
    public void eachButtonReportsItsChoice() {
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        Screen screen = new Screen();
        activity.replaceFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog is shown for each button, because every click closes the one it was made
        // on.
        for (int id : new int[]{R.id.removeWatermark, R.id.pro, R.id.close}) {
            WatermarkCloseDialog dialog = new WatermarkCloseDialog();
            // The screen is set as target, and its listener methods are where the choices are
            // recorded.
            dialog.setTargetFragment(screen, 0);
            dialog.show(activity.getSupportFragmentManager(), "close");
            shadowOf(Looper.getMainLooper()).idle();
            // No store here: the button shows no price.
            assertEquals(activity.getString(R.string.button_watermark),
                    ((TextView) dialog.findCachedViewById(R.id.removeWatermark)).getText().toString());
            dialog.findCachedViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog tagged "close" has left the fragment manager, so every button also
            // dismisses it.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("close"));
        }
        WatermarkBetterDialog better = new WatermarkBetterDialog();
        better.setTargetFragment(screen, 0);
        better.show(activity.getSupportFragmentManager(), "better");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[remove, pro, close, close]", screen.choices.toString());
    }
}
