/*
 * Unwraps the toolbar's context through its ContextWrapper chain until an Activity appears, then
 * asks that activity to handle back.
 */
package com.lordevio.ui.common.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The toolbar's back button presses back in the activity that shows the toolbar.
 */
final class BackClickListener implements View.OnClickListener {
  final LazyToolbar toolbar;

  BackClickListener(LazyToolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public void onClick(View view) {
    Context context = toolbar.getContext();
    // Stops at the first Activity or at a context that is not a wrapper; when no activity is found
    // the click does nothing.
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    if (context instanceof Activity) {
      ((Activity) context).onBackPressed();
    }
  }
}
