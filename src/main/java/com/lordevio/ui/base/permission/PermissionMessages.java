/*
 * Each constant bundles the manifest permissions asked for together with the string resources of
 * its explainer and of its settings prompt; both button labels are shared by every constant.
 */
package com.lordevio.ui.base.permission;

import android.Manifest;

import vivi.video.camera.R;

/**
 * A permission group the app asks for, with the texts of the prompt and of the go-to-settings
 * prompt.
 */
public enum PermissionMessages {
    /**
     * Both storage permissions go into one system prompt, and PermissionDelegate proceeds only
     * once both are granted.
     */
    Storage(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
            R.string.permission_storage_text, R.string.permission_storage_settings_text),
    /**
     * Recording also needs the microphone, so camera and audio are asked for as one group.
     */
    Camera(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
            R.string.permission_camera_text, R.string.permission_camera_settings_text);

    private final String[] permissions;
    private final int permissionText;
    private final int settingsText;

    PermissionMessages(String[] permissions, int permissionText, int settingsText) {
        this.permissions = permissions;
        this.permissionText = permissionText;
        this.settingsText = settingsText;
    }

    /**
     * Returns the constant's own array, so callers must not modify it.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public int getPermissionText() {
        return permissionText;
    }

    public int getPermissionButton() {
        return R.string.permission_button;
    }

    public int getSettingsText() {
        return settingsText;
    }

    public int getSettingsButton() {
        return R.string.permission_settings_button;
    }
}
