/*
 * Tests PermissionDelegate against a fragment whose view holds one PermissionBottomView. setUp
 * hosts the Screen and attaches the delegate to it and its view. request runs the action at once
 * when the group is granted; otherwise it fills the sheet and keeps the action until a grant
 * arrives through onRequestPermissionsResult or a later update. Each test counts runs, so an
 * action that fired twice would show.
 */
package com.lordevio.ui.base.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.BaseActivityTest;
import com.lordevio.ui.common.widget.permission.PermissionBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import vivi.video.camera.R;

import static org.robolectric.Shadows.shadowOf;

/** Asking for a permission group through the permission sheet, and what runs after the answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDelegateTest {

    public static class Screen extends Fragment {
        /**
         * Set in onCreateView, so it stays null until the fragment's view exists.
         */
        PermissionBottomView sheet;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            sheet = new PermissionBottomView(inflater.getContext(), null);
            root.addView(sheet);
            return root;
        }
    }

    private Screen screen;
    private final PermissionDelegate delegate = new PermissionDelegate();
    private int runs;

    @Before
    public void setUp() {
        BaseActivityTest.HostActivity activity = Robolectric.buildActivity(BaseActivityTest.HostActivity.class).setup().get();
        screen = new Screen();
        activity.replaceFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // attach needs the view, so it runs only after the looper has carried out the transaction
        // that creates it.
        delegate.attach(screen, screen.getView());
    }

    /**
     * Counts each run and returns Unit, because the action is a Kotlin function type.
     */
    private Unit run() {
        runs++;
        return Unit.INSTANCE;
    }

    private String sheetText(int id) {
        return ((TextView) screen.sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void grantedPermissionsRunAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        delegate.request(PermissionMessages.Camera, this::run);
        assertEquals(1, runs);
        // With camera and audio already granted, the sheet is never filled, so it has no message
        // view.
        assertTrue(screen.sheet.findViewById(R.id.message) == null);
    }

    @Test
    public void theSheetExplainsAndTheActionWaitsForTheGrant() {
        delegate.request(PermissionMessages.Storage, this::run);
        assertEquals(0, runs);
        assertEquals(screen.getString(R.string.permission_storage_text), sheetText(R.id.message));
        assertEquals(screen.getString(R.string.permission_button), sheetText(R.id.button));
        // The sheet's button sends the system permission request.
        screen.sheet.findViewById(R.id.button).performClick();
        String[] storage = PermissionMessages.Storage.getPermissions();
        // Only the low 16 bits are compared, because the recorded request code can carry further
        // bits above the delegate's own code.
        assertEquals(PermissionDelegate.REQUEST_CODE,
                shadowOf(screen.requireActivity()).getLastRequestedPermission().requestCode & 0xffff);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant result runs the waiting action once and closes the sheet. A later update runs
        // nothing more, so the action is kept only until it has run.
        delegate.onRequestPermissionsResult(PermissionDelegate.REQUEST_CODE, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, runs);
        assertFalse(screen.sheet.isOpened());
        delegate.update();
        assertEquals(1, runs);
    }

    @Test
    public void aRefusalForGoodOffersTheSettingsAndAGrantThereRunsTheAction() {
        delegate.request(PermissionMessages.Storage, this::run);
        String[] storage = PermissionMessages.Storage.getPermissions();
        // Denials switch the sheet to the settings text and the action keeps waiting. Once the
        // permissions are granted outside the request, update finds them and runs it.
        delegate.onRequestPermissionsResult(PermissionDelegate.REQUEST_CODE, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.permission_storage_settings_text), sheetText(R.id.message));
        assertEquals(0, runs);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        delegate.update();
        assertEquals(1, runs);
    }
}
