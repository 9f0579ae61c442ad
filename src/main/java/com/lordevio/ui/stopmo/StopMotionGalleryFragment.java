/*
 * Shows the frames of a stop-motion session for review. A frame player, a scrolling preview strip
 * and a full-size adapter are all built from the file list that the presenter's storage returns in
 * onViewCreated. Tapping the player toggles playback and scrolls the strip to its end or start,
 * while any touch on the strip resets playback; choosing a preview or a frame shows that file. The
 * next button and the delete-all button post deferred actions, the latter opening a confirmation
 * dialog. The presenter reports new lists through onFilesUpdated, which refreshes both adapters
 * or, when no files remain, routes back to the camera.
 */
package com.lordevio.ui.stopmo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.stopmo.adapter.FullAdapter;
import com.lordevio.ui.stopmo.adapter.PreviewAdapter;
import editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryPresenter;
import com.lordevio.ui.stopmo.gallery.StopMotionGalleryView;
import com.lordevio.ui.stopmo.widget.FramePlayerView;
import com.lordevio.ui.stopmo.widget.StopmoRecyclerView;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

@Layout(layout = R.layout.v2_fragment_stopmotion_gallery)
@Back
public final class StopMotionGalleryFragment extends MainBaseFragment implements StopMotionGalleryView {

    /**
     * Both adapters and the presenter are assigned in onViewCreated; the checks below throw
     * UninitializedPropertyAccessException if they are read earlier.
     */
    private PreviewAdapter previewAdapter;
    private FullAdapter fullAdapter;
    private StopMotionGalleryPresenter presenter;
    /**
     * Views keyed by id, filled lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache11;

    /**
     * Gives other classes in this package the presenter, throwing if onViewCreated has not
     * assigned it yet.
     */
    public static final StopMotionGalleryPresenter access$getPresenter$p(StopMotionGalleryFragment $this) {
        StopMotionGalleryPresenter presenter = $this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        return presenter;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // A new presenter is created for each view, so it is rebuilt whenever the view is
        // recreated.
        this.presenter = new StopMotionGalleryPresenter(this);
        // This one list feeds the player's first frame and both adapters, and the player's click
        // listener keeps reading its size.
        List files = this.presenter.getStorage().getFiles();
        // An empty session leaves the player without a frame instead of reading index 0.
        if (!files.isEmpty()) {
            ((FramePlayerView) this.findCachedView(R.id.framePlayer)).showFrame((File) files.get(0));
        }

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // FullAdapter takes the list in its constructor and PreviewAdapter through setItems;
        // onFilesUpdated later replaces both with setItems.
        this.fullAdapter = new FullAdapter(activity, files);
        activity = this.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        this.previewAdapter = new PreviewAdapter(activity);
        this.previewAdapter.setItems(files);
        ((FramePlayerView) this.findCachedView(R.id.framePlayer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // When togglePlay returns true the strip jumps to the last index (6 files scroll
                // to position 5); otherwise it returns to position 0.
                if (((FramePlayerView) StopMotionGalleryFragment.this.findCachedView(R.id.framePlayer)).togglePlay()) {
                    ((StopmoRecyclerView) StopMotionGalleryFragment.this.findCachedView(R.id.previews))
                            .scrollToPosition(files.size() - 1);
                } else {
                    ((StopmoRecyclerView) StopMotionGalleryFragment.this.findCachedView(R.id.previews)).scrollToPosition(0);
                }

            }
        });
        ((StopmoRecyclerView) this.findCachedView(R.id.previews)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // The event goes to the strip's own handler so it still scrolls, then playback is
                // reset; returning true consumes the event.
                v.onTouchEvent(event);
                ((FramePlayerView) StopMotionGalleryFragment.this.findCachedView(R.id.framePlayer)).resetPlay();
                return true;
            }
        });

        PreviewAdapter adapterPreviews = this.previewAdapter;
        if (adapterPreviews == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterPreviews");
            throw null;
        }

        final class PreviewSelectListener extends Lambda<Unit> implements Function2<Integer, File, Unit> {
            PreviewSelectListener() {
                super(2);
            }

            @Override
            public Unit invoke(Integer position, File file) {
                position.intValue();
                Intrinsics.checkParameterIsNotNull(file, "file");
                // The selected file is shown through a posted PreviewFrameAction rather than
                // directly inside the adapter callback.
                StopMotionGalleryFragment.this.postAction(new PreviewFrameAction(StopMotionGalleryFragment.this, file));
                return Unit.INSTANCE;
            }
        }

        adapterPreviews.setOnItemSelected(new PreviewSelectListener());
        LazyToolbar toolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        ((MaterialButton) toolbar.findCachedView(R.id.actionNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                final class OpenNextAction extends Lambda<Unit> implements Function0<Unit> {
                    OpenNextAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        Router router = StopMotionGalleryFragment.this.getRouter();
                        if (router != null) {
                            // With no router attached, the posted action does nothing.
                            router.openNext(StopMotionGalleryFragment.this, null);
                        }
                        return Unit.INSTANCE;
                    }
                }

                StopMotionGalleryFragment.this.postAction(new OpenNextAction());
            }
        });

        ((ImageView) this.findCachedView(R.id.deleteAll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                final class DeleteAllDialogAction extends Lambda<Unit> implements Function0<Unit> {
                    DeleteAllDialogAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        FragmentActivity activity = StopMotionGalleryFragment.this.getActivity();
                        if (activity != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.delete_stop_mo);
                            // Only the positive button deletes, through DeleteAllConfirmListener;
                            // the negative button has no listener and just closes the dialog.
                            builder.setPositiveButton(R.string.stop_mo_yes, new DeleteAllConfirmListener(StopMotionGalleryFragment.this));
                            builder.setNegativeButton(R.string.stop_mo_no, null);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // AlertDialog buttons exist only after show(), so colours are set
                            // last; -2 and -1 are the negative and positive button ids.
                            dialog.getButton(-2).setTextColor(-7829368);
                            dialog.getButton(-1).setTextColor(-16777216);
                        }
                        return Unit.INSTANCE;
                    }
                }

                StopMotionGalleryFragment.this.postAction(new DeleteAllDialogAction());
            }
        });
        RecyclerView previews = (StopmoRecyclerView) this.findCachedView(R.id.previews);
        Intrinsics.checkExpressionValueIsNotNull(previews, "previews");
        PreviewAdapter adapter = this.previewAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterPreviews");
            throw null;
        }
        // The strip uses the same PreviewAdapter that holds the selection listener set above.
        previews.setAdapter(adapter);

        final class ShowFrameAction extends Lambda<Unit> implements Function1<File, Unit> {
            ShowFrameAction() {
                super(1);
            }

            @Override
            public Unit invoke(File it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ((FramePlayerView) StopMotionGalleryFragment.this.findCachedView(R.id.framePlayer)).showFrame(it);
                return Unit.INSTANCE;
            }
        }

        ((StopmoRecyclerView) this.findCachedView(R.id.previews)).setOnFrameSelected(new ShowFrameAction());

    }

    @Override
    public void showLoadError() {
        // Shows a generic error toast.
        editor.video.motion.fast.slow.core.extensions.ToastKtKt.toast(this, R.string.error_unknown);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy so a recreated view is looked up fresh.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache11;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Same lookup as the capture screen: cache first, then the root view; returns null without
     * caching when there is no root view.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache11 == null) {
            this.viewCache11 = new HashMap();
        }

        View view = (View) this.viewCache11.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache11.put(id, view);
        }

        return view;
    }

    @Override
    public void onFilesUpdated(List<? extends File> files) {
        Intrinsics.checkParameterIsNotNull(files, "files");
        // An empty list means no frames remain, so the camera screen is opened instead of an empty
        // gallery.
        if (files.isEmpty()) {
            Router router = this.getRouter();
            if (router != null) {
                router.openCamera(this);
            }

        } else {
            PreviewAdapter adapterPreviews = this.previewAdapter;
            if (adapterPreviews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterPreviews");
                throw null;
            }
            // Both adapters receive the new list through setItems.
            adapterPreviews.setItems(files);
            FullAdapter adapterFulls = this.fullAdapter;
            if (adapterFulls == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterFulls");
                throw null;
            }
            adapterFulls.setItems(files);
        }
    }

}
