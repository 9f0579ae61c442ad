/*
 * Runs AudioLibraryActivity under Robolectric against a fake MediaStore audio provider fed from
 * the static rows list, then drives it as a user would. The local test fills rows, opens search,
 * waits for AudioLocalFragment to load and checks filtering. It then picks a row and confirms the
 * activity finishes with that file's Uri. The remote test picks the first catalogue track, waits
 * for its download and checks the returned file. Helpers poll the main looper and real time until
 * a fragment, view or result appears.
 */
package com.lordevio.ui.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.audio.library.entries.AudioTrack;
import com.lordevio.ui.audio.widget.AudioTrackView;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vivi.video.camera.R;

/** The library lists the catalogue and the device's music, searches it, and hands back the picked file. */
@RunWith(RobolectricTestRunner.class)
public class AudioLibraryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Media is created by Robolectric and cannot take the rows through a constructor, so it reads
     * them from this static list. The list keeps its contents between tests, so each test clears
     * it first.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** The MediaStore's audio table. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, so each row must list its
            // values in that projection's column order. Selection, arguments and sort order are
            // ignored, and every query returns all rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AudioLibraryActivity open() {
        // Storage permissions are granted and Media is registered under the MediaStore authority
        // before setup, so the activity's first queries already reach the fake table.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(AudioLibraryActivity.class).setup().get();
    }

    @Test
    public void localSearchFiltersAndPickReturnsTheFile() throws Exception {
        File beat = folder.newFile("beat.mp3");
        rows.clear();
        // _id, artist, title, duration, data, album id; the last file is gone and is left out
        rows.add(new Object[]{1, "Drums", "Night beat", 3000, beat.getPath(), 1});
        rows.add(new Object[]{2, "<unknown>", "שלום", 2000, folder.newFile("b.mp3").getPath(), 1});
        rows.add(new Object[]{3, "Keys", "Morning", 1000, folder.newFile("c.mp3").getPath(), 1});
        rows.add(new Object[]{4, "Keys", "Gone", 1000, new File(folder.getRoot(), "gone.mp3").getPath(), 1});
        AudioLibraryActivity activity = open();
        ((LazyToolbar) activity.findViewById(R.id.toolbar)).findCachedView(R.id.actionSearch).performClick();
        AudioLocalFragment local = fragment(activity, AudioLocalFragment.class);
        // The test waits for getEntries to become non-null, which marks the load as finished
        // before the adapter is read.
        await(() -> local.getEntries() != null);
        assertEquals(3, local.getAdapter().getEntries().size());

        // filterEntries is called directly with lower-case beat and matches Night beat, while the
        // search box gets Beat, so matching ignores case. Text typed in the box reaches the
        // adapter only after looper work, hence the wait for one entry.
        assertEquals("Night beat", local.filterEntries("beat").get(0).getEntry().getTitle());
        // Typed on the Latin layout, meant in Hebrew
        assertEquals("שלום", local.filterEntries("akuo").get(0).getEntry().getTitle());
        EditText search = ((LazyToolbar) activity.findViewById(R.id.toolbar)).getSearchEdit();
        search.setText("Beat");
        await(() -> local.getAdapter().getEntries().size() == 1);

        AudioTrackView row = find((ViewGroup) local.getView(), AudioTrackView.class);
        // The click goes to the row's ripple view, which selects the track. The looper is idled so
        // the selection takes effect, then add hands it back.
        row.findViewById(R.id.ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add).performClick();
        assertPicked(activity, beat);
    }

    @Test
    public void remoteTrackDownloadsAndReturnsAFile() throws Exception {
        rows.clear();
        AudioLibraryActivity activity = open();
        AudioRemoteFragment remote = fragment(activity, AudioRemoteFragment.class);
        // Two items must be in the adapter and one AudioTrackView must be laid out before a row
        // can be clicked.
        await(() -> remote.getAdapter().getItemCount() == 2 && find((ViewGroup) remote.getView(), AudioTrackView.class) != null);
        AudioTrackView row = find((ViewGroup) remote.getView(), AudioTrackView.class);
        AudioTrack track = row.getTrackItem();
        assertEquals("Calm", track.getCollectionName());
        row.findViewById(R.id.ripple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add).performClick();
        // The result intent appears only once the download has finished, so the test waits for it
        // before reading the file.
        await(() -> shadowOf(activity).getResultIntent() != null);
        File file = new File(((Uri) shadowOf(activity).getResultIntent().getParcelableExtra("KEY_AUDIO_TRACK_RESULT")).getPath());
        assertEquals(13477, file.length());
        assertPicked(activity, file);
    }

    private static void assertPicked(Activity activity, File file) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked file comes back as a file Uri under KEY_AUDIO_TRACK_RESULT, with RESULT_OK,
        // and the activity must be finishing.
        assertEquals(Uri.fromFile(file), shadowOf(activity).getResultIntent().getParcelableExtra("KEY_AUDIO_TRACK_RESULT"));
        assertTrue(activity.isFinishing());
    }

    private static <T extends Fragment> T fragment(AudioLibraryActivity activity, Class<T> type) throws Exception {
        // Polls until pick finds the fragment, then looks it up again to return it.
        await(() -> pick(activity, type) != null);
        return pick(activity, type);
    }

    private static <T extends Fragment> T pick(AudioLibraryActivity activity, Class<T> type) {
        for (Fragment f : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            // A fragment counts only once its view exists, because callers go straight on to
            // search or read that view.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /**
     * Depth-first search that checks each child before that child's own children and returns the
     * first view of the type, or null when there is none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing the main looper's clock by 20 ms and sleeping 20 ms of
        // real time, so about 10 s in all. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
