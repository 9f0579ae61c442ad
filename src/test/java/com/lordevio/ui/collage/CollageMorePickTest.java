/*
 * Opens the collage "more" gallery with a selection limit of one, toggles two items in its
 * selection, presses next, and checks that the activity finishes with RESULT_OK and returns only
 * the first item under KEY_COLLAGE_MORE_RESULT.
 */
package com.lordevio.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;

import com.lordevio.ui.App;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.gallery.selection.SelectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vivi.video.camera.R;

/** Picking more cells stops at the limit and returns the picked items under KEY_COLLAGE_MORE_RESULT. */
@RunWith(RobolectricTestRunner.class)
public class CollageMorePickTest {

    @Test
    public void thePickComesBackUpToTheLimit() {
        // Both the preference flag and the granted storage permissions are set before the activity
        // is built, so they are already in place when setup runs.
        App.getPreferences().putBoolean("privacy_accepted", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMoreGalleryActivity.class)
                .putExtra("KEY_MAX_SELECT", 1);
        CollageMoreGalleryActivity activity = Robolectric.buildActivity(CollageMoreGalleryActivity.class, intent).setup().get();
        // Idle the main looper so work posted during setup has run before the current fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        CollageGalleryFragment gallery = (CollageGalleryFragment) activity.getCurrentFragment();
        SelectionManager<MediaItem> selection = CollageGalleryFragment.accessSelection(gallery);
        // Kept in a variable because the returned item is compared with it by equals.
        MediaItem first = new MediaItem(Uri.parse("file:///sdcard/DCIM/a.jpg"), -1L, MediaType.Image);
        selection.toggle(first);
        // This second toggle goes past the limit of one.
        selection.toggle(new MediaItem(Uri.parse("file:///sdcard/DCIM/b.jpg"), -1L, MediaType.Image));
        gallery.findCachedView(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Parcelable[] result = shadowOf(activity).getResultIntent().getParcelableArrayExtra("KEY_COLLAGE_MORE_RESULT");
        assertEquals(1, result.length);
        // The test compares by equality, not identity, since the item comes back through a
        // Parcelable array.
        assertEquals(first, result[0]);
    }
}
