/*
 * Checks MainActivity from a fresh start: the first screen chosen by EffectMode, the three
 * reminder alarms it schedules, and switching between the home tabs. It also checks the launch and
 * active-day counters kept in Preferences, and the path of a collage "more" pick, which leaves for
 * CollageMoreGalleryActivity and returns its items to the collage on screen. Each start() builds
 * and sets up a new activity and idles the main looper so its posted work has run. Preferences
 * carry over between the starts of one test.
 */
package com.lordevio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lordevio.ui.App;
import com.lordevio.ui.base.EffectMode;
import com.lordevio.ui.base.data.preferences.Preferences;
import com.lordevio.ui.collage.CollageFragment;
import com.lordevio.ui.collage.CollageMoreGalleryActivity;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.gallery.GalleryFragment;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.v3.main.MainFragment;
import com.lordevio.v3.main.MainNavHostFragment;
import com.lordevio.v3.settings.SettingsFragment;
import com.lordevio.v3.store.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import vivi.video.camera.R;

/** Program A starts on its effect or home tabs, counts its launches by day, and hands the collage pick back to the collage. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The home fragment holds the nav host as a child under the tag_main_nav_fragment string, and
     * the host's primary navigation fragment is the tab on screen.
     */
    private static Fragment shownTab(Fragment home) {
        Fragment host = home.getChildFragmentManager().findFragmentByTag(home.getString(R.string.tag_main_nav_fragment));
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startsOnItsEffectOrTheHomeTabs() {
        MainActivity activity = start();
        // A single-effect build (the default, slow motion) opens that effect's gallery; the others the home tabs.
        Fragment first = activity.getCurrentFragment();
        // EffectMode decides which first screen the build opens, so both branches are checked.
        if (EffectMode.instance.isSingleEffect()) {
            assertTrue(first instanceof GalleryFragment);
            assertEquals(Action.SlowFast, ((GalleryFragment) first).getProject().getType());
        } else {
            assertTrue(first instanceof MainNavHostFragment);
        }
        // The reminders count from this start.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The start schedules exactly three alarms.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // The home tabs are opened by hand, so the rest of the test runs in either mode.
        activity.replaceFragment(new MainNavHostFragment());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getCurrentFragment();
        assertTrue(shownTab(home) instanceof MainFragment);
        BottomNavigationView tabs = home.requireView().findViewById(R.id.bottomNavigationView);
        // Each tab change runs as fragment transactions on the main looper, so the looper is idled
        // before the tab is checked.
        tabs.setSelectedItemId(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof SettingsFragment);
        tabs.setSelectedItemId(R.id.action_materials);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof StoreFragment);
    }

    @Test
    public void activeDaysCountOncePerDate() {
        Preferences preferences = App.getPreferences();
        start();
        // The first start sets the first-install flag.
        assertTrue(preferences.getBoolean("is_first_install_april_2021", false));
        start();
        // Two starts on the same date count two launches but only one active day.
        assertEquals(2, preferences.getInt("count_launches", 0));
        assertEquals(1, preferences.getInt("count_active_days", 0));
        // Moving the last launch two days back makes the next start fall on a new date, so
        // launches go to 3 and active days to 2.
        preferences.putLong("date_last_launch", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        start();
        assertEquals(3, preferences.getInt("count_launches", 0));
        assertEquals(2, preferences.getInt("count_active_days", 0));
    }

    @Test
    public void morePickedCellsReachTheCollage() {
        MainActivity activity = start();
        MediaItem first = new MediaItem(Uri.parse("file:///photo0.jpg"), 0L, MediaType.Image);
        CollageState state = new CollageState(new ArrayList<>(Collections.singletonList(new CellModel(null, first, null, 0f, 0f, 0f, 61))),
                null, new CollageBackground(Color.BLACK, null, null, 6), 0f, 0.25f, false, false);
        activity.openCollage(new Project(null, state, null, null, null, null, null, null, null, null, null, null,
                Action.Collage, Project.Processing.None, null));
        // Advances 100 ms of looper time so the collage screen is in place before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CollageFragment collage = (CollageFragment) activity.getCurrentFragment();

        activity.openCollageMoreGallery(1);
        // openCollageMoreGallery starts CollageMoreGalleryActivity for a result, and its intent is
        // taken so that a result can be sent back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CollageMoreGalleryActivity.class.getName(), pick.getComponent().getClassName());
        MediaItem more = new MediaItem(Uri.parse("file:///photo1.jpg"), 0L, MediaType.Image);
        // The result carries an array of one MediaItem under KEY_COLLAGE_MORE_RESULT.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLAGE_MORE_RESULT", new MediaItem[] {more}));
        shadowOf(Looper.getMainLooper()).idle();
        // One cell from the state plus the one picked gives two cells.
        assertEquals(2, ((CollageView) collage.findCachedView(R.id.collage)).getCellCount());
    }
}
