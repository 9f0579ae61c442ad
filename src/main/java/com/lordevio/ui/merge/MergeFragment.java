/*
 * Builds or restores an UndoManager that holds the merge history, then wires the player, the merge
 * seek strip, the cut, undo and redo buttons and the toolbar's next button to it. restoreArguments
 * does all the setup: it takes the manager from the saved bundle or starts a new history from the
 * project's source. It then subscribes to the manager's step, redo and undo streams. onResume and
 * onPause attach and detach this fragment as a playback callback, and onPlaybackProgress copies
 * the player position into the seek strip and the time label. View lookups go through an id-keyed
 * cache that onDestroyView clears.
 */
package com.lordevio.ui.merge;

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

@Back
@Layout(layout = R.layout.fragment_merge)
@Title(title = R.string.main_merge)
public final class MergeFragment extends MainBaseFragment implements PlaybackListener.PlaybackCallback {

    /**
     * Null until restoreArguments runs; saveArguments stores it as a Parcelable under
     * "undo_manager", the key restoreArguments reads back.
     */
    private UndoManager undoManager;

    /**
     * Stays -1 until the first onPause stores the player position; saveArguments writes it under
     * "play_position".
     */
    private long playPosition = -1;

    @Override
    public void saveArguments(Bundle outState) {
        // Throws at once if the bundle is null, before anything is written.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(outState, "outState");
        outState.putParcelable("undo_manager", undoManager);
        outState.putLong("play_position", playPosition);
    }

    @Override
    public void restoreArguments(Bundle savedInstanceState) {
        // The day's start topic, as program B's push manager keeps it.
        new PushManager(new PushPreferences(App.context().getSharedPreferences(App.context().getPackageName(), Context.MODE_PRIVATE))).initStart();

        UndoManager restoredManager;

        // The assignment inside the condition means a saved manager is used only when the bundle
        // exists and holds one; on a first open (null bundle) the code falls through and builds a
        // fresh history.
        if (savedInstanceState == null || (restoredManager = (UndoManager) savedInstanceState.getParcelable("undo_manager")) == null) {
            // A missing project or source ends in a NullPointerException from throwNpe; the
            // following throw only marks the branch as ended.
            Project project = getProject();
            if (project == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            SourceComposite resolveSource = project.resolveSource();
            if (resolveSource == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(resolveSource, "sourceComposite");
            // The fresh history is a one-element list: the project's resolved source paired with
            // position 0.
            List asList = CollectionsKt.listOf(new UndoManager.Step(resolveSource, 0L));
            restoredManager = new UndoManager(asList, 0);
        }

        // From here on the field is set, so the later null checks only guard against it being
        // cleared elsewhere.
        undoManager = restoredManager;

        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).setPlayButton((ImageView) _$_findCachedViewById(R.id.play));
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).setPlaybackListener(new RefreshAction(0, this));

        UndoManager manager = undoManager;
        if (manager == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // An error on this stream has no handler here (ON_ERROR_MISSING), so it goes to RxJava's
        // global error handler; the subscription is handed to addDisposable like the two below.
        Disposable bindUntilStop = manager.getStepSubject().subscribe(new HistoryConsumer<>(this, savedInstanceState), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bindUntilStop, "undoManager!!.history.su\u2026)\n            }\n        }");
        addDisposable(bindUntilStop);

        ((MergeSeekView) _$_findCachedViewById(R.id.seek)).setSeekListener(new SeekChangeListener(this));

        ((ImageView) _$_findCachedViewById(R.id.cut)).setOnClickListener(new CutClickListener(this));

        ((MergeSeekView) _$_findCachedViewById(R.id.seek)).setCompletionListener(new RefreshAction(1, this));

        ((MergeSeekView) _$_findCachedViewById(R.id.seek)).setRangeListener(new ReorderListener(this));

        ((MergeSeekView) _$_findCachedViewById(R.id.seek)).setPositionListener(new DeleteListener(this));

        FileScanner.bindWatermark((LinearLayout) _$_findCachedViewById(R.id.watermark));

        UndoManager manager2 = undoManager;
        if (manager2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Redo and undo availability each get their own subscription, built the same way as the
        // step subscription above.
        Disposable bindUntilStop2 = manager2.getRedoAvailableSubject().subscribe(new UndoRedoStateConsumer<>(0, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bindUntilStop2, "undoManager!!.redo.subsc\u2026ected = canRedo\n        }");
        addDisposable(bindUntilStop2);

        UndoManager manager3 = undoManager;
        if (manager3 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        Disposable bindUntilStop3 = manager3.getUndoAvailableSubject().subscribe(new UndoRedoStateConsumer<>(1, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bindUntilStop3, "undoManager!!.undo.subsc\u2026ected = canUndo\n        }");
        addDisposable(bindUntilStop3);

        // Each button loads its own Animation instance, so each click listener holds a separate
        // shake animation.
        Animation redoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.v2_shake);
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.redo);
        appCompatTextView.setOnClickListener(new RedoClickListener(this, redoAnimation));

        Animation undoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.v2_shake);
        AppCompatTextView undoView = (AppCompatTextView) _$_findCachedViewById(R.id.undo);
        undoView.setOnClickListener(new UndoClickListener(this, undoAnimation));

        // Initial hint state: the cut hint is shown and the delete hint is hidden.
        toggleHints(false);
        LazyToolbar lt = (LazyToolbar) _$_findCachedViewById(R.id.toolbar);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(lt, "toolbar");
        ((MaterialButton) lt.findCachedView(R.id.actionNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no router the click does nothing.
                Router router = MergeFragment.this.getRouter();
                if (router != null) {
                    class NextAction extends Lambda<Unit> implements Function0<Unit> {
                        NextAction() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            // The manager is checked again when the action runs; if it is null the
                            // action returns without navigating.
                            if (MergeFragment.getUndoManager(MergeFragment.this) == null) {
                                return Unit.INSTANCE;
                            }
                            Router router = MergeFragment.this.getRouter();
                            if (router != null) {
                                MergeFragment mergeFragment = MergeFragment.this;
                                UndoManager manager = MergeFragment.getUndoManager(mergeFragment);
                                if (manager == null) {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                                // The next screen receives the source of the manager's current
                                // step, that is, the latest state of the history.
                                router.openNext(mergeFragment, manager.getCurrentStep().getSource());
                            }
                            return Unit.INSTANCE;
                        }
                    }
                    router.runAction(new NextAction());
                }
            }
        });
    }

    /**
     * A null source is ignored; otherwise the source and position are pushed onto the history as a
     * new step.
     */
    public final void updateStep(SourceComposite sourceComposite, long currentPosition) {
        if (sourceComposite != null) {
            UndoManager manager = undoManager;
            if (manager == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            manager.push(sourceComposite, currentPosition);
        }
    }

    @Override
    public void onPlaybackProgress(float progress) {
        // The position is read only once the player reports ready; before that, progress events
        // leave the seek strip and time unchanged.
        if (((SurfacePlayerView) _$_findCachedViewById(R.id.player)).getPlayer().isReady()) {
            long position = ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).getPlayer().getCurrentPosition();
            ((MergeSeekView) _$_findCachedViewById(R.id.seek)).setPosition(position);
            showTime(position);
        }
    }

    @Override
    public void onDestroyView() {
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).release();
        super.onDestroyView();
        // Clearing the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache();
    }

    @Override
    public void onPause() {
        // The position is captured before the callback is removed and playback paused, so it
        // reflects where playback actually stopped.
        playPosition = ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).getPlayer().getCurrentPosition();
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).getPlayer().getPlaybackListener().removeCallback(this);
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The callback added here pairs with the removal in onPause, so progress updates arrive
        // only while the fragment is resumed.
        super.onResume();
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).getPlayer().getPlaybackListener().addCallback(this);
        ((SurfacePlayerView) _$_findCachedViewById(R.id.player)).onResume2();
    }

    /**
     * Passing true hides the cut hint and shows the delete hint; passing false does the reverse.
     */
    private final void toggleHints(boolean visible) {
        if (visible) {
            AppCompatTextView hintCut = (AppCompatTextView) _$_findCachedViewById(R.id.hintCut);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(hintCut, "hintCut");
            FileScanner.hide(hintCut, 0, 1);
            AppCompatTextView hintDelete = (AppCompatTextView) _$_findCachedViewById(R.id.hintDelete);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(hintDelete, "hintDelete");
            FileScanner.show(hintDelete, 0, 1);
            return;
        }
        AppCompatTextView hintCut2 = (AppCompatTextView) _$_findCachedViewById(R.id.hintCut);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(hintCut2, "hintCut");
        FileScanner.show(hintCut2, 0, 1);
        AppCompatTextView hintDelete2 = (AppCompatTextView) _$_findCachedViewById(R.id.hintDelete);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(hintDelete2, "hintDelete");
        FileScanner.hide(hintDelete2, 0, 1);
    }

    private final void showTime(long pos) {
        TextView textView = (TextView) _$_findCachedViewById(vivi.video.camera.R.id.time);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "time");
        // The label shows the position as formatted by DurationUtils.
        textView.setText(DurationUtils.INSTANCE.getDuration(pos));
    }

    /**
     * These static accessors give code outside the instance access to private state and helpers.
     */
    public static final UndoManager getUndoManager(MergeFragment $this) {
        return $this.undoManager;
    }

    public static final void setHintsVisible(MergeFragment $this, boolean visible) {
        $this.toggleHints(visible);
    }

    /**
     * Throws a NullPointerException if called before restoreArguments has set the manager.
     */
    public static final SourceComposite getSourceComposite(MergeFragment $this) {
        UndoManager manager = $this.undoManager;
        if (manager != null) {
            return manager.getCurrentStep().getSource();
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    public static final void updateTime(MergeFragment $this, long pos) {
        $this.showTime(pos);
    }

    private HashMap viewCache8;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache8;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily on the first lookup.
        if (this.viewCache8 == null) {
            this.viewCache8 = new HashMap();
        }
        View view = (View) this.viewCache8.get(Integer.valueOf(i));
        // On a miss the id is looked up in the current root view; with no view yet, null is
        // returned and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache8.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
