// Stands for the tab strip of april-yun's JPagerSlidingTabStrip (not served), bound to a ViewPager2: one text tab per
// page, titled by the adapter when it is a TitleProvider; a tap selects the page, the selected tab gets the indicator.
package com.lordevio.v3.store.widget.tabs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import april.yun.other.JTabStyleDelegate;

public class SlidingTabView extends HorizontalScrollView {

    /** A pager adapter that names its pages. */
    public interface TitleProvider {
        CharSequence getPageTitle(int position);
    }

    private final JTabStyleDelegate delegate = new JTabStyleDelegate();
    private final LinearLayout tabs;
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback listener;

    public SlidingTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public JTabStyleDelegate getTabStyleDelegate() {
        return delegate;
    }

    public void bindViewPager(ViewPager2 pager) {
        this.pager = pager;
        tabs.removeAllViews();
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter instanceof TitleProvider
                    ? ((TitleProvider) adapter).getPageTitle(i) : String.valueOf(i + 1);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(delegate.isTextAllCaps());
            tab.setPadding(delegate.tabPadding, 0, delegate.tabPadding, 0);
            if (delegate.tabTypeface != null) tab.setTypeface(delegate.tabTypeface);
            if (delegate.tabTextSize > 0) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, delegate.tabTextSize);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    delegate.indicatorHeight > 0 ? delegate.indicatorHeight : LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Offsets are only passed on, so the strip never scrolls to bring the current tab
                // into view, unlike JPagerSlidingTabStrip, which follows the pages as they move.
                if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int[] colors = delegate.getTextColor();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(colors[selected && colors.length > 1 ? 1 : 0]);
            GradientDrawable indicator = null;
            if (selected) {
                indicator = new GradientDrawable();
                indicator.setColor(delegate.indicatorColor);
                indicator.setCornerRadius(delegate.getCornerRadio());
            }
            tab.setBackground(indicator);
        }
    }
}
