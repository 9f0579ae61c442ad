/*
 * Runs GalleryFragment inside a test host activity against a fake MediaStore provider, and checks
 * that tapping a grid cell sends the matching file uri on to the cut screen. The provider answers
 * every query with the same two rows. The host is a Router2 whose openCut only records the
 * Project, so after the click the test reads the picked source from there.
 */
package com.lordevio.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import vivi.video.camera.R;

/** The gallery lists the MediaStore's videos and a tap hands the picked one to the cut screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {

    /** The MediaStore's video table: two clips, newest first. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order it is given. Every query gets the same
         * cursor, with row "2" before row "1", their DATA paths and their durations in ms.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION});
            cursor.addRow(new Object[]{"2", "/sdcard/DCIM/new.mp4", 3000L});
            cursor.addRow(new Object[]{"1", "/sdcard/DCIM/old.mp4", 5000L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Test host that builds its own Router on itself and keeps the project passed to openCut
     * instead of opening a screen.
     */
    public static class Host extends BaseActivityTest.HostActivity implements Router2 {
        final Router router = new Router(this, this);
        Project cut;

        @Override public Router getRouter() { return router; }
        @Override public void openCut(Project project) { cut = project; }
    }

    @Test
    public void aTapReturnsThePickedUri() {
        // Registered under MediaStore.AUTHORITY so that MediaStore uris resolve to Media. The
        // storage permissions are granted before the fragment starts.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        GalleryFragment gallery = new GalleryFragment();
        gallery.setProject(new Project(null, null, null, null, null, null, null, null, null, null, null, null,
                Action.Slow, Project.Processing.None, null));
        host.replaceFragment(gallery);
        // Runs the main looper's queued work before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) gallery.findCachedView(R.id.gallery);
        // Measures and lays out the grid at 1080 by 1920 so that it binds view holders;
        // findViewHolderForAdapterPosition finds none before layout.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the second row, old.mp4, so the cut project's first segment must hold
        // Uri.fromFile of that row's DATA path.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/old.mp4")),
                host.cut.getSources().getSegments().get(0).getSource().getUri());
    }
}
