/*
 * Implemented by a view in a fragment's layout, which PermissionDelegate finds and drives; every
 * callback returns Unit to fit Kotlin function types.
 */
package com.lordevio.ui.base.permission;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The view that explains a permission before the system asks, or sends the user to the settings.
 */
public interface PermissionRequester {

    /**
     * PermissionDelegate passes a callback that opens the system prompt as permissionCallback and
     * one that cancels the request as dismissCallback.
     */
    void requestPermission(PermissionRequest request, Function1<? super PermissionRequest, Unit> permissionCallback,
            Function1<? super PermissionRequest, Unit> dismissCallback);

    void requestSettings(PermissionRequest request, Function0<Unit> settingsCallback,
            Function1<? super PermissionRequest, Unit> dismissCallback);

    void setDismissable(Function1<? super PermissionRequest, Unit> dismissCallback);

    void refresh();

    void dismiss();
}
