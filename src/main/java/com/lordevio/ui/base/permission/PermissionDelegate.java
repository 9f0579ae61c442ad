/*
 * Tracks at most one pending permission request for the attached fragment. request checks the
 * grant, stores the group and its action, then shows the layout's explainer or goes straight to
 * the system prompt. onRequestPermissionsResult and update settle that pending state: they run the
 * action once on grant, or offer the settings after a refusal for good, and cancel clears it.
 * attach must come before request; after detach every entry point returns early.
 */
package com.lordevio.ui.base.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks a fragment's permissions: runs the action at once when granted, otherwise explains through
 * the PermissionRequester of the fragment's layout (if any), asks the system, and after a refusal
 * for good offers the app's settings. The action runs once the permissions are granted.
 */
public final class PermissionDelegate {

    /**
     * Results with any other code are ignored, so this code must not clash with the fragment's
     * other permission requests.
     */
    static final int REQUEST_CODE = 4201;

    private Fragment fragment;
    private PermissionRequester requester;
    private PermissionMessages pending;
    /**
     * Set and cleared together with pending; a new request replaces any earlier pending one.
     */
    private Function0<Unit> pendingAction;

    public void attach(Fragment fragment, View view) {
        this.fragment = fragment;
        // The requester is looked up only once, here, so a view added to the layout later is not
        // found.
        this.requester = findRequester(view);
    }

    public void detach() {
        fragment = null;
        requester = null;
    }

    /**
     * Depth-first in child order: the view itself wins, then the first match found in the earliest
     * child subtree that holds one.
     */
    private static PermissionRequester findRequester(View view) {
        if (view instanceof PermissionRequester) {
            return (PermissionRequester) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PermissionRequester found = findRequester(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean isGranted(PermissionMessages messages) {
        for (String permission : messages.getPermissions()) {
            // Every permission of the group must be granted, and the first missing one returns
            // false; requireContext throws if the fragment has no context.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(PermissionMessages messages, Function0<Unit> action) {
        // Before attach or after detach the request is dropped and the action never runs.
        if (fragment == null) {
            return;
        }
        if (isGranted(messages)) {
            action.invoke();
            return;
        }
        pending = messages;
        pendingAction = action;
        if (requester == null) {
            askSystem();
            return;
        }
        // Continuing in the explainer leads to the system prompt; dismissing it drops the pending
        // request and hides the explainer.
        requester.requestPermission(new PermissionRequest(messages, true), request -> {
            askSystem();
            return Unit.INSTANCE;
        }, request -> {
            cancel();
            return Unit.INSTANCE;
        });
    }

    private void askSystem() {
        // The checks cover an explainer callback that arrives after detach or cancel.
        if (fragment != null && pending != null) {
            fragment.requestPermissions(pending.getPermissions(), REQUEST_CODE);
        }
    }

    private void cancel() {
        pending = null;
        pendingAction = null;
        if (requester != null) {
            requester.dismiss();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null || fragment == null) {
            return;
        }
        // Checks the real grant state rather than grantResults, then lets update run the action
        // and clear the pending state.
        if (isGranted(pending)) {
            update();
            return;
        }
        boolean askAgain = false;
        // If the system would still explain any one of the permissions, the user can be asked
        // again; only when none would is the refusal taken as final.
        for (String permission : permissions) {
            askAgain |= fragment.shouldShowRequestPermissionRationale(permission);
        }
        // Without an explainer a refusal just drops the pending action; with one and askAgain
        // true, the request stays pending and nothing is shown.
        if (requester == null) {
            pending = null;
            pendingAction = null;
        } else if (!askAgain) {
            // Refused for good: only the system settings can grant it now.
            requester.requestSettings(new PermissionRequest(pending, true), () -> {
                // Opens this app's page in the system settings; the request stays pending, so
                // update can run the action once the user grants it there and returns.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            }, request -> {
                cancel();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Runs the pending action when its permissions have been granted meanwhile, for example in
     * the system settings.
     */
    public void update() {
        if (pending == null || fragment == null || !isGranted(pending)) {
            return;
        }
        // The action is read before cancel clears the field; because cancel runs first, a new
        // request made by the action itself is not wiped.
        Function0<Unit> action = pendingAction;
        cancel();
        if (action != null) {
            action.invoke();
        }
    }
}
