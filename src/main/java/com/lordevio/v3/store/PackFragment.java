/*
 * Base for pack fragments that memoises view lookups by id. findCachedView fills the cache lazily
 * from the current view, and onDestroyView empties it so that a recreated view is never served
 * views from the old hierarchy.
 */
package com.lordevio.v3.store;

import android.view.View;

import com.lordevio.ui.main.MainBaseFragment;

import java.util.HashMap;

public abstract class PackFragment<T> extends MainBaseFragment {
    // Views looked up by id, dropped when the view is destroyed
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        // The map is created on first lookup, so a fragment that never looks anything up allocates
        // nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view exists, or after it is gone, the lookup returns null without touching
        // the cache.
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(i);
        // A missing id stores null, and since a null entry reads as a miss, such an id is searched
        // again on every call.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
