/*
 * Bottom sheet whose content layout is inflated only when inflateLayout runs; a nonzero layout id
 * marks the not-yet-inflated state. Work handed to runWhenInflated before then is held and run
 * right after inflation, after the one-shot preparer; afterwards it runs at once. Subclasses can
 * redirect the layout id through getLayoutRes and setLayoutRes.
 */
package com.lordevio.ui.common.widget.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

/**
 * BottomSheetView with lazy inflation
 * call runWhenInflated{} and your code will be run once the layout is inflated
 */
public class LazyBottomSheetView extends BaseBottomSheetView {

  @LayoutRes private int layoutRes;
  private Function1<? super LazyBottomSheetView, Unit> preparer;
  private Function1<? super LazyBottomSheetView, Unit> pendingAction;
  private boolean noDefaultBackground;
  /**
   * Initialized after the base constructor and before this class's constructor body, so it is
   * ready for the padding set below.
   */
  private final int radiusTop = getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_radius_top);

  public LazyBottomSheetView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LazyBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      int[] attrIds = R.styleable.LazyBottomSheetView;
      TypedArray ta = context.getTheme()
          .obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0);

      try {
        // Index 1 is the content layout and index 0 the background opt-out; an absent layout
        // attribute keeps the current id.
        setLayoutRes(ta.getResourceId(1, getLayoutRes()));
        noDefaultBackground = ta.getBoolean(0, noDefaultBackground);
      } finally {
        ta.recycle();
      }
    }
    if (!noDefaultBackground) {
      setBackgroundResource(R.drawable.bottom_bg);
      setPadding(0, radiusTop, 0, 0);
    }
  }

  @CallSuper
  @Override
  public void inflateLayout() {
    if (getLayoutRes() != 0) {
      inflate(getContext(), getLayoutRes(), this);
      // Zeroed before the callbacks run, so a runWhenInflated call made inside them executes
      // immediately instead of being queued, and a second inflateLayout call inflates nothing.
      setLayoutRes(0);

      Function1<? super LazyBottomSheetView, Unit> prepare = preparer;
      if (prepare != null) {
        prepare.invoke(this);
      }

      preparer = null;

      Function1<? super LazyBottomSheetView, Unit> function = pendingAction;
      if (function != null) {
        function.invoke(this);
      }

      pendingAction = null;
    }
    super.inflateLayout();
  }

  public final void runWhenInflated(Function1<? super LazyBottomSheetView, Unit> action) {
    Intrinsics.checkParameterIsNotNull(action, "action");
    if (getLayoutRes() == 0) {
      action.invoke(this);
    } else {
      // Only one action is held: a second call before inflation replaces the first.
      pendingAction = action;
    }
  }

  @LayoutRes
  protected int getLayoutRes() {
    return layoutRes;
  }

  public final void setPreparer(Function1<? super LazyBottomSheetView, Unit> preparing) {
    Intrinsics.checkParameterIsNotNull(preparing, "preparing");
    preparer = preparing;
  }

  protected void setLayoutRes(int i) {
    layoutRes = i;
  }
}
