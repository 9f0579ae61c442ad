/*
 * Bound to one frame file: it resets the frame player and shows that file, then finds the file in
 * the previews adapter and smooth-scrolls to it. Each half runs even when the other half's view is
 * missing.
 */
package com.lordevio.ui.stopmo;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.widget.FramePlayerView;
import com.lordevio.ui.stopmo.widget.StopmoRecyclerView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * A tapped thumbnail stops playback, shows its frame and scrolls it to the timeline's center.
 */
final class PreviewFrameAction implements Function0<Unit> {
    private final StopMotionGalleryFragment fragment;
    private final File file;

    PreviewFrameAction(StopMotionGalleryFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public Unit invoke() {
        FramePlayerView player = (FramePlayerView) this.fragment.findCachedView(R.id.framePlayer);
        if (player != null) {
            player.resetPlay();
            player.showFrame(this.file);
        }
        StopmoRecyclerView previews = (StopmoRecyclerView) this.fragment.findCachedView(R.id.previews);
        RecyclerView.Adapter adapter = previews != null ? previews.getAdapter() : null;
        // instanceof is false for null, so this one check also covers a missing list or adapter,
        // and previews is non-null inside.
        if (adapter instanceof com.lordevio.ui.stopmo.adapter.PreviewAdapter) {
            int position = ((com.lordevio.ui.stopmo.adapter.PreviewAdapter) adapter).indexOf(this.file);
            // indexOf compares Files by path; a file no longer listed gives -1, and the list does
            // not scroll.
            if (position >= 0) {
                previews.smoothScrollToPosition(position);
            }
        }
        return Unit.INSTANCE;
    }
}
