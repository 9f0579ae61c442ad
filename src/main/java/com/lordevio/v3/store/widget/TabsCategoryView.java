/*
 * Sliding tab strip preset for store categories. Tabs are text only, with 14 dp corner radius, 14
 * dp padding and 16 sp medium Roboto text. A filled indicator is drawn in place of dividers and an
 * underline.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import april.yun.other.JTabStyleDelegate;

import com.lordevio.v3.store.widget.tabs.SlidingTabView;

import vivi.video.camera.R;

public final class TabsCategoryView extends SlidingTabView {
    public TabsCategoryView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);

        int txtColor = ContextCompat.getColor(ctx, R.color.store_tab_text);

        JTabStyleDelegate delegate = getTabStyleDelegate();
        delegate.setNotDrawIcon(true);
        delegate.setNeedTabTextColorScrollUpdate(true);
        delegate.setShouldExpand(true);
        // Zero is fully transparent in ARGB, so the frame, and the divider below, draw nothing.
        delegate.setFrameColor(0);
        delegate.setCornerRadio(com.lordevio.ui.base.Helpers.dpToPx(14));
        delegate.tabPadding = com.lordevio.ui.base.Helpers.dpToPx(14);
        // The same color fills both entries of the array, so text color does not differ between
        // the two cases the array covers.
        delegate.setTextColor(new int[]{txtColor, txtColor});
        delegate.tabTypeface = androidx.core.content.res.ResourcesCompat.getFont(ctx, R.font.roboto_medium);
        delegate.tabTextSize = (int) com.lordevio.ui.base.Helpers.spToPx(16);
        delegate.dividerColor = 0;
        delegate.dividerPadding = 0;
        delegate.indicatorColor = ContextCompat.getColor(ctx, R.color.store_tab_indicator);
        // the indicator spans the whole tab height and acts as the selected tab's background
        delegate.indicatorHeight = com.lordevio.ui.base.Helpers.dimenPx(ctx, R.dimen.store_tabs_height);
        delegate.underlineHeight = 0;
        delegate.setTextAllCaps(false);
        // This assignment comes after setShouldExpand(true), so the field ends up false.
        delegate.shouldExpand = false;
    }

}
