/*
 * Checks Preferences and NotifyPreferences on Robolectric shared preferences. It covers counters
 * read through the default-argument forms, tutorial flags, and the key prefix that a subclass
 * adds.
 */
package com.lordevio.ui.base.data.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordevio.ui.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch counters, defaults and key prefixes of the preference classes. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void countersStartAtZeroAndCountEachIncrement() {
        Preferences preferences = App.getPreferences();
        // Mask 2 makes the default-value argument take its own default, so the 7 passed is ignored
        // and an unset counter reads 0. The direct call below does use 7.
        assertEquals(0, BasePreferences.getInt$default(preferences, "count_launches", 7, 2, null));
        assertEquals(7, preferences.getInt("count_launches", 7));
        // increment on an absent key starts from 0, so the first call gives 1 and the second gives
        // 2.
        preferences.increment("count_launches");
        assertEquals(1, BasePreferences.getInt$default(preferences, "count_launches", 0, 2, null));
        preferences.increment("count_launches");
        assertEquals(2, preferences.getInt("count_launches", 0));
        assertEquals(0L, BasePreferences.getLong$default(preferences, "date_last_launch", 5L, 2, null));
    }

    @Test
    public void aTutorialIsShownUntilMarked() {
        Preferences preferences = App.getPreferences();
        // Marking one tutorial as shown leaves others, such as speed, still to show.
        assertTrue(preferences.shouldShowTutorial("collage"));
        preferences.markShown("collage");
        assertFalse(preferences.shouldShowTutorial("collage"));
        assertTrue(preferences.shouldShowTutorial("speed"));
    }

    @Test
    public void subclassesKeepTheirKeysUnderTheirPrefix() {
        SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE);
        NotifyPreferences preferences = new NotifyPreferences(shared);
        // NotifyPreferences stores topic under push_topic in the underlying preferences and reads
        // it back through the short key. An absent key reads as an empty string.
        preferences.putString("topic", "SLOW_1");
        assertEquals("SLOW_1", shared.getString("push_topic", null));
        assertEquals("SLOW_1", preferences.getString("topic"));
        assertEquals("", preferences.getString("other"));
    }
}
