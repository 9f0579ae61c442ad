/*
 * Hosts a looping video preview for one collage cell. A single ExoVideoPlayer is created on the
 * first setCell call and reused for every later cell. setCell either points the player at the
 * cell's URI and plays it, or clears the source and pauses for null. It then calls
 * FileScanner.show or hide with this view and reports the current cell to onCellChanged. attachTo
 * moves this same view into another container, and findCachedView memoizes findViewById lookups on
 * the inflated layout.
 */
package com.lordevio.ui.collage.widget.preview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.edit.player.ExoVideoPlayer;
import com.lordevio.ui.edit.player.PlayerController;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CollagePlayerView extends FrameLayout {
    private ExoVideoPlayer player;

    private CellModel cell;

    private Function1<? super CellModel, Unit> onCellChanged;
    /**
     * Maps view ids to found child views; it is created on first lookup.
     */
    private HashMap viewCache;

    public CollagePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates the child layout into this frame; findCachedView can only find children after
        // this.
        View.inflate(context, R.layout.collage_player_layout, this);
        ((ImageView)findCachedView(R.id.pause)).setOnClickListener(new PauseClickListener(this));
    }

    public final void setOnCellChanged(Function1<? super CellModel, Unit> listener) {
        this.onCellChanged = listener;
    }

    public final void setCell(CellModel cellModel) {
            // Player setup runs only on the first call; later calls reuse the same player and view
            // binding.
            if (player == null) {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                player = new ExoVideoPlayer(context);

                PlayerView roundedPlayerView = (RoundedPlayerView) findCachedView(R.id.roundedPlayerView);
                Intrinsics.checkExpressionValueIsNotNull(roundedPlayerView, "roundedPlayerView");

                PlayerController exoVideoPlayer = player;
                if (exoVideoPlayer != null) {
                    roundedPlayerView.setPlayer(exoVideoPlayer.getPlayer());

                    PlayerController exoVideoPlayer2 = player;
                    if (exoVideoPlayer2 != null) {
                        // Repeat-all mode makes the clip restart when it reaches the end.
                        exoVideoPlayer2.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);

                        PlayerController exoVideoPlayer3 = player;
                        if (exoVideoPlayer3 != null) {
                            // Cropping scale mode together with zoom resize mode fills the view
                            // and crops any overflow instead of letterboxing.
                            exoVideoPlayer3.getPlayer().setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                            PlayerView roundedPlayerView2 = (RoundedPlayerView) findCachedView(R.id.roundedPlayerView);
                            Intrinsics.checkExpressionValueIsNotNull(roundedPlayerView2, "roundedPlayerView");
                            roundedPlayerView2.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            // A null cell clears the source and pauses; the player itself is kept for reuse.
            if (cellModel == null) {
                this.cell = null;
                PlayerController exoVideoPlayer4 = player;
                if (exoVideoPlayer4 != null) {
                    exoVideoPlayer4.setSource(null);
                    PlayerController exoVideoPlayer5 = player;
                    if (exoVideoPlayer5 != null) {
                        exoVideoPlayer5.pause();
                        FileScanner.hide(this);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                this.cell = cellModel;
                PlayerController exoVideoPlayer6 = player;
                if (exoVideoPlayer6 != null) {
                    exoVideoPlayer6.setSource(cellModel.getItem().getUri());
                    PlayerController exoVideoPlayer7 = player;
                    if (exoVideoPlayer7 != null) {
                        exoVideoPlayer7.play();
                        FileScanner.show(this);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            // The listener fires for both branches, after this.cell is updated, so it receives the
            // new cell or null.
            Function1<? super CellModel, Unit> listener = this.onCellChanged;
        if (listener != null) {
            listener.invoke(this.cell);
        }
    }

    public final void pause() {
        PlayerController exoVideoPlayer = player;
        if (exoVideoPlayer != null) {
            exoVideoPlayer.pause();
        }
    }

    /**
     * Plays only when a source is set. After setCell(null) or before any setCell, this does
     * nothing.
     */
    public final void resume() {
        PlayerController exoVideoPlayer = player;
        if ((exoVideoPlayer != null ? (Uri) exoVideoPlayer.getSource() : null) != null) {
            PlayerController exoVideoPlayer2 = player;
            if (exoVideoPlayer2 != null) {
                exoVideoPlayer2.play();
            }
        }
    }

    public final CellModel getCell() {
        return cell;
    }

    /**
     * A null result is stored but reads back as a miss, so ids that are not found are looked up
     * again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void attachTo(ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "to");
        // Does nothing if this view is already a child of the target. A parent that is not a
        // ViewGroup is treated as no parent.
        if (!Intrinsics.areEqual(getParent(), viewGroup)) {
            ViewParent parent = getParent();
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup viewGroup2 = (ViewGroup) parent;
            if (viewGroup2 != null) {
                // A view that still has a parent cannot be added elsewhere, so it is removed from
                // its current container first.
                viewGroup2.removeView(this);
            }
            viewGroup.addView(this);
        }
    }
}
