/*
 * Store page for one filter pack, chosen by the pack argument as an index into
 * FilterPack.values(). restoreArguments loads the pack's demo image into a GPUImageView, previews
 * the pack's first filter and fills a horizontal strip with the Original filter followed by the
 * pack's filters; the strip's click listener is handed this fragment. The preview has two modes
 * switched by playerActive: a still image, where uiHandler redraws animated filters, and a
 * SurfacePlayerView playing the media item the hosting PackActivity reports as selected, entered
 * in onResume and left in stopPlayer. updateActionButtons rebuilds the buttons after setup and on
 * each billing start or error.
 */
package com.lordevio.v3.store;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lordevio.core.filter.BuilderFilter;
import com.lordevio.core.filter.FilterBuilder;
import com.lordevio.core.filter.GpuImageTarget;
import com.lordevio.core.filter.custom.animated.AnimatedFilterBuilder;
import com.lordevio.core.items.Filter;
import com.lordevio.core.items.FilterPack;
import com.lordevio.ui.App;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.common.widget.toolbar.CircleActionButton;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.v3.store.widget.FilterAnimationHandler;
import com.lordevio.v3.store.widget.FilterPackAdapter;
import com.lordevio.ui.base.FileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@Back
@Layout(layout = vivi.video.camera.R.layout.store_filter_pack_fragment)
public final class FilterPackFragment extends PackFragment<FilterPack> {
    /**
     * True while the video player shows instead of the still image; decides where showFilter sends
     * a filter and what the media button does.
     */
    private boolean playerActive;
    private HashMap viewCache;
    /**
     * Redraws animated filters on the still image; started in onResume, and its messages with code
     * 1024 are removed in onPause.
     */
    private final FilterAnimationHandler uiHandler = new FilterAnimationHandler(0L, 1);

    /**
     * Static bridge so code outside this class can reach the private showFilter.
     */
    public static final void access$showFilter(FilterPackFragment filterPackFragment, Filter filter) {
        filterPackFragment.showFilter(filter);
    }

    /**
     * An available pack gets a use button that opens the pack; a locked pack gets a purchase
     * button labelled with its filter count and, when a non-blank price is known, the price. The
     * premium row is hidden for premium users and otherwise opens the pro screen.
     */
    private final void updateActionButtons() {
        if (getPack().isAvailable()) {
            TextView textView = (TextView) findCachedView(vivi.video.camera.R.id.unlock);
            textView.setText(getString(vivi.video.camera.R.string.store_pack_use));
            ((TextView) findCachedView(vivi.video.camera.R.id.unlock)).setOnClickListener(new PackActionListener(0, this));
        } else {
            String price = getPack().getPrice();
            // Plural text from the pack's item count; for example, a pack of 5 filters selects the
            // plural form for 5 and also passes 5 as the format argument.
            String quantityString = getResources().getQuantityString(vivi.video.camera.R.plurals.number_of_filters, getPack().getItems().size(), Integer.valueOf(getPack().getItems().size()));
            // A null or whitespace-only price shows the count alone.
            if (price != null && !price.trim().isEmpty()) {
                TextView textView2 = (TextView) findCachedView(vivi.video.camera.R.id.unlock);
                textView2.setText(getResources().getString(vivi.video.camera.R.string.store_pack_price_with_description, quantityString, price));
            } else {
                TextView textView3 = (TextView) findCachedView(vivi.video.camera.R.id.unlock);
                textView3.setText(quantityString);
            }
            ((TextView) findCachedView(vivi.video.camera.R.id.unlock)).setOnClickListener(new PackActionListener(1, this));
        }
        ((CircleActionButton) findCachedView(vivi.video.camera.R.id.media)).setOnClickListener(new PackActionListener(2, this));
        // The listener is cleared as well as the row hidden, so a premium user cannot reach the
        // pro screen from this row.
        if (BillingHelper.isPremium(App.billing(), null, 1)) {
            ((LinearLayout) findCachedView(vivi.video.camera.R.id.premium)).setOnClickListener(null);
            FileScanner.hide((LinearLayout) findCachedView(vivi.video.camera.R.id.premium));
            return;
        }
        ((LinearLayout) findCachedView(vivi.video.camera.R.id.premium)).setOnClickListener(new PackActionListener(3, this));
        FileScanner.show((LinearLayout) findCachedView(vivi.video.camera.R.id.premium));
    }

    /**
     * In still mode the filter goes on the GPUImageView, and the handler is attached only for
     * animated builders and detached with null otherwise. In player mode the builder goes straight
     * to the player and the handler is left as it is.
     */
    private final void showFilter(Filter filter) {
        if (!this.playerActive) {
            FilterBuilder builder = filter.builder();
            GPUImageView gPUImageView = (GPUImageView) findCachedView(vivi.video.camera.R.id.image);
            gPUImageView.setFilter(new BuilderFilter(builder));
            // animated filters need the handler to redraw the image
            if (builder instanceof AnimatedFilterBuilder) {
                this.uiHandler.attach((GPUImageView) findCachedView(vivi.video.camera.R.id.image));
            } else {
                this.uiHandler.attach(null);
            }
        } else {
            ((SurfacePlayerView) findCachedView(vivi.video.camera.R.id.player)).setFilter(filter.builder());
        }
    }

    @Override
    public void onBillingStarted() {
        updateActionButtons();
    }

    public FilterPack getPack() {
        FilterPack[] values = FilterPack.values();
        Bundle arguments = getArguments();
        // With no arguments the index is 0, the first pack; an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        return values[arguments != null ? arguments.getInt("pack") : 0];
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // Every lookup here goes through findCachedView, so this needs the fragment's view to
        // exist.
        FilterPack pack = getPack();
        ((LazyToolbar) findCachedView(vivi.video.camera.R.id.toolbar)).setTitle(pack.getTitle());
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop());
        RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(getPack().getDemoImage()).apply(options);
        GPUImageView gPUImageView = (GPUImageView) findCachedView(vivi.video.camera.R.id.image);
        requestBuilder.into(new GpuImageTarget(gPUImageView));
        // Previews the pack's first filter; get(0) throws if the pack has no items.
        showFilter(pack.getItems().get(0));
        Context context = requireContext();
        int demoImage = pack.getDemoImage();
        FilterPackAdapter filterPackAdapter = new FilterPackAdapter(context, 1, demoImage);
        List<Filter> items = new ArrayList<>();
        // Original is prepended, so adapter position 0 is the unfiltered image and pack filter i
        // sits at position i + 1.
        items.add(Filter.Original);
        items.addAll(pack.getItems());
        filterPackAdapter.setItems(items);
        RecyclerView recyclerView = (RecyclerView) findCachedView(vivi.video.camera.R.id.items);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(vivi.video.camera.R.id.items);
        Context context2 = requireContext();
        int normalSpacing = com.lordevio.ui.base.Helpers.dimenPx(context2, vivi.video.camera.R.dimen.normal);
        int mediumSpacing = com.lordevio.ui.base.Helpers.dimenPx(context2, vivi.video.camera.R.dimen.medium);
        recyclerView2.addItemDecoration(new ItemSpacingDecoration(normalSpacing, mediumSpacing));
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(vivi.video.camera.R.id.items);
        recyclerView3.setAdapter(filterPackAdapter);
        filterPackAdapter.setOnFilterClickListener(new FilterClickListener(this));
        // The billing start and error callbacks rebuild these same buttons later.
        updateActionButtons();
    }

    @Override
    public void onBillingError() {
        updateActionButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Queued handler messages with code 1024 are dropped so nothing queued runs while paused;
        // onResume restarts the handler with start().
        this.uiHandler.removeMessages(1024);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.uiHandler.start();
        FragmentActivity activity = getActivity();
        // Any other host activity, or none, leaves the still image in place.
        if (!(activity instanceof PackActivity)) {
            activity = null;
        }
        PackActivity packActivity = (PackActivity) activity;
        MediaItem selectedItem = packActivity != null ? packActivity.getSelectedItem() : null;
        // With a selected media item the player replaces the image (the image is made invisible,
        // so it keeps its layout space), the media button gets the delete icon and the item's Uri
        // is bound as the source.
        if (selectedItem != null) {
            SurfacePlayerView surfacePlayerView = (SurfacePlayerView) findCachedView(vivi.video.camera.R.id.player);
            surfacePlayerView.setVisibility(View.VISIBLE);
            GPUImageView gPUImageView = (GPUImageView) findCachedView(vivi.video.camera.R.id.image);
            gPUImageView.setVisibility(View.INVISIBLE);
            this.playerActive = true;
            ((CircleActionButton) findCachedView(vivi.video.camera.R.id.media)).setIcon(vivi.video.camera.R.drawable.ic_music_delete);
            SurfacePlayerView surfacePlayerView2 = (SurfacePlayerView) findCachedView(vivi.video.camera.R.id.player);
            Uri uri = selectedItem.getUri();
            surfacePlayerView2.bindSource(new SourceComposite(uri));
        }
    }

    public final boolean isPlayerActive() {
        return this.playerActive;
    }

    /**
     * Reverses onResume's player mode: the player is gone, the image visible, the flag cleared and
     * the media icon restored, so the next showFilter targets the image again.
     */
    public final void stopPlayer() {
        SurfacePlayerView surfacePlayerView = (SurfacePlayerView) findCachedView(vivi.video.camera.R.id.player);
        surfacePlayerView.setVisibility(View.GONE);
        GPUImageView gPUImageView = (GPUImageView) findCachedView(vivi.video.camera.R.id.image);
        gPUImageView.setVisibility(View.VISIBLE);
        this.playerActive = false;
        ((CircleActionButton) findCachedView(vivi.video.camera.R.id.media)).setIcon(vivi.video.camera.R.drawable.ic_media);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so a recreated view is looked up afresh.
        clearViewCache();
    }

    /**
     * On a miss this searches getView() and caches the result; with no root view it returns null
     * and caches nothing.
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
