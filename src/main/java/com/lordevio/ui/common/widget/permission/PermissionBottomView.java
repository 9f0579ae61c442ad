/*
 * Bottom sheet that asks the user to grant a permission or, in settings mode, to go to settings,
 * filling its message and button from the request's PermissionMessages. requestPermission and
 * requestSettings set the mode and callback, then showRequest stores the request, configures
 * dismissal, queues the texts and inflates. Text updates go through runWhenInflated, so before
 * inflation they wait for inflateLayout and afterwards apply immediately; refresh reapplies them
 * for the current mode. Whether the user can swipe the sheet away follows whether the request is
 * dismissable.
 */
package com.lordevio.ui.common.widget.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lordevio.ui.base.permission.PermissionMessages;
import com.lordevio.ui.base.permission.PermissionRequest;
import com.lordevio.ui.base.permission.PermissionRequester;
import com.lordevio.ui.common.widget.bottom.BaseBottomSheetView;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

public final class PermissionBottomView extends LazyBottomSheetView implements PermissionRequester {

  private Function1<? super PermissionRequest, Unit> permissionCallback;
  private Function0<Unit> settingsCallback;
  private PermissionRequest request;
  /**
   * Overrides the base layout accessors; this initializer runs after the base constructor, so the
   * sheet starts out pending inflation of this layout.
   */
  private int layoutRes = R.layout.permission_bottom_view_layout;
  private boolean permissionMode = true;
  private HashMap viewCache;

  /**
   * Caches findViewById results by id. A missing view is stored as null, which reads back as a
   * miss, so the lookup is retried on later calls.
   */
  public View getCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    if (view == null) {
      view = findViewById(i);
      viewCache.put(i, view);
    }
    return view;
  }

  public PermissionBottomView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setPreparer(new PermissionViewPreparer(this));
  }

  // Accessors used by PermissionViewPreparer
  public static final Function1 getPermissionCallback(PermissionBottomView view) {
    return view.permissionCallback;
  }

  public static final Function0 getSettingsCallback(PermissionBottomView view) {
    return view.settingsCallback;
  }

  public static final boolean isPermissionMode(PermissionBottomView view) {
    return view.permissionMode;
  }

  private final void showRequest(PermissionRequest permissionRequest, Function1<? super PermissionRequest, Unit> dismissCallback) {
    request = permissionRequest;
    // A dismissable request wraps the callback so it always receives this request; otherwise
    // passing null makes the sheet non-hideable.
    if (permissionRequest.isDismissable()) {
      setDismissable(new PermissionCallback(dismissCallback, permissionRequest));
    } else {
      setDismissable(null);
    }
    // Texts are queued before inflateLayout, which on first inflation runs the preparer first and
    // then the queued text action.
    updateTexts();
    inflateLayout();
  }

  private final void setTexts(int i, int i2) {
    String message = getContext().getString(i);
    Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(messageRes)");
    String buttonText = getContext().getString(i2);
    Intrinsics.checkExpressionValueIsNotNull(buttonText, "context.getString(buttonRes)");

    // Captures the resolved strings; setting them needs the inflated message and button views,
    // hence the runWhenInflated call.
    final class TextsAction extends Lambda<Unit> implements Function1<LazyBottomSheetView, Unit> {
      TextsAction() {
        super(1);
      }

      @Override
      public Unit invoke(LazyBottomSheetView it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        TextView textView = (TextView) getCachedView(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull(textView, "message");
        textView.setText(message);
        TextView buttonView = (TextView) getCachedView(R.id.button);
        Intrinsics.checkExpressionValueIsNotNull(buttonView, "button");
        buttonView.setText(buttonText);
        return Unit.INSTANCE;
      }
    }
    // Replaces any earlier pending text action, so only the latest texts are applied on inflation.
    runWhenInflated(new TextsAction());
  }

  private final void updateTexts() {
    PermissionMessages messages;

    // permissionMode chooses the permission or settings strings; with no request or no messages,
    // nothing is changed.
    if (permissionMode) {
      PermissionRequest permissionRequest = request;
      if (permissionRequest != null && (messages = permissionRequest.getMessages()) != null) {
        setTexts(messages.getPermissionText(), messages.getPermissionButton());
      }
    } else {
      PermissionRequest permissionRequest = request;
      if (permissionRequest != null && (messages = permissionRequest.getMessages()) != null) {
        setTexts(messages.getSettingsText(), messages.getSettingsButton());
      }
    }
  }

  @Override
  public void refresh() {
    // Re-resolves texts for the current mode and request before the base refresh.
    updateTexts();
    super.refresh();
  }

  @Override
  protected int getLayoutRes() {
    return layoutRes;
  }

  @Override
  protected void setLayoutRes(int i) {
    layoutRes = i;
  }

  @Override
  public void dismiss() {
    hide();
  }

  @Override
  public void requestPermission(PermissionRequest permissionRequest, Function1<? super PermissionRequest, Unit> permissionCallback, Function1<? super PermissionRequest, Unit> dismissCallback) {
    Intrinsics.checkParameterIsNotNull(permissionRequest, "request");
    Intrinsics.checkParameterIsNotNull(permissionCallback, "permissionCallback");
    Intrinsics.checkParameterIsNotNull(dismissCallback, "dismissCallback");
    // Set before showRequest, since updateTexts reads it to pick the strings.
    permissionMode = true;
    this.permissionCallback = permissionCallback;
    showRequest(permissionRequest, dismissCallback);
  }

  @Override
  public void setDismissable(final Function1<? super PermissionRequest, Unit> dismissCallback) {

    final class DismissAction extends Lambda<Unit> implements Function0<Unit> {

      DismissAction() {
        super(0);
      }

      @Override
      public Unit invoke() {
        PermissionRequest request;
        PermissionRequest permissionRequest = getRequest();
        if (permissionRequest != null && (request = permissionRequest) != null) {
          Function1 function1 = dismissCallback;
          if (function1 != null) {
            function1.invoke(request);
          }
        }
        return Unit.INSTANCE;
      }
    }
    setDismissListener(new DismissAction());
    // Hideable exactly when a dismiss callback is given.
    if (dismissCallback != null) {
      BottomSheetBehavior<BaseBottomSheetView> bottomSheetBehavior = getBehavior();
      if (bottomSheetBehavior != null) {
        bottomSheetBehavior.setHideable(true);
      }
    } else {
      BottomSheetBehavior<BaseBottomSheetView> bottomSheetBehavior = getBehavior();
      if (bottomSheetBehavior != null) {
        bottomSheetBehavior.setHideable(false);
      }
    }
  }

  @Override
  public void requestSettings(PermissionRequest permissionRequest, Function0<Unit> settingsCallback, Function1<? super PermissionRequest, Unit> dismissCallback) {
    Intrinsics.checkParameterIsNotNull(permissionRequest, "request");
    Intrinsics.checkParameterIsNotNull(settingsCallback, "settingsCallback");
    Intrinsics.checkParameterIsNotNull(dismissCallback, "dismissCallback");
    permissionMode = false;
    this.settingsCallback = settingsCallback;
    showRequest(permissionRequest, dismissCallback);
  }

  public final PermissionRequest getRequest() {
    return request;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    BottomSheetBehavior<BaseBottomSheetView> bottomSheetBehavior = getBehavior();
    if (bottomSheetBehavior != null) {
      // Attachment resets the sheet to non-hideable; a later dismissable request turns hiding back
      // on.
      bottomSheetBehavior.setHideable(false);
    }
  }
}
