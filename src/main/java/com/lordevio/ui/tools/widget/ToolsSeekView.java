/*
 * Vertical list of properties shown against frames of a source, driven by a ValueSeekModel that
 * holds the horizontal seek offset. bindSource must run first: it loads frames with FrameLoader,
 * seeds the model from the first frame's size, and installs the adapter and a layout manager that
 * routes horizontal scrolls into the model. The scrolling axes are limited by getScrollAxis. When
 * the list scrolls and the other conditions in onScrolled hold, the model's offset is turned into
 * a time with Frame.timeAt for seekListener. setPosition goes the other way with Frame.offsetOf
 * while the list is idle. Before binding, adapter and propertyState are null, so most methods do
 * nothing or return null or 0.
 */
package com.lordevio.ui.tools.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.AxisLockedStripView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameLoader;
import com.lordevio.ui.edit.widget.property.PropertiesView;
import com.lordevio.ui.edit.widget.property.ValueSeekModel;
import com.lordevio.ui.tools.widget.adapter.PropertyAdapter;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ToolsSeekView extends AxisLockedStripView {
    private final FrameLoader propertyBuilder;
    private PropertyAdapter adapter;
    /**
     * Stays null until bindSource and is replaced by each bind.
     */
    private ValueSeekModel propertyState;
    private final GestureDetectorCompat gestureDetector;
    private Function1<? super Long, Unit> seekListener;

    public ToolsSeekView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        propertyBuilder = new FrameLoader(context, false);
        gestureDetector = new GestureDetectorCompat(context, new SingleTapListener());
    }

    public final void bindSource(SourceComposite sourceComposite) {
        // An empty list leaves firstFrame null, and the model then starts at 0.
        List<Frame> propertyModels = propertyBuilder.load(sourceComposite, 2000L);

        Frame firstFrame = CollectionsKt.firstOrNull(propertyModels);
        // With no first frame, the seek model starts at 0.
        int initialValue = firstFrame != null ? firstFrame.getSize() : 0;
        propertyState = new ValueSeekModel(initialValue);

        PropertiesView.DragCallback callback = new PropertiesView.DragCallback() {

            @Override
            public void onDragStarted() {
                startDrag();
            }

            @Override
            public void onDragEnded() {
                endDrag();
            }

            @Override
            public void onScroll(float dx) {
                // RecyclerView.scrollBy ignores any axis the layout manager cannot scroll. A
                // horizontal drag therefore reaches scrollHorizontallyBy only while that axis is
                // allowed.
                scrollBy((int) dx, 0);
            }
        };
        setItemAnimator(new DefaultItemAnimator());
        Context context = getContext();
        ValueSeekModel model = propertyState;
        // The model was assigned just above, so this cannot throw here.
        if (model == null)
            throw new NullPointerException();
        adapter = new PropertyAdapter(context, model, propertyModels, callback);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            // Horizontal scrolling moves the seek position instead of the list
            @Override
            public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // RecyclerView treats the returned amount as the distance consumed. The list's
                // rows do not move sideways; only the model's offset changes.
                return propertyState != null ? propertyState.consumeScroll(dx) : 0;
            }

            @Override
            public boolean canScrollHorizontally() {
                // Axis lock: None allows both axes, otherwise only the axis getScrollAxis() reports.
                return (ToolsSeekView.this.getScrollAxis() == Axis.None
                        || ToolsSeekView.this.getScrollAxis() == Axis.Horizontal);
            }

            @Override
            public boolean canScrollVertically() {
                return (ToolsSeekView.this.getScrollAxis() == Axis.None
                        || ToolsSeekView.this.getScrollAxis() == Axis.Vertical);
            }
        });
        setAdapter(adapter);
    }

    /**
     * Finds every TrackProperty whose Uri equals track (two nulls count as equal) and redraws its
     * row. Rows that are not laid out have no view and are skipped.
     */
    public final void invalidateTrack(Uri track) {
        if (adapter != null && adapter.getProperties() != null) {
            int index = 0;
            for (Property p : adapter.getProperties()) {
                if ((p instanceof TrackProperty) && Objects.equals(((TrackProperty) p).getUri(), track)) {
                    RecyclerView.LayoutManager lm = getLayoutManager();
                    View v = null;
                    if (lm != null) {
                        v = lm.findViewByPosition(index);
                    }
                    if (v != null) {
                        v.invalidate();
                    }
                }
                index++;
            }
        }
    }

    /**
     * Does nothing before bindSource.
     */
    public final void setProperties(List<? extends Property<?>> properties) {
        if (adapter != null) {
            adapter.setProperties(properties);
        }
    }

    /** Told of the time (ms) the user scrolls the timeline to. */
    public final void setSeekListener(Function1<? super Long, Unit> listener) {
        seekListener = listener;
    }

    /** Playback moved: the timeline follows, unless the user is scrolling it. */
    public final void setPosition(long positionMs) {
        if (adapter != null && getScrollState() == SCROLL_STATE_IDLE) {
            scrollTo(Frame.offsetOf(adapter.getFrames(), positionMs), 0);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only the user's own scroll (a drag or its fling) seeks.
        if (dx != 0 && seekListener != null && getScrollState() != SCROLL_STATE_IDLE && !isDragging()) {
            seekListener.invoke(Frame.timeAt(getFrames(), getScrollOffset()));
        }
    }

    @Override
    public List<Frame> getFrames() {
        return adapter != null ? adapter.getFrames() : null;
    }

    @Override
    public int getScrollOffset() {
        // The offset lives in the model, so it reads 0 before bindSource.
        return propertyState != null ? propertyState.getOffset() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first. Its result is ignored, so normal scrolling and
        // clicks still receive the event.
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    private final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (adapter != null) {
                // A confirmed single tap anywhere on the list clears the adapter's selection.
                adapter.setSelected(null);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Finds the row for a property by matching getId, then returns its view if that row is laid
     * out. Otherwise it returns null, as it does before bindSource.
     */
    public final View findViewForProperty(Property<?> p) {
        if (adapter != null && adapter.getProperties() != null) {
            Property<?> property = null;
            for (Property<?> check : adapter.getProperties()) {
                if (Objects.equals(check.getId(), p.getId())) {
                    property = check;
                    break;
                }
            }
            if (property != null) {
                // indexOf looks the match up again by equals and yields -1 if it is no longer
                // found.
                int i = adapter != null && adapter.getProperties() != null ? adapter.getProperties().indexOf(property) : -1;
                if (i != -1) {
                    RecyclerView.LayoutManager lm = ToolsSeekView.this.getLayoutManager();
                    View v = null;
                    if (lm != null) {
                        v = lm.findViewByPosition(i);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    public final List<Property<?>> getProperties() {
        return adapter != null ? adapter.getProperties() : null;
    }

    public final PropertyAdapter getPropertyAdapter() {
        return adapter;
    }

    /**
     * Static accessor for a view's model. It is null before bindSource.
     */
    public static final ValueSeekModel getPropertyState(ToolsSeekView v) {
        return v.propertyState;
    }
}
