package com.lordevio.ui.tools.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.TrackProperty;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameLoader;
import com.lordevio.ui.edit.widget.property.PropertiesView;
import com.lordevio.ui.edit.widget.property.ValueSeekModel;
import com.lordevio.ui.tools.widget.adapter.PropertyAdapter;

import java.util.List;
import java.util.Objects;

/**
 * Vertical list of property rows over frames loaded from a source. Horizontal drags move the
 * shared seek offset, not the list.
 */
public final class ToolsSeekView extends d {
    private final FrameLoader propertyBuilder;
    private PropertyAdapter adapter;
    private ValueSeekModel propertyState;
    private final f.h.h.d gestureDetector;

    public ToolsSeekView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        propertyBuilder = new FrameLoader(context, false);
        gestureDetector = new f.h.h.d(context, new SingleTapListener());
    }

    public final void bindSource(SourceComposite sourceComposite) {
        List<Frame> propertyModels = propertyBuilder.load(sourceComposite, 2000L);

        Frame firstFrame = o.m.b.m(propertyModels);
        // With no frame from o.m.b.m, the seek model starts at 0.
        int initialValue = firstFrame != null ? firstFrame.getSize() : 0;
        propertyState = new ValueSeekModel(initialValue);

        // Drag start and end forward to s1 and g1. Scroll deltas are truncated to whole pixels.
        PropertiesView.DragCallback callback = new PropertiesView.DragCallback() {

            @Override
            public void onDragStarted() {
                s1();
            }

            @Override
            public void onDragEnded() {
                g1();
            }

            @Override
            public void onScroll(float dx) {
                scrollBy((int) dx, 0);
            }
        };
        setItemAnimator(new n.a.b.a.e_2());
        Context context = getContext();
        ValueSeekModel model = propertyState;
        if (model == null)
            throw new NullPointerException();
        adapter = new PropertyAdapter(context, model, propertyModels, callback);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            // Horizontal scrolling moves the seek position instead of the list
            @Override
            public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Returns the distance the model consumed. Without a model it consumes nothing,
                // which stops the scroll.
                return propertyState != null ? propertyState.consumeScroll(dx) : 0;
            }

            @Override
            public boolean canScrollHorizontally() {
                // Axis lock: None allows both axes, otherwise only the axis v1() reports.
                return (ToolsSeekView.this.v1() == androidx.recyclerview.widget.d.a.None
                        || ToolsSeekView.this.v1() == androidx.recyclerview.widget.d.a.Horizontal);
            }

            @Override
            public boolean canScrollVertically() {
                return (ToolsSeekView.this.v1() == androidx.recyclerview.widget.d.a.None
                        || ToolsSeekView.this.v1() == androidx.recyclerview.widget.d.a.Vertical);
            }
        });
        setAdapter(adapter);
    }

    /**
     * Redraws only laid-out rows whose TrackProperty uri equals track. index counts every
     * property, so it stays aligned with the position passed to findViewByPosition.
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

    public final void setProperties(List<? extends Property<?>> properties) {
        if (adapter != null) {
            adapter.setProperties(properties);
        }
    }

    @Override
    public List<Frame> h1() {
        return adapter != null ? adapter.getFrames() : null;
    }

    @Override
    public int k1() {
        return propertyState != null ? propertyState.getOffset() : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first; its result is ignored, and RecyclerView still
        // handles the touch.
        gestureDetector.a(e);
        return super.onTouchEvent(e);
    }

    private final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap clears the adapter's selection.
            if (adapter != null) {
                adapter.setSelected(null);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Matches by id, not identity. Returns null when nothing matches or the row is not laid out.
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
     * propertyState is null until bindSource runs.
     */
    public static final ValueSeekModel getPropertyState(ToolsSeekView v) {
        return v.propertyState;
    }
}
