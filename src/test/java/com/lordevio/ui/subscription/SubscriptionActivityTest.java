/*
 * Opens the subscription screen with a tracking bundle and checks two actions on it. Pressing
 * unlock must leave the app not premium. Clicking the terms link must start DocumentsActivity with
 * the link as an extra. The second action only arrives after work off the main thread, so the test
 * moves the looper clock forward and waits in real time until the start shows up.
 */
package com.lordevio.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.policy.DocumentsActivity;
import com.lordevio.ui.subscription.widget.DocumentsLinksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import vivi.video.camera.R;

/** The subscription screen answers unpaid: buying reaches no store; the terms link opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void unlockBuysNothingAndTermsOpen() throws InterruptedException {
        // The stories play on in a loop: frames come only when the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The screen is given a tracking source bundle under Tracker.KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra(Tracker.KEY, Tracker.ProSource.MAIN_PRO_CARD.createBundle());
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionFragment fragment = (SubscriptionFragment) activity.getCurrentFragment();

        // After the click and an idle, billing still reports not premium.
        fragment.findCachedView(R.id.unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.billing().isPremium());

        ((DocumentsLinksView) fragment.findCachedView(R.id.terms)).getLinkClickListener()
                .invoke("file:///android_asset/docs/tou.html");
        // The screen's actions pass through its queue, which hands them back to the main thread.
        Intent started = null;
        // Up to 300 rounds, each moving the looper 100 ms ahead and sleeping 10 ms so the other
        // thread can post its result.
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) Thread.sleep(10);
        }
        // The started intent targets DocumentsActivity and carries the clicked URL unchanged under
        // "link".
        assertEquals(DocumentsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/docs/tou.html", started.getStringExtra("link"));
    }
}
