/*
 * A horizontal frame strip for adjusting speed that stays inert until bindPreview is called.
 * bindPreview loads frames into the preview, builds a ValueSeekModel sized from the first frame,
 * and connects the model's offset stream so the preview follows it. It then creates a
 * SpeedController as the adapter. A custom layout manager sends horizontal drags into the model
 * instead of moving rows. Before binding, the forwarding methods do nothing, getProperties returns
 * an empty list, getFrames and getPropertiesView return null, and getScrollOffset returns 0.
 */
package com.lordevio.ui.speed.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.widget.PreviewView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameLoader;
import com.lordevio.ui.edit.widget.property.PropertiesView;
import com.lordevio.ui.edit.widget.property.PropertyListener;
import com.lordevio.ui.edit.widget.property.ValueSeekModel;
import com.lordevio.ui.speed.widget.controller.SpeedController;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedSeekView extends com.lordevio.ui.edit.widget.FrameStripView {

    /**
     * Created once in the constructor and reused by every bindPreview call to load frames from a
     * source composite.
     */
    private final FrameLoader sourceProvider;

    /**
     * Set by bindPreview; getFrames reads the frames stored on it, so this view does not keep its
     * own copy.
     */
    private PreviewView previewView;
    /**
     * Outer listener that receives property events relayed from the controller; it may be set
     * before or after binding.
     */
    private PropertyListener propertyListener;
    private SpeedController speedController;
    /**
     * Created in bindPreview and shared by the offset subscription, the controller, the layout
     * manager's scroll handling and getScrollOffset.
     */
    private ValueSeekModel valueModel;

    public SpeedSeekView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.sourceProvider = new FrameLoader(context, false);
    }

    /**
     * Static accessor used by the anonymous layout manager in bindPreview to reach the current
     * model through the outer instance.
     */
    public static final ValueSeekModel getValueModel(SpeedSeekView speedSeekView) {
        return speedSeekView.valueModel;
    }

    public final void stopSeeking() {
        SpeedController speedController = this.speedController;
        if (speedController != null) {
            speedController.stopSeeking();
        }
    }

    public final void setPropertyListener(PropertyListener propertyListener) {
        this.propertyListener = propertyListener;
    }

    public final void setProperties(List<? extends Property<?>> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        SpeedController speedController = this.speedController;
        if (speedController != null) {
            speedController.setProperties(value);
        }
    }

    public final void refreshSpeed() {
        SpeedController speedController = this.speedController;
        if (speedController != null) {
            speedController.refreshSpeed();
        }
    }

    @Override
    public List<Frame> getFrames() {
        PreviewView previewView = this.previewView;
        if (previewView != null) {
            return previewView.getFrames();
        }
        return null;
    }

    @Override
    public int getScrollOffset() {
        ValueSeekModel valueSeekModel = this.valueModel;
        // Reports 0 until bindPreview has created the model.
        return valueSeekModel != null ? valueSeekModel.getOffset() : 0;
    }


    public final PropertyListener getPropertyListener() {
        return this.propertyListener;
    }

    public final List<Property<?>> getProperties() {
        List properties;
        SpeedController speedController = this.speedController;
        // Falls back to the shared empty list both when no controller exists yet and when the
        // controller returns null, so callers never receive null.
        return (speedController == null || (properties = speedController.getProperties()) == null) ? EmptyList.INSTANCE : properties;
    }

    public final PropertiesView getPropertiesView() {
        SpeedController speedController = this.speedController;
        if (speedController != null) {
            return speedController.getPropertiesView();
        }
        return null;
    }

    /**
     * Both arguments are required. Calling this again reloads the frames, replaces the model and
     * controller, and adds another offset subscription.
     */
    public final void bindPreview(PreviewView previewView, SourceComposite sourceComposite) {
        Intrinsics.checkParameterIsNotNull(previewView, "preview");
        Intrinsics.checkParameterIsNotNull(sourceComposite, "sourceComposite");
        this.previewView = previewView;
        // Frames are stored on the preview rather than here, and the next lines read them back
        // from it.
        previewView.setFrames(this.sourceProvider.load(sourceComposite, 2000L));
        List<Frame> frames = previewView.getFrames();
        // The model is sized from the first frame. If the list is null or empty the width stays 0,
        // so a first frame of size 120 gives ValueSeekModel(120).
        int firstFrameWidth = 0;
        if (frames != null) {
            Frame frame = (Frame) CollectionsKt.firstOrNull(frames);
            if (frame != null) {
                firstFrameWidth = frame.getSize();
            }
        }
        this.valueModel = new ValueSeekModel(firstFrameWidth);
        this.valueModel.setLength(Frame.length(frames));
        ValueSeekModel valueSeekModel = this.valueModel;
        if (valueSeekModel != null) {
            // Every offset the model emits scrolls the preview to (offset, 0), which keeps the
            // preview aligned with this strip.
            valueSeekModel.offsets()
                    .subscribe(new ScrollObserver<>(previewView));
        }
        PropertiesView.DragCallback dragCallback = new PropertiesView.DragCallback() {
            @Override
            public void onDragStarted() {
                startDrag();
            }

            @Override
            public void onDragEnded() {
                endDrag();
            }

            @Override
            public void onScroll(float distance) {
                // Drag distance is truncated to whole pixels, so 12.7 scrolls by 12 and -3.9 by
                // -3.
                SpeedSeekView.this.scrollBy((int) distance, 0);
            }
        };
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        ValueSeekModel model = this.valueModel;
        if (model != null) {
            this.speedController = new SpeedController(context, model, dragCallback);
            SpeedController speedController = this.speedController;
            if (speedController != null) {
                speedController.setPropertyListener(new PropertyListener() {
                    @Override
                    public void onPropertyClick(Property<?> property) {
                        // Clicks are checked for null but are not relayed to the outer listener.
                        Intrinsics.checkParameterIsNotNull(property, "property");
                    }

                    @Override
                    public void onPropertyAdded(Property<?> property) {
                        Intrinsics.checkParameterIsNotNull(property, "property");
                        // The listener is looked up when each event fires, so one set after
                        // binding still receives events.
                        PropertyListener propertyListener = SpeedSeekView.this.getPropertyListener();
                        if (propertyListener != null) {
                            propertyListener.onPropertyAdded(property);
                        }
                    }

                    @Override
                    public void onPropertyRemoved(Property<?> property) {
                        Intrinsics.checkParameterIsNotNull(property, "property");
                        PropertyListener propertyListener = SpeedSeekView.this.getPropertyListener();
                        if (propertyListener != null) {
                            propertyListener.onPropertyRemoved(property);
                        }
                    }

                    @Override
                    public void onPropertyChanged(Property<?> property) {
                        Intrinsics.checkParameterIsNotNull(property, "property");
                        PropertyListener propertyListener = SpeedSeekView.this.getPropertyListener();
                        if (propertyListener != null) {
                            propertyListener.onPropertyChanged(property);
                        }
                    }

                    @Override
                    public void onPropertyMoved(Property<?> property) {
                        Intrinsics.checkParameterIsNotNull(property, "property");
                        PropertyListener propertyListener = SpeedSeekView.this.getPropertyListener();
                        if (propertyListener != null) {
                            propertyListener.onPropertyMoved(property);
                        }
                    }

                    @Override
                    public void onPropertySelected(Property<?> property) {
                        PropertyListener propertyListener = SpeedSeekView.this.getPropertyListener();
                        if (propertyListener != null) {
                            propertyListener.onPropertySelected(property);
                        }
                    }
                });
            }
            Context context2 = getContext();
            // Orientation 1 is vertical, yet only horizontal scrolling is allowed, and it is
            // routed to the model rather than to the layout itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context2, 1, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                    ValueSeekModel valueModel = SpeedSeekView.getValueModel(SpeedSeekView.this);
                    if (valueModel != null) {
                        // The model decides how much of dx is used, and that amount is what
                        // RecyclerView treats as scrolled. Without a model nothing is consumed.
                        return valueModel.consumeScroll(dx);
                    }
                    return 0;
                }
            };
            setLayoutManager(layoutManager);
            // The controller acts as the adapter, so it also supplies the rows this strip shows.
            setAdapter(this.speedController);
            return;
        }
        throw null;
    }
}
