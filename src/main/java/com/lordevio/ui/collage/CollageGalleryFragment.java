/*
 * Lets the user pick media for a collage. Once the storage permission is granted, and the privacy
 * flow is finished when one is pending, setupGallery builds a numbered SelectionManager, gives it
 * to the pager adapter, links the pager with the tab group and wires the next button. The
 * selection and the loop toggle are saved as a CollageGalleryState parcel under "state_gallery"
 * and read back on setup, and the pager adapter saves its own state into the same bundle. The host
 * activity changes the rules: inside CollageMoreGalleryActivity one item is enough, the loop
 * toggle is hidden and the limit comes from the "KEY_MAX_SELECT" extra; in any other host two
 * items are needed and the limit is 9. Views are found through a per-fragment cache that is
 * cleared when the view is destroyed.
 */
package com.lordevio.ui.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import editor.video.motion.fast.slow.core.annotations.Title;
import com.lordevio.ui.base.permission.PermissionMessages;
import com.lordevio.ui.collage.widget.CollageTileCheckbox;
import com.lordevio.ui.collage.widget.state.CollageGalleryState;
import com.lordevio.ui.dialog.privacy.PrivacyDialog;
import com.lordevio.ui.gallery.selection.GalleryPagerAdapter;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Router;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import com.lordevio.ui.base.FileScanner;
import com.lordevio.ui.base.EffectMode;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import vivi.video.camera.R;

@Layout(layout = R.layout.fragment_collage_gallery)
@Title(title = R.string.gallery_title)
@Back
public final class CollageGalleryFragment extends MainBaseFragment implements PrivacyDialog.Callback {

    /**
     * Null until setupGallery runs, which happens only inside a permission callback; saveArguments
     * saves nothing while it is null.
     */
    private SelectionManager<MediaItem> selection;

    // Keeps the tab group in sync with the page shown by the pager.
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            SegmentedButtonGroup tabs = (SegmentedButtonGroup) findCachedView(R.id.tabs);
            // The tabs are moved only when they show a different position, so a page change that
            // the tabs already show does not set the same position again.
            if (tabs.getPosition() != position) {
                ((SegmentedButtonGroup) findCachedView(R.id.tabs)).setPosition(position, true);
            }
        }
    };

    /**
     * Gives other classes read access to the private selection manager.
     */
    public static final SelectionManager accessSelection(CollageGalleryFragment fragment) {
        return fragment.selection;
    }

    // Restores the selection and loop state from the bundle, then wires up pager, tabs and the next button.
    public static final void setupGallery(final CollageGalleryFragment collageGalleryFragment, final Bundle bundle, final int maxSelect) {
        // With no bundle, or no parcel under "state_gallery", setup falls back to a default state
        // built with a null selection and looping off.
        CollageGalleryState state = (bundle != null) ?
                (CollageGalleryState) bundle.getParcelable("state_gallery") : null;
        if (state == null) state = new CollageGalleryState(null, false, 3);

        // A new manager is built on every setup, so its listeners and selected items are applied
        // again each time, with the limit passed in by the caller.
        collageGalleryFragment.selection = new SelectionManager<>(SelectionManager.SelectionMode.Number);
        collageGalleryFragment.selection.setMaxSelect(maxSelect);

        SelectionManager<MediaItem> selection = collageGalleryFragment.selection;
        if (selection != null) {
            selection.setOnLimitListener(new LimitReachedListener(collageGalleryFragment));
        }

        SelectionManager selection2 = collageGalleryFragment.selection;
        if (selection2 != null) {
            selection2.setOnCountListener(new SelectionCountListener(collageGalleryFragment));
        }

        SelectionManager<MediaItem> selection3 = collageGalleryFragment.selection;
        if (selection3 != null) {
            // The restored items are applied only after both listeners are attached.
            selection3.setSelectedItems(state.getSelected());
        }
        CollageTileCheckbox collageTileCheckbox = (CollageTileCheckbox) collageGalleryFragment.findCachedView(R.id.isLoop);
        collageTileCheckbox.setEnabled(true);
        CollageTileCheckbox collageTileCheckbox2 = (CollageTileCheckbox) collageGalleryFragment.findCachedView(R.id.isLoop);
        collageTileCheckbox2.setChecked(state.isLoop());
        ViewPager2 viewPager2 = (ViewPager2) collageGalleryFragment.findCachedView(R.id.pager);
        Context context = collageGalleryFragment.requireContext();
        SelectionManager<MediaItem> selection4 = collageGalleryFragment.selection;
        // The adapter gets the same manager and the raw bundle, so the manager must already exist
        // when this line runs.
        viewPager2.setAdapter(new GalleryPagerAdapter(context, selection4, bundle));
        ((MaterialButton) collageGalleryFragment.findCachedView(R.id.next)).setOnClickListener(new NextClickListener(collageGalleryFragment, maxSelect));
        ((SegmentedButtonGroup) collageGalleryFragment.findCachedView(R.id.tabs)).setOnPositionChangedListener(new TabPositionListener(collageGalleryFragment));
        SegmentedButtonGroup segmentedButtonGroup = (SegmentedButtonGroup) collageGalleryFragment.findCachedView(R.id.tabs);
        ViewPager2 viewPager22 = (ViewPager2) collageGalleryFragment.findCachedView(R.id.pager);
        // Aligns the tabs with whatever page the pager shows once its adapter is set.
        segmentedButtonGroup.setPosition(viewPager22.getCurrentItem(), false);
        SelectionManager<MediaItem> selection5 = collageGalleryFragment.selection;
        // Sets the next button from the restored count. For example, two restored items show it in
        // any host, while one shows it only in CollageMoreGalleryActivity.
        collageGalleryFragment.setNextButtonVisible(selection5.getCount());
        ((ViewPager2) collageGalleryFragment.findCachedView(R.id.pager)).registerOnPageChangeCallback(collageGalleryFragment.pageChangeListener);
    }

    public static final boolean accessIsMoreActivity(CollageGalleryFragment fragment) {
        return fragment.isMoreActivity();
    }

    public static final int accessMaxSelect(CollageGalleryFragment fragment) {
        return fragment.maxSelect();
    }

    /**
     * Uses the same threshold as setNextButtonVisible: 1 in CollageMoreGalleryActivity and 2 in
     * any other host.
     */
    public static final int minSelect(CollageGalleryFragment fragment) {
        return fragment.isMoreActivity() ? 1 : 2;
    }

    public static final void showLimitError(CollageGalleryFragment fragment) {
        // The limit is turned into text before it goes into the error string, so 9 becomes "9".
        Object[] formatArgs = {String.valueOf(fragment.maxSelect())};
        String message = fragment.getResources().getString(R.string.collage_picker_limit_error, formatArgs);
        View view = fragment.getView();
        // Once the fragment has no view, no snackbar is shown.
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    public static final void accessSetNextButtonVisible(CollageGalleryFragment fragment, int count) {
        fragment.setNextButtonVisible(count);
    }

    private final boolean isMoreActivity() {
        return getActivity() instanceof CollageMoreGalleryActivity;
    }

    private final int maxSelect() {
        FragmentActivity current = getActivity();
        // In any other host, or with no activity at all, current becomes null and the limit falls
        // back to 9.
        if (!(current instanceof CollageMoreGalleryActivity)) {
            current = null;
        }
        Activity activity = (CollageMoreGalleryActivity) current;
        Intent intent = activity != null ? activity.getIntent() : null;
        return intent != null ? intent.getIntExtra("KEY_MAX_SELECT", 9) : 9;
    }

    private final void setNextButtonVisible(int selection) {
        // For example, a count of 1 shows the button inside CollageMoreGalleryActivity but hides
        // it elsewhere, where 2 are needed.
        if (selection >= (isMoreActivity() ? 1 : 2)) {
            MaterialButton materialButton = (MaterialButton) findCachedView(R.id.next);
            FileScanner.show(materialButton, 0L, 1);
            return;
        }
        MaterialButton materialButton2 = (MaterialButton) findCachedView(R.id.next);
        FileScanner.hide(materialButton2, 0L, 1);
    }

    @Override
    public void saveArguments(Bundle outState) {
        Bundle bundle = outState;
        SelectionManager<MediaItem> selectionManager = this.selection;
        if (selectionManager != null) {
            // Takes the selected items as a list for the parcel.
            List selected = kotlin.collections.CollectionsKt.toList(selectionManager.getSelectedItems());
            CollageTileCheckbox collageTileCheckbox = (CollageTileCheckbox) findCachedView(R.id.isLoop);
            // Nothing is saved until both the manager and the loop checkbox exist, so saving
            // before setup keeps no gallery state.
            if (collageTileCheckbox != null) {
                outState.putParcelable("state_gallery", new CollageGalleryState(selected, collageTileCheckbox.isChecked()));
                ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.pager);
                RecyclerView.Adapter adapter = null;
                if (viewPager2 != null) {
                    adapter = viewPager2.getAdapter();
                }
                // The adapter writes its own state into the same bundle only when the pager holds
                // a GalleryPagerAdapter.
                GalleryPagerAdapter galleryPagerAdapter = (GalleryPagerAdapter) (adapter instanceof GalleryPagerAdapter ? adapter : null);
                if (galleryPagerAdapter != null) {
                    galleryPagerAdapter.saveState(bundle);
                }
            }
        }
    }

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        // In CollageMoreGalleryActivity the loop option is hidden, although setupGallery still
        // enables it and applies the saved value.
        if (isMoreActivity()) {
            FileScanner.gone((CollageTileCheckbox) findCachedView(R.id.isLoop));
        }
        // While privacy consent is pending, the saved bundle is not used. The router is given a
        // listener and then opens the privacy screen, and onPrivacyAccepted sets up from the
        // default state.
        if (EffectMode.EffectModeState.isPrivacyPending()) {
            Router router = getRouter();
            if (router != null) {
                router.setPrivacyListener(this, () -> {
                    getPermissionDelegate().request(PermissionMessages.Storage, new StorageGrantedCallback(this));
                    return Unit.INSTANCE;
                });
            }
            Router router2 = getRouter();
            if (router2 != null) {
                router2.openPrivacy();
            }
        } else {
            // setupGallery runs inside the callback given to the permission request, using the
            // saved bundle and the host's limit.
            getPermissionDelegate().request(PermissionMessages.Storage, () -> {
                setupGallery(this, savedInstanceState, maxSelect());
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onPrivacyAccepted() {
        getPermissionDelegate().request(PermissionMessages.Storage, () -> {
            // A null bundle makes setup start from the default state, so anything saved earlier is
            // ignored.
            setupGallery(this, null, maxSelect());
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        ((ViewPager2) findCachedView(R.id.pager)).unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroyView();
        // The page callback is removed through the cached pager before the cache is cleared. The
        // cache is cleared after super, so a recreated view is never handed views from the old
        // layout.
        clearViewCache();
    }

    private HashMap viewCache5;

    // Looks views up by id once and keeps them until the cache is cleared.
    @Override
    public View findCachedView(int i) {
        // The map is created on first use.
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap();
        }
        View view = (View) this.viewCache5.get(Integer.valueOf(i));
        // A null entry, from an id that is not in the layout, counts as a miss and is looked up
        // again on the next call.
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is gone, this returns null and caches nothing.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache5.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache5;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean isBackEnabled() {
        // On first launch, back is turned off whatever the base class allows.
        if (EffectMode.EffectModeState.isFirstLaunch()) {
            return false;
        }
        return super.isBackEnabled();
    }
}
