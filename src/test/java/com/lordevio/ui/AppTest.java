/*
 * Checks that Robolectric builds App from the manifest and that getInstance and context both
 * return that one instance. Fresh preferences still show the speed tutorial, and with no purchase
 * the app is not premium and the watermark is on.
 */
package com.lordevio.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Program A's App is the manifest's application and starts with its preferences and billing. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsFromTheManifestUnpaid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertSame(App.getInstance(), App.context());
        assertTrue(App.getPreferences().shouldShowTutorial("speed"));
        assertFalse(App.getInstance().isPremium());
        assertTrue(App.getInstance().isWatermarkEnabled());
    }
}
