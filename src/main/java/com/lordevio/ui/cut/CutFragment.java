/*
 * Drives a screen for cutting a video: it keeps the edit history in an UndoManager whose steps
 * each hold a SourceComposite and a time, connects the player, the CutSeekView strip and the cut,
 * undo and redo controls to that history, and on the toolbar's next button hands the current
 * step's source to the Router. restoreArguments does all the wiring: it restores the manager from
 * the bundle or builds a one-step history from the project, then subscribes to the manager's step,
 * redo-available and undo-available streams and registers each subscription with addDisposable.
 * applyComposite pushes new steps, and saveArguments writes the manager and the last paused
 * position back to the bundle. View lookups go through findCachedView, whose map is emptied in
 * onDestroyView, and playback progress reaches onPlaybackProgress only between onResume and
 * onPause, which add and remove this fragment as a callback.
 */
package com.lordevio.ui.cut;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lordevio.ui.App;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.firebase.PushManager;
import editor.video.motion.fast.slow.core.firebase.PushPreferences;
import editor.video.motion.fast.slow.core.annotations.Layout;
import editor.video.motion.fast.slow.core.annotations.Title;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.cut.widget.CutSeekView;
import com.lordevio.ui.edit.player.PlaybackListener;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.edit.player.UndoManager;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.google.android.material.button.MaterialButton;

import editor.video.motion.fast.slow.core.utils.DurationUtils;
import com.lordevio.ui.base.FileScanner;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

@Title(title = R.string.edit_cut_title)
@Back
@Layout(layout = R.layout.v2_cut_fragment)
public final class CutFragment extends MainBaseFragment implements PlaybackListener.PlaybackCallback {

    /**
     * -1 means no position has been recorded; onPause stores the player position here and saveArguments
     * writes it to the bundle.
     */
    private long playPosition = -1L;

    /**
     * Stays null until restoreArguments runs; getSourceComposite and applyComposite throw
     * NullPointerException while it is null.
     */
    private UndoManager undoManager;

    /**
     * Created on first use by findCachedView and maps a boxed view id to the view found for it.
     */
    private HashMap viewCache;

    /**
     * Returns the source of the history's current step, so it throws if restoreArguments has not
     * set the manager yet.
     */
    public static final SourceComposite getSourceComposite(final CutFragment cutFragment) {
        final UndoManager undoManager = cutFragment.undoManager;
        if (undoManager == null) {
            throw new NullPointerException();
        }
        return undoManager.getCurrentStep().getSource();
    }

    /**
     * Unlike getSourceComposite this may return null, and the next-button action checks for that
     * before using it.
     */
    public static final UndoManager getUndoManager(final CutFragment fragment) {
        return fragment.undoManager;
    }

    /**
     * Lets code outside the class update the time label through the private showTime.
     */
    public static final void refreshTime(final CutFragment fragment, final long time) {
        fragment.showTime(time);
    }

    /**
     * Expects the fragment's view to exist, because findCachedView returns null when there is no
     * root view.
     */
    private final void showTime(final long time) {
        final TextView textView = (TextView) this.findCachedView(vivi.video.camera.R.id.time);
        textView.setText(DurationUtils.INSTANCE.getDuration(time));
    }

    @Override
    public void saveArguments(final Bundle bundle) {
        // The whole history is stored as a Parcelable, so restoreArguments can rebuild it;
        // playPosition is still -1 if onPause never ran.
        bundle.putParcelable("undo_manager", this.undoManager);
        bundle.putLong("play_position", this.playPosition);
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // Called before anything else here.
        // The day's start topic, as program B's push manager keeps it.
        new PushManager(new PushPreferences(App.context().getSharedPreferences(App.context().getPackageName(), Context.MODE_PRIVATE))).initStart();
        UndoManager manager;
        // A missing bundle and a bundle without a saved manager both start a fresh history: one
        // Step holding the project's resolved source at time 0, with 0 as the current index.
        if (bundle == null || (manager = (UndoManager) bundle.getParcelable("undo_manager")) == null) {
            final Project project = this.getProject();
            if (project == null) {
                throw new NullPointerException();
            }
            final SourceComposite resolveSource = project.resolveSource();
            if (resolveSource == null) {
                throw new NullPointerException();
            }
            final List<UndoManager.Step> steps = CollectionsKt.listOf(new UndoManager.Step(resolveSource, 0L));
            manager = new UndoManager(steps, 0);
        }
        // Must be assigned before the subscriptions below, which read this field.
        this.undoManager = manager;
        ((SurfacePlayerView) this.findCachedView(R.id.player)).setPlayButton((ImageView) this.findCachedView(R.id.play));
        ((SurfacePlayerView) this.findCachedView(R.id.player)).setListener(new PlayerStateListener(this));
        // ON_ERROR_MISSING means an error on the step stream is not handled here and goes to
        // RxJava's global error handler; the bundle is passed to HistoryConsumer alongside the
        // fragment.
        final Disposable history = this.undoManager.getStepSubject().subscribe(new HistoryConsumer<>(this, bundle), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.addDisposable(history);
        ((CutSeekView) this.findCachedView(R.id.seek)).setSeekListener(new SeekChangeListener(this));
        ((ImageView) this.findCachedView(R.id.cut)).setOnClickListener(new CutClickListener(this));
        ((CutSeekView) this.findCachedView(R.id.seek)).setSelectionListener(new SeekSelectListener(this));
        FileScanner.bindWatermark((LinearLayout) this.findCachedView(R.id.watermark));
        // The redo and undo subscriptions use the same consumer class and differ only in the first
        // constructor argument, 0 for redo and 1 for undo.
        final Disposable redo = this.undoManager.getRedoAvailableSubject().subscribe(new UndoRedoStateConsumer<>(0, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.addDisposable(redo);
        final Disposable undo = this.undoManager.getUndoAvailableSubject().subscribe(new UndoRedoStateConsumer<>(1, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        this.addDisposable(undo);
        // Each button gets its own Animation instance, loaded from the same resource.
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.v2_shake);
        ((AppCompatTextView) this.findCachedView(R.id.redo)).setOnClickListener(new RedoClickListener(this, loadAnimation));
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(this.getContext(), R.anim.v2_shake);
        ((AppCompatTextView) this.findCachedView(R.id.undo)).setOnClickListener(new UndoClickListener(this, loadAnimation2));
        // The next button is looked up through the toolbar's own findCachedView, not this
        // fragment's cache.
        final LazyToolbar lazyToolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);
        ((MaterialButton) lazyToolbar.findCachedView(R.id.actionNext)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(final View view) {
                final Router router = CutFragment.this.getRouter();
                // With no router the click does nothing.
                if (router != null) {
                    // Wraps the navigation in a Kotlin Function0 for router.proceed; the 0 passed
                    // to Lambda is its arity.
                    final class OpenNextAction extends Lambda<Unit> implements Function0<Unit> {
                        OpenNextAction() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            // Reads the router and manager again when invoked instead of reusing
                            // the router captured at click time.
                            if (CutFragment.getUndoManager(CutFragment.this) != null) {
                                final Router nextRouter = CutFragment.this.getRouter();
                                if (nextRouter != null) {
                                    final CutFragment fragment = CutFragment.this;
                                    final UndoManager undoManager = CutFragment.getUndoManager(fragment);
                                    if (undoManager == null) {
                                        throw new NullPointerException();
                                    }
                                    nextRouter.openNext(fragment, undoManager.getCurrentStep().getSource());
                                }
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    router.proceed(new OpenNextAction());
                }
            }
        });
    }

    /**
     * A null composite is ignored; otherwise it becomes a new history step with the given time,
     * for example applyComposite(c, 1500) pushes a step holding c at 1500.
     */
    public final void applyComposite(final SourceComposite sourceComposite, final long time) {
        if (sourceComposite != null) {
            final UndoManager undoManager = this.undoManager;
            if (undoManager != null) {
                undoManager.push(sourceComposite, time);
            } else {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void onPlaybackProgress(final float progress) {
        // The progress argument is not used; the position is read from the player, and only once
        // it is ready.
        if (((SurfacePlayerView) this.findCachedView(R.id.player)).getPlayer().isReady()) {
            final long position = ((SurfacePlayerView) this.findCachedView(R.id.player)).getPlayer().getCurrentPosition();
            ((CutSeekView) this.findCachedView(R.id.seek)).setPosition(position);
            this.showTime(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((SurfacePlayerView) this.findCachedView(R.id.player)).release();
        // Emptying the cache stops views of the destroyed layout being returned if the view is
        // created again.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null result from findViewById is stored too, and because get then returns null the
        // next call looks it up again.
        View view = (View) viewCache.get(id);
        if (view == null) {
            final View root = getView();
            if (root == null) {
                // Without a root view nothing is cached, so a later call after the view exists
                // still finds it.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        // The position is captured before the callback is removed and playback paused;
        // saveArguments later writes it out.
        this.playPosition = ((SurfacePlayerView) this.findCachedView(R.id.player)).getPlayer().getCurrentPosition();
        ((SurfacePlayerView) this.findCachedView(R.id.player)).getPlayer().getPlaybackListener().removeCallback(this);
        ((SurfacePlayerView) this.findCachedView(R.id.player)).pause();
        // The base class's onPause runs last here, while onResume calls its base first.
        super.onPause();
    }

    @Override
    public void onResume() {
        // This mirrors onPause in reverse: the callback is registered again before playback resumes.
        super.onResume();
        ((SurfacePlayerView) this.findCachedView(R.id.player)).getPlayer().getPlaybackListener().addCallback(this);
        ((SurfacePlayerView) this.findCachedView(R.id.player)).resume();
    }
}
