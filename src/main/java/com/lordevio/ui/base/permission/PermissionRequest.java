/*
 * An immutable pair of a permission group and whether its explainer may be dismissed;
 * PermissionDelegate builds every request with dismissable set to true.
 */
package com.lordevio.ui.base.permission;

/**
 * One pending ask for a permission group; a dismissable one may be swiped away by the user.
 */
public final class PermissionRequest {

    private final PermissionMessages messages;
    private final boolean dismissable;

    public PermissionRequest(PermissionMessages messages, boolean dismissable) {
        this.messages = messages;
        this.dismissable = dismissable;
    }

    public PermissionMessages getMessages() {
        return messages;
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
