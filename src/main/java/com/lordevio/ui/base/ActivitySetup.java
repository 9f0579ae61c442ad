/*
 * Sets up an activity's window so its content draws behind a transparent status bar.
 */
package com.lordevio.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * What each activity of program A does in onCreate before its content is set: the content is laid
 * out under a transparent status bar, and the screens that need it add the bar's height back
 * (ViewExtensions.fitSystemBar).
 */
public final class ActivitySetup {

    private ActivitySetup() {
    }

    public static void init(Activity activity) {
        Window window = activity.getWindow();
        // These flags lay the content out as if the status bar were absent, and STABLE keeps the
        // insets fixed when the bars hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor takes effect only with the translucent flag cleared and the bar
            // backgrounds drawn by the window. Both calls need API 21.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
