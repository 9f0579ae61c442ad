/*
 * Runs the stop-motion camera and frames screens in a host whose router records openByAction
 * instead of opening screens. Camera and audio permissions are granted before the activity starts.
 * Frames are captured by calling the camera screen directly, counted in Directory.Stop storage,
 * and then deleted from the frames screen after a confirmation dialog. A second test stops and
 * restarts the activity, then checks that the auto-record button still shows and still captures.
 */
package com.lordevio.ui.stopmo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;
import com.lordevio.ui.stopmo.widget.record.RecordRepeatButton;

import editor.video.motion.fast.slow.core.storage.Directory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import vivi.video.camera.R;

/** Frames taken with the camera land in the stop-motion session; the frames screen deletes them all. */
@RunWith(RobolectricTestRunner.class)
public class StopMotionTest {

    public static class Host extends BaseActivityTest.HostActivity implements Router2 {
        final Router router = new Router(this, this);
        Action opened;

        @Override public Router getRouter() { return router; }
        /**
         * Keeps only the action asked for, so the test can check where deleting every frame leads.
         */
        @Override public void openByAction(Project project, Action action) { opened = action; }
    }

    /**
     * Moves the main looper one second ahead so that delayed camera and fragment work can finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void twoCapturesThenDeleteAll() {
        // Granted before the activity is built, so the camera screen finds the permissions already
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Project project = new Project(null, null, null, null, null, null, null, null, null, null, null, null,
                Action.StopMotion, Project.Processing.None, null);
        StopMotionFragment camera = new StopMotionFragment();
        camera.setProject(project);
        host.replaceFragment(camera);
        idle();
        // Each call captures one frame; onStopCapture then ends the session.
        camera.startCamera();
        camera.startCamera();
        camera.onStopCapture();
        // Both frames are in storage, and the counter view shows the same number as text.
        assertEquals(2, Directory.Stop.storage().size());
        assertEquals("2", ((TextView) camera.findCachedView(R.id.counter)).getText().toString());

        // The frames screen gets the same project and lists the two stored frames.
        StopMotionGalleryFragment frames = new StopMotionGalleryFragment();
        frames.setProject(project);
        host.replaceFragment(frames);
        idle();
        assertEquals(2, ((RecyclerView) frames.findCachedView(R.id.previews)).getAdapter().getItemCount());
        // Delete-all first asks for confirmation; only the positive button removes the frames.
        frames.findCachedView(R.id.deleteAll).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With every frame gone, the router is asked to reopen by StopMotion.
        assertEquals(0, Directory.Stop.storage().size());
        assertEquals(Action.StopMotion, host.opened);
    }

    @Test
    public void theRecordButtonShowsAndStillCapturesAfterTheScreenStopsAndStarts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        StopMotionFragment camera = new StopMotionFragment();
        camera.setProject(new Project(null, null, null, null, null, null, null, null, null, null, null, null,
                Action.StopMotion, Project.Processing.None, null));
        controller.get().replaceFragment(camera);
        idle();
        assertEquals(View.VISIBLE, camera.findCachedView(R.id.wrapperRecord).getVisibility());
        // A full stop and restart of the activity, to check that the screen comes back working.
        controller.pause().stop().restart().start().resume();
        idle();
        RecordRepeatButton record = (RecordRepeatButton) camera.findCachedView(R.id.recordAuto);
        // Reporting progress equal to the button's duration counts as a finished auto-record and
        // stores one frame.
        record.onProgress(record.getDuration());
        assertEquals(1, Directory.Stop.storage().size());
    }
}
