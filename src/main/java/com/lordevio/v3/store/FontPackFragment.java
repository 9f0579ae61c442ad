/*
 * Store page listing the fonts of one pack, taken from the pack argument as an index into
 * FontPack.values(). onViewCreated sets the toolbar title, the premium row's click handler and a
 * vertical font list with dividers, and registers this fragment as the toolbar's search listener.
 * Tapping the search field, or the toolbar opening search, locks scrolling and hides the field;
 * submitting unlocks scrolling, restores the field and the premium row, and filters the list when
 * the query is non-empty.
 */
package com.lordevio.v3.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.FontPack;
import com.lordevio.ui.App;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.common.widget.decoration.DividerDecoration;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.v3.store.fonts.FontsAdapter;
import com.lordevio.ui.base.FileScanner;

import com.lordevio.ui.base.ViewExtensions;

import java.util.HashMap;

@Back
@Layout(layout = vivi.video.camera.R.layout.pack_fonts_fragment)
public final class FontPackFragment extends PackFragment<FontPack> implements LazyToolbar.SearchListener {
    /**
     * Id-to-view cache shared by every lookup below; emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FontPack[] values = FontPack.values();
        Bundle arguments = getArguments();
        // Missing arguments fall back to the first pack; an out-of-range index throws.
        FontPack fontPack = values[arguments != null ? arguments.getInt("pack") : 0];
        ((LazyToolbar) findCachedView(vivi.video.camera.R.id.toolbar)).setTitle(fontPack.getTitle());
        ((LinearLayout) findCachedView(vivi.video.camera.R.id.premium)).setOnClickListener(new FontPackPremiumClickListener(this, fontPack));
        RecyclerView recyclerView = (RecyclerView) findCachedView(vivi.video.camera.R.id.packs);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        FontsAdapter fontsAdapter = new FontsAdapter();
        fontsAdapter.setItems(fontPack.getItems());
        int color = ContextCompat.getColor(App.getContext(), vivi.video.camera.R.color.white_alpha_10);
        // The divider colour is the translucent white resource; the remaining arguments are 1.0
        // and the normal dimension twice.
        DividerDecoration divider = new DividerDecoration(color, 1.0f, com.lordevio.ui.base.Helpers.dimen(App.getContext(), vivi.video.camera.R.dimen.normal), com.lordevio.ui.base.Helpers.dimen(App.getContext(), vivi.video.camera.R.dimen.normal));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(vivi.video.camera.R.id.packs);
        recyclerView2.setAdapter(fontsAdapter);
        ((RecyclerView) findCachedView(vivi.video.camera.R.id.packs)).addItemDecoration(divider);
        ((LazyToolbar) findCachedView(vivi.video.camera.R.id.toolbar)).setListener(this);
        ((ConstraintLayout) findCachedView(vivi.video.camera.R.id.inputSearch)).setOnClickListener(new View.OnClickListener() {
            // Opens search from the field, then disables scrolling and hides the field, the same
            // steps onSearchOpened repeats.
            @Override
            public final void onClick(View view) {
                ((LazyToolbar) FontPackFragment.this.findCachedView(vivi.video.camera.R.id.toolbar)).showSearch();
                FileScanner.disable((NestedScrollView) FontPackFragment.this.findCachedView(vivi.video.camera.R.id.scroll));
                FileScanner.hide((ConstraintLayout) FontPackFragment.this.findCachedView(vivi.video.camera.R.id.inputSearch));
            }
        });
    }

    @Override
    public void onSearchOpened() {
        // The keyboard is hidden when search opens, and the premium row fades out rather than
        // disappearing at once.
        ViewExtensions.hideKeyboard(requireView());
        FileScanner.disable((NestedScrollView) findCachedView(vivi.video.camera.R.id.scroll));
        FileScanner.hide((ConstraintLayout) findCachedView(vivi.video.camera.R.id.inputSearch));
        LinearLayout linearLayout = (LinearLayout) findCachedView(vivi.video.camera.R.id.premium);
        FileScanner.fadeOut(linearLayout, 0L, 1);
    }

    @Override
    public void onSearchSubmitted(CharSequence charSequence) {
        FileScanner.enable((NestedScrollView) findCachedView(vivi.video.camera.R.id.scroll));
        LinearLayout linearLayout = (LinearLayout) findCachedView(vivi.video.camera.R.id.premium);
        FileScanner.fadeIn(linearLayout, 0L, 1);
        FileScanner.show((ConstraintLayout) findCachedView(vivi.video.camera.R.id.inputSearch));
        // A null or empty query only restores the layout; search is not called, so the list keeps
        // its current contents.
        if (charSequence != null && charSequence.length() > 0) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(vivi.video.camera.R.id.packs);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The cast happens only when the adapter really is a FontsAdapter, so a missing or
            // different adapter skips the search.
            if (!(adapter instanceof FontsAdapter)) {
                adapter = null;
            }
            FontsAdapter fontsAdapter = (FontsAdapter) adapter;
            if (fontsAdapter != null) {
                fontsAdapter.search(charSequence);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears views of the destroyed hierarchy so none is reused after the view is recreated.
        clearViewCache();
    }

    /**
     * On a miss this searches getView() and caches the result; with no view yet, or after
     * destruction, it returns null without caching.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
