/*
 * Runs once the lazy sheet's content exists; the sheet arrives only as the callback argument. It
 * sets a click handler on the button that reads the mode and callbacks from the
 * PermissionBottomView when the button is clicked, not when it is wired.
 */
package com.lordevio.ui.common.widget.permission;

import com.lordevio.ui.base.permission.PermissionRequest;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

/**
 * Wires the sheet's button once it is inflated: in permission mode it asks for the permission,
 * in settings mode it opens the settings.
 */
final class PermissionViewPreparer extends Lambda<Unit> implements Function1<LazyBottomSheetView, Unit> {
  final PermissionBottomView view;

  PermissionViewPreparer(PermissionBottomView view) {
    // Arity 1 for the Kotlin Lambda base, matching the single sheet argument.
    super(1);
    this.view = view;
  }

  @Override
  public Unit invoke(LazyBottomSheetView sheet) {
    view.getCachedView(R.id.button).setOnClickListener(v -> {
      // In permission mode both the callback and the current request must be present; otherwise
      // the tap does nothing.
      if (PermissionBottomView.isPermissionMode(view)) {
        Function1 callback = PermissionBottomView.getPermissionCallback(view);
        PermissionRequest request = view.getRequest();
        if (callback != null && request != null) {
          callback.invoke(request);
        }
      } else {
        // Settings mode needs only its callback.
        Function0 callback = PermissionBottomView.getSettingsCallback(view);
        if (callback != null) {
          callback.invoke();
        }
      }
    });
    return Unit.INSTANCE;
  }
}
