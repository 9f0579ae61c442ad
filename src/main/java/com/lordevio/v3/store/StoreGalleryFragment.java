/*
 * Shows a media picker that allows one item and hands the pick to the callback given at
 * construction. Access is gated first by privacy consent when required and then by the storage
 * permission. Only after that does setupGallery build the selection manager, the pager adapter and
 * the two-way link between tabs and pager. The page-change callback registered there is
 * unregistered in onDestroyView, and view lookups use an id-keyed cache cleared with the view.
 */
package com.lordevio.v3.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lordevio.ui.base.EffectMode;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import editor.video.motion.fast.slow.core.annotations.Title;
import com.lordevio.ui.base.permission.PermissionMessages;
import com.lordevio.ui.collage.widget.state.CollageGalleryState;
import com.lordevio.ui.dialog.privacy.PrivacyDialog;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.selection.GalleryPagerAdapter;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Router;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

@Back
@Layout(layout = R.layout.fragment_store_gallery)
@Title(title = R.string.gallery_title)
public final class StoreGalleryFragment extends MainBaseFragment implements PrivacyDialog.Callback {
    /**
     * Null until setupGallery runs, which happens only after the storage permission is granted.
     */
    private SelectionManager<MediaItem> gallery;
    private HashMap viewCache;
    /**
     * Receives the single picked item. In PackActivity it stores the pick and closes this
     * fragment.
     */
    private Function1<? super MediaItem, Unit> callback;
    private final ViewPager2.OnPageChangeCallback pageChangeListener;

    public StoreGalleryFragment(Function1<? super MediaItem, Unit> callback) {
        this.callback = callback;
        // Keeps the tabs in step with the swiped page
        this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                // The tab is only moved when it differs from the new page, and the change is
                // animated.
                if (((SegmentedButtonGroup) StoreGalleryFragment.this.findCachedView(R.id.tabs)).getPosition() != i) {
                    ((SegmentedButtonGroup) StoreGalleryFragment.this.findCachedView(R.id.tabs)).setPosition(i, true);
                }
            }
        };
    }

    public static final void onItemsSelected(StoreGalleryFragment fragment, List list) {
        // Only the first element is used, which with a maximum of one selection is the whole pick.
        // An empty list would throw here.
        fragment.callback.invoke((MediaItem) list.get(0));
    }

    public static final SelectionManager getSelection(StoreGalleryFragment fragment) {
        return fragment.gallery;
    }

    public static final void setupGallery(StoreGalleryFragment fragment, Bundle bundle) {
        CollageGalleryState state;
        // Saved selection state is read only from a non-null bundle. Otherwise, or when the key is
        // absent, a fresh default state is used.
        if (bundle != null) {
            state = (CollageGalleryState) bundle.getParcelable("state_gallery");
        } else {
            state = null;
        }
        if (state == null) {
            state = new CollageGalleryState(null, false, 3);
        }
        // Only a single item can be picked
        SelectionManager.SelectionMode mode = SelectionManager.SelectionMode.Number;
        fragment.gallery = new SelectionManager<>(mode);
        // Capping at one means every pick replaces the previous one.
        fragment.gallery.setMaxSelect(1);
        SelectionManager<MediaItem> selection = fragment.gallery;
        if (selection != null) {
            selection.setSelectionListener(new GallerySelectListener(fragment));
        }
        SelectionManager<MediaItem> restored = fragment.gallery;
        if (restored != null) {
            // Selections from a saved state are restored before the adapter is created, so the
            // pages start out with them.
            restored.setSelectedItems(state.getSelected());
        }
        ViewPager2 pager = (ViewPager2) fragment.findCachedView(R.id.pager);
        Context context = fragment.requireContext();
        pager.setAdapter(new GalleryPagerAdapter(context, fragment.gallery, bundle));
        ((SegmentedButtonGroup) fragment.findCachedView(R.id.tabs)).setOnPositionChangedListener(new GalleryTabListener(fragment));
        SegmentedButtonGroup group = (SegmentedButtonGroup) fragment.findCachedView(R.id.tabs);
        ViewPager2 currentPager = (ViewPager2) fragment.findCachedView(R.id.pager);
        // Aligns the tabs with the pager's current page without animation, before the pager
        // listener is registered.
        group.setPosition(currentPager.getCurrentItem(), false);
        ((ViewPager2) fragment.findCachedView(R.id.pager)).registerOnPageChangeCallback(fragment.pageChangeListener);
    }

    @Override
    public void onPrivacyAccepted() {
        // Runs once consent is given. It then requests storage access and builds the gallery with
        // no saved state.
        getPermissionDelegate().request(PermissionMessages.Storage, () -> {
            StoreGalleryFragment.setupGallery(StoreGalleryFragment.this, null);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        ((ViewPager2) findCachedView(R.id.pager)).unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Same lazy id-keyed lookup as the other store fragments, returning null while no view is
     * attached.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // When privacy consent is required, the permission request is deferred until the router's
        // privacy flow accepts, and the dialog is then shown.
        if (EffectMode.EffectModeState.isPrivacyRequired()) {
            Router router = getRouter();
            if (router != null) {
                router.requestPrivacy(this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        StoreGalleryFragment.this.getPermissionDelegate().request(PermissionMessages.Storage,
                                new StorageGrantedAction(StoreGalleryFragment.this));
                        return Unit.INSTANCE;
                    }
                });
            }
            // The privacy screen is shown after the acceptance callback is registered, so an
            // accept cannot arrive before the callback is in place.
            router = getRouter();
            if (router != null) {
                router.showPrivacy();
            }
        } else {
            // Only this branch passes the saved bundle to setupGallery, so a previous selection is
            // restored only when no privacy consent is needed.
            getPermissionDelegate().request(PermissionMessages.Storage, () -> {
                StoreGalleryFragment.setupGallery(StoreGalleryFragment.this, bundle);
                return Unit.INSTANCE;
            });
        }
    }
}
