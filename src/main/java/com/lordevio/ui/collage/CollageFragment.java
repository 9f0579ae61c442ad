/*
 * Runs the collage editor screen. restoreArguments builds a CollageState from the saved bundle,
 * the router's project or a default, wires every listener and applies the cells. refreshUi then
 * switches the toolbar, buttons, tutorials and loop checkbox between edit and view mode. Views are
 * found through findCachedView's id map, which is cleared when the view is destroyed. Helper
 * classes in the package, such as ActionClickListener and RefreshAction, call back in through the
 * static access$ methods. Actions that may need premium pass through runOrShowPremium first.
 */
package com.lordevio.ui.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.collage.enums.TutorialStep;
import com.lordevio.ui.collage.provider.Grid;
import com.lordevio.ui.collage.provider.GridProvider;
import com.lordevio.ui.collage.widget.CollageBottomPanel;
import com.lordevio.ui.collage.widget.CollageLayoutChooser;
import com.lordevio.ui.collage.widget.CollageSliderView;
import com.lordevio.ui.collage.widget.CollageTileCheckbox;
import com.lordevio.ui.collage.widget.TutorialOverlay;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.collage.widget.preview.CollagePlayerView;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.lordevio.ui.collage.widget.preview.RoundedPlayerView;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.common.widget.toolbar.CircleActionButton;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.dialog.collage.CollagePremiumDialog;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.BackPressHandler;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.my.tracker.MyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

import static com.lordevio.ui.base.ViewExtensions.hideView;
import static com.lordevio.ui.base.ViewExtensions.showView;

@Back
@Layout(layout = R.layout.fragment_collage)
public final class CollageFragment extends MainBaseFragment implements CollageCallbacks, CollagePremiumDialog.Callback, BackPressHandler {

    /**
     * Created in restoreArguments and read by applyCells, so restoreArguments must run before any
     * cells are applied.
     */
    private GridProvider gridProvider;
    /**
     * Maps a view id to its View and is created lazily by findCachedView.
     */
    private HashMap viewCache;

    // Static accessors used by the listener and lambda classes of this package.
    public static final void access$runOrShowPremium(CollageFragment fragment, Function0 action) {
        fragment.runOrShowPremium(action);
    }

    /**
     * Does the same as leaving edit mode with the back button, but always, without first checking
     * isEditing.
     */
    public static final void access$stopEditing(CollageFragment fragment) {
        ((CollageView) fragment.findCachedView(R.id.collage)).setEditable(false);
        fragment.refreshUi();
    }

    public static final void access$removeCell(CollageFragment fragment, CellModel cell) {
        // A null cell list means there is no collage to edit, so the removal is skipped.
        List<CellModel> list = ((CollageView) fragment.findCachedView(R.id.collage)).getCells();
        if (list == null) return;
        // Kotlin's minus returns a new list without the first occurrence of cell. The collage's
        // own list is changed only by removeCell further down.
        List<CellModel> newList = CollectionsKt.minus(list, cell);
        // Removing the last cell is not carried out. Instead an EmptySelectionAction is posted, so
        // the collage always keeps at least one cell.
        if (newList.isEmpty())
            fragment.postAction(new EmptySelectionAction(fragment));
        else {
            ((CollageView) fragment.findCachedView(R.id.collage)).removeCell(cell);
            // A null grid makes applyCells pick the first layout for the new count. For example,
            // removing one of 3 cells lays the remaining 2 out in the first 2-cell grid.
            fragment.applyCells(newList, null);
        }
    }

    public static final void access$refreshUi(CollageFragment fragment) {
        fragment.refreshUi();
    }

    public static final void access$updateActions(CollageFragment fragment) {
        fragment.updateActions();
    }

    // Runs the action directly with premium; otherwise a restricted background opens the premium dialog instead.
    final void runOrShowPremium(Function0<Unit> action) {
        // With premium the action runs at once; without it, only a dark background blocks the
        // action.
        if (BillingHelper.isPremium$default(App.billing(), null, 1)) {
            if (action != null) action.invoke();
            return;
        } else if (((CollageView) findCachedView(R.id.collage)).getCollageBackground().isDark()) {
            // The background is handed to the dialog as the "background" parcelable. The target
            // fragment is set so the dialog can reach this fragment, which implements its
            // Callback. The action is not run on this path.
            CollageBackground bg = ((CollageView) findCachedView(R.id.collage)).getCollageBackground();
            FragmentActivity activity = getActivity();
            // With no attached activity nothing happens: no dialog is shown and the action is
            // dropped.
            if (activity == null) return;
            CollagePremiumDialog dialog = new CollagePremiumDialog();
            dialog.setTargetFragment(this, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("background", bg);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), CollagePremiumDialog.class.getName());
        } else {
            if (action != null) action.invoke();
        }
    }

    static void runOrShowPremium$default(CollageFragment fragment, Function0 action, int mask) {
        int unusedMask = mask & 1;
        // The mask is read but not used, and null is always passed. So on the premium and non-dark
        // paths nothing runs, and the only effect is the dialog.
        fragment.runOrShowPremium(null);
    }

    private boolean isEditing() {
        // Reports false before the view exists, because the cached lookup then returns null.
        CollageView collage = (CollageView) findCachedView(R.id.collage);
        return collage != null && collage.isEditable();
    }

    private void showZoomTutorial() {
        TutorialStep tutorial = TutorialStep.TUTORIAL_ZOOM;
        // The overlay appears only while preferences still report this tutorial key as due. It is
        // added to the root layout, anchored to the collage, and removed again through
        // RemoveViewAction.
        if (App.getPreferences().shouldShowTutorial(tutorial.getKey())) {
            FragmentActivity activity = requireActivity();
            TutorialOverlay overlay = TutorialOverlay.show(activity, tutorial, new RemoveViewAction(this));
            ((ConstraintLayout) findCachedView(R.id.layout)).addView(overlay);
            ConstraintLayout layout = (ConstraintLayout) findCachedView(R.id.layout);
            overlay.anchorTo(layout, R.id.collage);
        }
    }

    private void refreshUi() {
        boolean isEditing = isEditing();
        // Hides the toolbar actions in edit mode. updateActions, which runs next, sets the same
        // view again and also hides it while the panel is open, so its result is what remains.
        LazyToolbar toolbar = (LazyToolbar) findCachedView(R.id.toolbar);
        View actions = (LinearLayout) toolbar.findCachedView(vivi.video.camera.R.id.actions);
        actions.setVisibility(!isEditing ? View.VISIBLE : View.GONE);
        updateActions();
        // In edit mode the panel selection is cleared and the background and layout buttons give
        // way to add and apply. The swap tutorial is offered instead of the zoom one.
        if (isEditing) {
            ((CollageBottomPanel) findCachedView(R.id.panel)).clearSelection();
            hideView(findCachedView(R.id.collageBackground));
            hideView(findCachedView(R.id.collageLayout));
            showView(findCachedView(R.id.editAdd));
            showView(findCachedView(R.id.editApply));
            TutorialStep tutorial = TutorialStep.TUTORIAL_SWAP;
            if (App.getPreferences().shouldShowTutorial(tutorial.getKey())) {
                FragmentActivity activity = requireActivity();
                TutorialOverlay overlay = TutorialOverlay.show(activity, tutorial, new SwapTutorialCallback(this));
                ((ConstraintLayout) findCachedView(R.id.layout)).addView(overlay);
                ConstraintLayout layout = (ConstraintLayout) findCachedView(R.id.layout);
                overlay.anchorTo(layout, R.id.collage);
            }
        } else {
            showView(findCachedView(R.id.collageLayout));
            showView(findCachedView(R.id.collageBackground));
            hideView(findCachedView(R.id.editAdd));
            hideView(findCachedView(R.id.editApply));
            showZoomTutorial();
        }
        // Runs last because the loop checkbox depends on the edit state just applied.
        updateLoopCheckbox();
    }

    /**
     * Shows the loop checkbox only when at least one cell holds a video and the collage is being
     * edited; otherwise it is hidden.
     */
    private void updateLoopCheckbox() {
        boolean hasVideo = false;
        CollageView collage = (CollageView) findCachedView(R.id.collage);
        if (collage != null) {
            List<CellModel> cells = collage.getCells();
            if (cells != null) {
                for (CellModel cell : cells) {
                    // Stops at the first video cell, since a single video is enough.
                    if (cell.getItem().getType() == MediaType.Video) {
                        hasVideo = true;
                        break;
                    }
                }
            }
        }
        if (hasVideo && isEditing()) {
            CollageTileCheckbox isLoop = (CollageTileCheckbox) findCachedView(R.id.isLoop);
            if (isLoop != null)
                showView(isLoop);
        } else {
            CollageTileCheckbox isLoop = (CollageTileCheckbox) findCachedView(R.id.isLoop);
            if (isLoop != null)
                hideView(isLoop);
        }
    }


    private void applyCells(List<CellModel> data, Grid grid) {
        CollageView collage = (CollageView) findCachedView(R.id.collage);
        MaterialButton editAdd = (MaterialButton) findCachedView(R.id.editAdd);
        // This reads the count from the incoming cells, since setCells has not run yet. Adding is
        // disabled at 9 cells, and restoreArguments checks it again once cells are set.
        editAdd.setEnabled(data.size() != 9);
        int cellCount = data.size();
        // Offers only the grids that have exactly as many slots as there are cells. The first
        // entry is used as the fallback, so the provider must return at least one grid for the
        // count.
        List<Grid> layouts = gridProvider.getGrids(cellCount);
        CollageBottomPanel panel = (CollageBottomPanel) findCachedView(R.id.panel);
        ((CollageLayoutChooser) panel.findCachedView(R.id.layoutChooser)).setLayouts(layouts);

        // A passed grid is kept only if its size matches. For example, a restored 4-slot grid with
        // 4 cells is kept, but after adding 2 pictures to 4 cells the null grid gives the first
        // 6-slot layout.
        if (grid != null && grid.getCells().size() == cellCount)
            collage.setGrid(grid);
        else
            collage.setGrid(layouts.get(0));

        // Cells are set after the grid, so they are placed into the layout just chosen.
        collage.setCells(data);
        updateLoopCheckbox();
    }

    private void updateActions() {
        // Uses the non-short-circuit &, so both views are read. The actions show only when the
        // collage is not editable and the panel is closed.
        boolean button = !((CollageView) findCachedView(R.id.collage)).isEditable()
                & !((CollageBottomPanel) findCachedView(R.id.panel)).isPanelVisible();
        LazyToolbar toolbar = (LazyToolbar) findCachedView(R.id.toolbar);
        View actions = (LinearLayout) toolbar.findCachedView(vivi.video.camera.R.id.actions);
        actions.setVisibility(button ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveArguments(Bundle outState) {
        CollageView collage = (CollageView) findCachedView(R.id.collage);
        // Without a view there is no collage state to save, so the bundle is left unchanged.
        if (collage == null) return;
        CollageState state = collage.saveState();
        if (state != null)
            outState.putParcelable("state_collage", state);
    }

    @Override
    public void restoreArguments(Bundle savedState) {
        Context context = requireContext();
        // Must come before applyCells below, which reads gridProvider.
        gridProvider = new GridProvider(context);

        App.session().initStart();

        // The state is taken from the first source that has one: the saved bundle, then the
        // router's project, then a new default.
        CollageState state = null;
        if (savedState != null)
            state = savedState.getParcelable("state_collage");

        if (state == null) {
            Project project = getProject();
            if (project != null) {
                state = project.getCollageState();
            }
        }

        if (state == null) state = new CollageState(null, null, null, 0.0F, 0.0F, false, false, 127);

        CollageBottomPanel panel = (CollageBottomPanel) findCachedView(R.id.panel);
        CollageView collage = (CollageView) findCachedView(R.id.collage);
        CollageTileCheckbox isLoop = (CollageTileCheckbox) findCachedView(R.id.isLoop);
        MaterialButton editAdd = (MaterialButton) findCachedView(R.id.editAdd);
        LazyToolbar toolbar = (LazyToolbar) findCachedView(R.id.toolbar);

        panel.setListener(this);

        isLoop.setChecked(state.isLoop());
        // The listener is attached after the restored value is set, so it does not receive that
        // initial value.
        isLoop.setCheckedListener(new LoopChangeListener(this));

        // Reads the checkbox that was just restored, so keepAspect follows the saved loop flag.
        collage.setKeepAspect(isLoop.isChecked());
        collage.setCornerRadiusFactor(state.getRadius());
        collage.setSpacingFactor(state.getDistance());
        collage.setCollageBackground(state.getBackground());

        // Radius, spacing and background are set before the cells, and the sliders below then read
        // the collage's own values back.
        applyCells(state.getModels(), state.getGrid());

        ((CollageSliderView) panel.findCachedView(R.id.radiusSlider)).setProgressWhenReady(collage.getCornerRadiusFactor());
        ((CollageSliderView) panel.findCachedView(R.id.distanceSlider)).setProgressWhenReady(collage.getSpacingFactor());

        // Checked again now that setCells has run on the collage itself.
        editAdd.setEnabled(collage.getCellCount() != 9);
        editAdd.setOnClickListener(new EditClickListener(0, this));

        ((MaterialButton) findCachedView(R.id.editApply)).setOnClickListener(new EditClickListener(1, this));

        // Runs before the cell click listener is attached, so the first refresh happens with no
        // cell listener in place.
        refreshUi();
        collage.setCellClickListener(new CollageChangeListener(this));
        // Code 0 routes a reset through runOrShowPremium before updating the toolbar; code 1 only
        // updates the toolbar when an option panel closes.
        panel.setOnResetListener(new RefreshAction(0, this));
        panel.setOnOptionClosed(new RefreshAction(1, this));
        ((TextView) findCachedView(R.id.collageBackground)).setOnClickListener(new ActionClickListener(0, this));
        ((TextView) findCachedView(R.id.collageLayout)).setOnClickListener(new ActionClickListener(1, this));
        ((TextView) findCachedView(R.id.collageFilters)).setOnClickListener(new ActionClickListener(2, this));
        // Also reached through refreshUi in view mode; whether it shows twice depends on the
        // tutorial preference check.
        showZoomTutorial();

        ((CircleActionButton) toolbar.findCachedView(R.id.actionEdit)).setOnClickListener(it -> {
            ((CollageView) findCachedView(R.id.collage)).setEditable(true);
            // The toolbar edit button enters edit mode the same way as ActionClickListener code 3.
            refreshUi();
        });

        ((MaterialButton) toolbar.findCachedView(R.id.actionNext)).setOnClickListener(v -> {
            MyTracker.trackEvent("collage_done");
            // The next step runs through the router's pending queue and is skipped when there is
            // no router.
            Router router = getRouter();
            if (router != null)
                router.runPending(new NextAction(this));
        });
        // Sets visibility from the edit flag alone, after refreshUi has already set it from both
        // conditions.
        toolbar.findCachedView(vivi.video.camera.R.id.actions)
                .setVisibility((collage.isEditable() ? View.GONE : View.VISIBLE));
    }


    /**
     * Given to TutorialOverlay.show as its callback, and removes the view it receives from the
     * root layout.
     */
    private static final class RemoveViewAction extends Lambda<Unit> implements Function1<View, Unit> {

        private final CollageFragment fragment;

        RemoveViewAction(CollageFragment fragment) {
            // Lambda's argument is the function's arity, here one parameter.
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(View view) {
            ((ConstraintLayout) fragment.findCachedView(R.id.layout)).removeView(view);
            return Unit.INSTANCE;
        }
    }


    /**
     * This and the three callbacks below pass each panel change straight to the collage view.
     */
    @Override
    public void onRadiusChanged(float corner) {
        ((CollageView) findCachedView(R.id.collage)).setCornerRadiusFactor(corner);
    }

    @Override
    public void onDistanceChanged(float gap) {
        ((CollageView) findCachedView(R.id.collage)).setSpacingFactor(gap);
    }

    @Override
    public void onBackgroundChanged(Object background) {
        ((CollageView) findCachedView(R.id.collage)).setCollageBackground(background);
    }

    @Override
    public void onGridSelected(Grid layout) {
        ((CollageView) findCachedView(R.id.collage)).setGrid(layout);
    }

    private static final class NextAction extends Lambda<Unit> implements Function0<Unit> {

        private final CollageFragment fragment;

        NextAction(CollageFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke() {
            // Goes on only when the collage reports matching cell views; otherwise Next does
            // nothing. The premium check then decides whether PremiumAction runs.
            if (((CollageView) fragment.findCachedView(R.id.collage)).hasMatchingCellViews())
                fragment.runOrShowPremium(new PremiumAction(fragment));
            return Unit.INSTANCE;
        }
    }

    /**
     * Dialog callback: opening the premium screen goes through the router's pending queue, so it
     * is dropped when there is no router.
     */
    @Override
    public void onBackgroundSelected(CollageBackground collageBackground) {
        Router router = getRouter();
        if (router != null) {
            router.runPending(new BackgroundAction(this, collageBackground));
        }
    }

    private static final class BackgroundAction extends Lambda<Unit> implements Function0<Unit> {

        private final CollageBackground collageBackground;
        private final CollageFragment fragment;

        BackgroundAction(CollageFragment fragment, CollageBackground collageBackground) {
            super(0);
            this.fragment = fragment;
            this.collageBackground = collageBackground;
        }

        @Override
        public Unit invoke() {
            // The premium screen gets a source bundle that tells image backgrounds apart from
            // gradient ones.
            Bundle extra = collageBackground.hasImage()
                    ? Tracker.ProSource.COLLAGE_IMAGES.getBundle()
                    : Tracker.ProSource.COLLAGE_GRADIENTS.getBundle();

            Router r = fragment.getRouter();
            if (r != null) r.openPremium(extra);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and detached before the cache is cleared, so the views are still
        // found through it.
        CollagePlayerView playerView = (CollagePlayerView) ((CollageView) findCachedView(R.id.collage))
                .findCachedView(R.id.playerView);
        PlayerView roundedPlayerView = (RoundedPlayerView) playerView.findCachedView(R.id.roundedPlayerView);
        Player player = roundedPlayerView.getPlayer();
        if (player != null) {
            player.release();
        }
        ((RoundedPlayerView) playerView.findCachedView(R.id.roundedPlayerView)).setPlayer(null);
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View findCachedView(int id) {
        // A root that is not there returns null without caching. An id that is not found caches
        // null, and the next call looks it up again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes back to leave edit mode; outside edit mode, false lets the
        // router handle it.
        if (isEditing()) {
            ((CollageView) findCachedView(R.id.collage)).setEditable(false);
            refreshUi();
            return true;
        }
        return false;
    }

    /**
     * Pauses collage playback along with the fragment lifecycle, and onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((CollagePlayerView) ((CollageView) findCachedView(R.id.collage)).findCachedView(R.id.playerView)).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CollagePlayerView) ((CollageView) findCachedView(R.id.collage)).findCachedView(R.id.playerView)).resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 9483 are handled; any other result is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 9483) return;

        Parcelable[] array;
        List result = null;
        if (data != null && (array = data.getParcelableArrayExtra("KEY_COLLAGE_MORE_RESULT")) != null)
            result = ArraysKt.toList(array);

        if (!(result instanceof List)) result = null;

        if (result != null && !result.isEmpty()) {
            List<MediaItem> items = (List<MediaItem>) result;
            // Each picked item becomes a CellModel with default values, and the new cells are
            // appended after the existing ones.
            List<CellModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (MediaItem item : items) {
                models.add(new CellModel(null, item, null, 0.0F, 0.0F, 0.0F, 61));
            }
            List<CellModel> base = ((CollageView) findCachedView(R.id.collage)).getCells();
            // Without a current cell list the picked items are discarded.
            if (base == null) return;
            // The null grid selects the first layout for the enlarged count; the add button was
            // disabled at 9 cells.
            applyCells(CollectionsKt.plus(base, models), null);
        }
    }
}
