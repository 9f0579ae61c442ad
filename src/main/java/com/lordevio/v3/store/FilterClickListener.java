/*
 * Hands each tapped filter to FilterPackFragment.access$showFilter, together with the fragment
 * this listener was built for.
 */
package com.lordevio.v3.store;

import com.lordevio.core.items.Filter;
import com.lordevio.v3.store.widget.FilterPackAdapter;

/**
 * A tapped filter is shown on the preview.
 */
final class FilterClickListener implements FilterPackAdapter.OnFilterClickListener {
    private final FilterPackFragment fragment;

    FilterClickListener(FilterPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(Filter filter) {
        FilterPackFragment.access$showFilter(fragment, filter);
    }
}
