/*
 * Opens the pack screen for a paid filter pack with nothing bought. The device is made to report
 * OpenGL ES 2 so the preview can start. The test checks that the first fragment is the filter-pack
 * screen and that its unlock button does not offer the pack for use.
 */
package com.lordevio.v3.store;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordevio.core.items.FilterPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vivi.video.camera.R;

/** The pack screen: a paid filter pack, with nothing bought, offers its unlock rather than its use. */
@RunWith(RobolectricTestRunner.class)
public class PackActivityTest {

    @Test
    public void aPaidFilterPackOpensLocked() {
        // Ends as the last pack that has an in-app id. The test needs at least one such pack.
        FilterPack paid = null;
        for (FilterPack pack : FilterPack.values()) {
            if (pack.getInApp() != null) paid = pack;
        }
        // The filter preview draws with OpenGL ES 2, which the device reports.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        // The ActivityManager's shadow hands out this configuration.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // The screen reads the pack kind from "type" and the pack from its ordinal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackActivity.class)
                .putExtra("type", "filter_pack").putExtra("pack", paid.ordinal());
        // setup runs the activity through create, start and resume.
        PackActivity activity = Robolectric.buildActivity(PackActivity.class, intent).setup().get();
        // Runs the main looper so pending fragment work is committed.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment screen = activity.getSupportFragmentManager().getFragments().get(0);
        // If the check fails, the message shows which fragment was found.
        assertTrue(String.valueOf(screen), screen instanceof FilterPackFragment);
        TextView unlock = (TextView) ((FilterPackFragment) screen).findCachedView(R.id.unlock);
        // The button is expected to offer unlocking, so its label must not be the "use" text.
        assertNotEquals(activity.getString(R.string.store_pack_use), unlock.getText().toString());
    }
}
