/*
 * Window insets listener that sets a view's top padding to the action bar height plus the top
 * system window inset plus a fixed padding, e.g. 112 + 48 + 16 = 176 px, leaving other sides and
 * the insets untouched.
 */
package com.lordevio.ui.common.widget.toolbar;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

final class InsetsListener implements OnApplyWindowInsetsListener {
  final int actionBarHeight;
  final int paddingVertical;

  InsetsListener(int i, int i2) {
    actionBarHeight = i;
    paddingVertical = i2;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
    Intrinsics.checkExpressionValueIsNotNull(view, "v");
    // Recomputed from scratch on each dispatch, so repeated inset passes do not add up.
    view.setPadding(view.getPaddingLeft(),
        actionBarHeight + windowInsetsCompat.getSystemWindowInsetTop() + paddingVertical,
        view.getPaddingRight(), view.getPaddingBottom());
    return windowInsetsCompat;
  }
}
