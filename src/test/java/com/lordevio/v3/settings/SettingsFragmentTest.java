/*
 * Robolectric tests that host SettingsFragment in a test activity and check what its rows start.
 * The first test leaves logging off and checks that three rows are hidden and that the privacy,
 * mail and share rows each start the expected intent. The second writes a large log, turns the
 * static LogConfig.enabled flag on, and checks that the log is shared as a stream with identical
 * bytes. The flag is shared static state, so it is reset in a finally block and does not leak into
 * later tests.
 */
package com.lordevio.v3.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.policy.DocumentsActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import logs.file.writer.core.config.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vivi.video.camera.R;

/** Settings for an unpaid user: no plan to manage; the rows open the policy, a mail and a share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void rowsDoTheirActions() {
        BaseActivityTest.HostActivity activity = Robolectric.setupActivity(BaseActivityTest.HostActivity.class);
        SettingsFragment fragment = new SettingsFragment();
        activity.replaceFragment(fragment);
        // Runs the pending fragment transaction so the fragment's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, fragment.findCachedView(R.id.managePricing).getVisibility());
        assertEquals(View.GONE, fragment.findCachedView(R.id.manageSubscription).getVisibility());
        // With LogConfig.enabled left off here, the log row is expected to stay hidden, unlike in
        // the second test.
        assertEquals(View.GONE, fragment.findCachedView(R.id.shareLogs).getVisibility());

        fragment.findCachedView(R.id.privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentsActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("file:///android_asset/docs/policy.html", privacy.getStringExtra("link"));

        fragment.findCachedView(R.id.mail).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        fragment.findCachedView(R.id.share).performClick();
        // The share row starts a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }

    /** With logging on, a log of some hundreds of kilobytes is shared as a file, not inlined into the intent. */
    @Test
    public void aLargeLogIsSharedAsAFile() throws Exception {
        BaseActivityTest.HostActivity activity = Robolectric.setupActivity(BaseActivityTest.HostActivity.class);
        // 600,000 bytes of 'a', written under the same file name the listener reads from the files
        // directory.
        byte[] text = new byte[600_000];
        Arrays.fill(text, (byte) 'a');
        Files.write(new File(activity.getFilesDir(), LogConfig.FILE).toPath(), text);
        // Set before the fragment is created, so the fragment sees logging on when it builds its
        // rows.
        LogConfig.enabled = true;
        try {
            SettingsFragment fragment = new SettingsFragment();
            activity.replaceFragment(fragment);
            shadowOf(Looper.getMainLooper()).idle();
            fragment.findCachedView(R.id.shareLogs).performClick();
        } finally {
            LogConfig.enabled = false;
        }
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The log must travel only as EXTRA_STREAM, never copied into EXTRA_TEXT.
        assertNull(share.getStringExtra(Intent.EXTRA_TEXT));
        // Opens the shared content URI through the content resolver and compares every byte with
        // what was written.
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(text, in.readAllBytes());
        }
    }
}
