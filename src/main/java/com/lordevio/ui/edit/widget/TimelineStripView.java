package com.lordevio.ui.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.sync.ScrollSync;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A timeline of frames under a playhead at its centre. The player moves it by position; a scroll
 * by the user is reported to the seek listener as the position under the playhead.
 */
public abstract class TimelineStripView extends FrameStripView {
    private final ScrollSync scrollSync = new ScrollSync(this);
    private Function1<? super Long, Unit> seekListener;
    private boolean seekSuppressed;
    private boolean scrollFrozen;
    private long pendingSeek = -1L;

    public TimelineStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return !scrollFrozen;
            }
        });
    }

    public final ScrollSync getScrollSync() {
        return scrollSync;
    }

    public final void setSeekListener(Function1<? super Long, Unit> listener) {
        this.seekListener = listener;
    }

    /** While suppressed (an adapter swap settling) scrolls are not reported. */
    public final void setSeekSuppressed(boolean suppressed) {
        this.seekSuppressed = suppressed;
    }

    /** A frozen timeline does not scroll, e.g. while an item is dragged over it. */
    public final void setScrollFrozen(boolean frozen) {
        this.scrollFrozen = frozen;
    }

    /** Offset of the playhead from the first frame's left edge, in strip pixels. */
    @Override
    public int getScrollOffset() {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        List<Frame> frames = getFrames();
        if (lm == null || frames == null || getChildCount() == 0) return 0;
        int first = lm.findFirstVisibleItemPosition();
        View child = first < 0 ? null : lm.findViewByPosition(first);
        if (child == null) return 0;
        int before = 0;
        for (int i = 0; i < first && i < frames.size(); i++) before += frames.get(i).getSize();
        return getWidth() / 2 - child.getLeft() + before;
    }

    /** Composite time under the playhead. */
    public long getPosition() {
        return Frame.timeAt(getFrames(), getScrollOffset());
    }

    /** Scrolls the playhead to a composite time without reporting it. */
    public void seekTo(long position) {
        if (getChildCount() == 0 || isLayoutRequested()) {
            pendingSeek = position;
            return;
        }
        boolean suppressed = seekSuppressed;
        seekSuppressed = true;
        scrollBy(Frame.offsetOf(getFrames(), position) - getScrollOffset(), 0);
        seekSuppressed = suppressed;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingSeek >= 0L && getChildCount() > 0) {
            long position = pendingSeek;
            pendingSeek = -1L;
            post(() -> seekTo(position));
        }
    }

    /** The player's position; ignored while the user is seeking. */
    public void setPosition(long position) {
        if (!scrollSync.isSeeking()) seekTo(position);
    }

    /** Called by the scroll sync for each scroll the user makes. */
    public void reportSeek() {
        if (!seekSuppressed && seekListener != null) seekListener.invoke(getPosition());
    }
}
