/*
 * Binds the project's clip to a SpeedSeekView and seeds it with saved parts or the project's own.
 * Two value pickers set the speed: a picked value goes to the selected part, and a pick that
 * settles with nothing selected adds a part at the playhead. The seek view's property listener
 * keeps track of the selection. Next stores the parts, sorted by start, as the project's speed
 * processing and asks the Router to go on.
 */
package com.lordevio.ui.speed;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.base.FileScanner;
import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.Property;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.SpeedType;
import com.lordevio.ui.edit.widget.PreviewView;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.property.PropertyListener;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Project;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.speed.widget.SpeedSeekView;
import com.lordevio.ui.speed.widget.picker.ValuesPickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import editor.video.motion.fast.slow.core.annotations.Title;
import kotlin.Unit;
import vivi.video.camera.R;

/**
 * The speed screen: the user marks parts of the clip on the strip and picks a speed for each
 * (slow, fast or both, by the project's action); next hands the parts on as the project's speed
 * processing.
 */
@Title(title = R.string.title_speed)
@Back
@Layout(layout = R.layout.v2_speed_fragment)
public final class SpeedFragment extends MainBaseFragment {
    /** A new part spans this share of the clip, or the room up to the next part. */
    static final float PART = 0.2f;

    /**
     * Set when the seek view selects a part, and cleared when that part is removed.
     */
    private Property<?> selected;
    /**
     * The last picked speed, which the next new part takes; it stays 1 until the user picks.
     */
    private float speed = 1f;

    @Override
    public void saveArguments(Bundle bundle) {
        // Only speed parts are saved, sorted by start, so a restore gets them back in play order.
        bundle.putParcelableArrayList("speed_properties", new ArrayList<>(speedProcessing(seek().getProperties())));
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        Project project = getProject();
        SourceComposite source = project != null ? project.resolveSource() : null;
        // Without a project or a resolvable clip, nothing is bound and no listeners are set.
        if (source == null) return;
        PreviewView preview = (PreviewView) findCachedView(R.id.preview);
        // Padding of half the screen width on each side lets both ends of the clip scroll to the
        // middle of the screen.
        int half = Helpers.screenWidth(requireContext()) / 2;
        preview.setPadding(half, 0, half, 0);
        seek().bindPreview(preview, source);
        List<SpeedProperty> parts = bundle != null ? bundle.<SpeedProperty>getParcelableArrayList("speed_properties") : null;
        // Saved parts win over the project's speed processing, and an empty list is used when
        // neither exists.
        seek().setProperties(parts != null ? parts : project.getSpeedProcessing() != null ? project.getSpeedProcessing() : Collections.emptyList());
        seek().setPropertyListener(new PropertyListener() {
            @Override
            public void onPropertySelected(Property<?> property) {
                selected = property;
            }

            @Override
            public void onPropertyRemoved(Property<?> property) {
                if (property == selected) selected = null;
            }
        });
        Action action = project.getType();
        // Fast hides the slow picker and Slow the fast one; other actions, such as SlowFast, keep
        // both.
        if (action == Action.Fast) FileScanner.hide(findCachedView(R.id.slow));
        if (action == Action.Slow) FileScanner.hide(findCachedView(R.id.fast));
        // Both pickers share the same handlers, so either one sets the speed and can add a part.
        for (int id : new int[]{R.id.slow, R.id.fast}) {
            ValuesPickerView picker = (ValuesPickerView) findCachedView(id);
            picker.setValueListener(value -> {
                pickSpeed(value);
                return Unit.INSTANCE;
            });
            picker.setOnScrollFinished(() -> {
                addPart();
                return Unit.INSTANCE;
            });
        }
        LazyToolbar toolbar = (LazyToolbar) findCachedView(R.id.toolbar);
        toolbar.findCachedView(R.id.actionNext).setOnClickListener(v -> next());
    }

    private SpeedSeekView seek() {
        return (SpeedSeekView) findCachedView(R.id.seek);
    }

    /** The speed under the picker's centre; the selected part takes it at once. */
    private void pickSpeed(float speed) {
        this.speed = speed;
        if (selected instanceof SpeedProperty) {
            ((SpeedProperty) selected).setSpeed(speed);
            seek().refreshSpeed();
        }
    }

    /** A pick that settles with no part selected makes a new part at the playhead. */
    private void addPart() {
        if (selected != null) return;
        List<Frame> frames = seek().getFrames();
        int length = Frame.length(frames);
        // The scroll offset over the frames' total length gives the playhead as a share from 0 to
        // 1; an offset of 300 over a length of 1200 gives 0.25. With no frames, the part starts at
        // 0.
        float at = length > 0 ? (float) seek().getScrollOffset() / length : 0f;
        SpeedProperty part = partAt(seek().getProperties(), at, speed);
        if (part == null) return;
        List<Property<?>> parts = new ArrayList<>(seek().getProperties());
        parts.add(part);
        seek().setProperties(parts);
        if (seek().getPropertiesView() != null) seek().getPropertiesView().select(part, true);
    }

    /**
     * A new part starting at {@code at}, up to {@link #PART} long and ending before the next part;
     * null where a part already is or no room is left.
     */
    static SpeedProperty partAt(List<Property<?>> parts, float at, float speed) {
        float end = Math.min(1f, at + PART);
        for (Property<?> part : parts) {
            // at must also lie before that part's end, so a part that ends exactly at at does not
            // block.
            if (part.isInRange(at) && at < part.getEnd()) return null;
            // at 0.9 the end is capped at 1.0 rather than 1.1; at 0.3 with a part starting at 0.4,
            // the new part runs from 0.3 to 0.4.
            if (part.getStart() > at) end = Math.min(end, part.getStart());
        }
        if (end - at <= 0f) return null;
        return new SpeedProperty(SpeedType.Speed, speed, at, end, Helpers.newId());
    }

    /** The parts as the processing takes them: copies, in the order they play. */
    static List<SpeedProperty> speedProcessing(List<Property<?>> parts) {
        List<SpeedProperty> list = new ArrayList<>();
        for (Property<?> part : parts) {
            if (part instanceof SpeedProperty) list.add(((SpeedProperty) part).copy());
        }
        // Sorting by start puts the parts in play order, whatever order they were added in.
        Collections.sort(list, (a, b) -> Float.compare(a.getStart(), b.getStart()));
        return list;
    }

    private void next() {
        Router router = getRouter();
        if (router == null) return;
        router.runAction(() -> {
            Project project = getProject();
            if (project == null) return Unit.INSTANCE;
            // Only bit 128 is cleared, so only the speed processing is replaced and every other
            // field is kept.
            setProject(Project.copy$default(project, null, null, null, null, null, null, null,
                    speedProcessing(seek().getProperties()), null, null, null, null, null, null, null, 32767 & ~128));
            // openNext reads the project just stored, finds speed processing set (the list is
            // never null) and sends it to processing as Speed.
            getRouter().openNext(this, null);
            return Unit.INSTANCE;
        });
    }
}
