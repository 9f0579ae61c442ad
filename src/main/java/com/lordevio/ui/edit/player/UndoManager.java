/*
 * Keeps a linear history of editor states, each a SourceComposite plus a playback position, with
 * an index marking the current one. push() drops any redo steps past the index and appends a new
 * step, while undo() and redo() only move the index. Every change publishes the current step and
 * the undo and redo availability through three BehaviorSubjects, so late subscribers still get the
 * latest values. Only the steps and the index are parceled; the subjects are created again on
 * restore.
 */
package com.lordevio.ui.edit.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.collections.CollectionsKt;

/**
 * Undo/Redo steps manager.
 * */
public final class UndoManager implements Parcelable {
    private List<Step> steps;
    /**
     * Position of the current step in steps; it must be a valid index, since the constructor and
     * emitState read steps.get(index).
     */
    private int index;
    private BehaviorSubject<Step> stepSubject;
    private BehaviorSubject<Boolean> undoAvailableSubject;
    private BehaviorSubject<Boolean> redoAvailableSubject;

    /**
     * steps must be non-empty for emitState to succeed; e.g. a fresh history is a one-element list
     * with index 0, which makes both undo and redo unavailable.
     */
    public UndoManager(List<Step> steps, int index) {
        this.steps = steps;
        this.index = index;
        stepSubject = BehaviorSubject.create();
        undoAvailableSubject = BehaviorSubject.create();
        redoAvailableSubject = BehaviorSubject.create();
        emitState();
    }

    public Step getCurrentStep() {
        return steps.get(index);
    }

    public boolean canUndo() {
        return index > 0;
    }

    public boolean canRedo() {
        return index < steps.size() - 1;
    }

    public BehaviorSubject<Step> getStepSubject() {
        return this.stepSubject;
    }

    public BehaviorSubject<Boolean> getRedoAvailableSubject() {
        return this.redoAvailableSubject;
    }

    public BehaviorSubject<Boolean> getUndoAvailableSubject() {
        return this.undoAvailableSubject;
    }

    public void push(SourceComposite source, long position) {
        // Pushing after an undo abandons the undone steps: with 4 steps and index 1, steps 2 and 3
        // are dropped before the new one is appended.
        if (canRedo()) {
            // Drop the steps after the current one
            Iterable iterable = steps;
            Collection outList = new ArrayList();
            int i = 0;
            for (Object item : iterable) {
                int itemIndex = i++;
                if (itemIndex < 0) CollectionsKt.throwIndexOverflow();
                Step it = (Step) item;
                // Keeps items whose position is at most index; i has already been incremented,
                // hence i - 1.
                if (((i - 1) < index + 1))
                    outList.add(item);
            }
            steps = (List<Step>) outList;
        }
        // CollectionsKt.plus returns a new list rather than adding in place; after the increment
        // below, index points at the new last step, so canRedo becomes false.
        steps = CollectionsKt.plus(steps, new Step(source, position));
        index += 1;
        emitState();
    }

    public void undo() {
        if (canUndo()) {
            index = index - 1;
            emitState();
        }
    }

    public void redo() {
        if (canRedo()) {
            index = index + 1;
            emitState();
        }
    }

    /**
     * The step is emitted first and the redo and undo flags after it, so subscribers see the new
     * step before the flags update.
     */
    private void emitState() {
        stepSubject.onNext(getCurrentStep());
        redoAvailableSubject.onNext(canRedo());
        undoAvailableSubject.onNext(canUndo());
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.steps);
        // Written after the steps list, matching the read order in CREATOR.
        dest.writeInt(this.index);
    }

    public static final Creator<UndoManager> CREATOR = new Creator<UndoManager>() {
        @Override public UndoManager createFromParcel(Parcel source) {
            ArrayList<Step> stepsValue = source.createTypedArrayList(Step.CREATOR);
            if (stepsValue == null) throw new NullPointerException();
            int index = source.readInt();
            return new UndoManager(stepsValue, index);
        }

        @Override public UndoManager[] newArray(int size) {
            return new UndoManager[size];
        }
    };

    /**
     * One history entry: the segment list and the playback position in milliseconds to restore
     * with it.
     */
    public static final class Step implements Parcelable {
        private final SourceComposite source;
        private final long positionMs;

        public Step(SourceComposite source, long positionMs) {
            this.source = source;
            this.positionMs = positionMs;
        }

        public SourceComposite getSource() {
            return source;
        }

        public long getPositionMs() {
            return positionMs;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.source, 0);
            dest.writeLong(this.positionMs);
        }

        @Override public String toString() {
            return "Step(source=" + this.source + ", positionMs=" + this.positionMs + ")";
        }

        @Override public int hashCode() {
            int result = 0;
            result = (this.source != null ? this.source.hashCode() : 0);
            result = 31 * result + Long.hashCode(this.positionMs);
            return result;
        }

        @Override public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Step) {
                    Step that = (Step) other;
                    if (this.source != null ? this.source.equals(that.source) : that.source == null) {
                        if (this.positionMs == that.positionMs) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override public Step createFromParcel(Parcel source) {
                Parcelable parcelable = source.readParcelable(SourceComposite.class.getClassLoader());
                if (parcelable == null) throw new NullPointerException();
                SourceComposite composite = (SourceComposite) parcelable;
                long positionMs = source.readLong();
                return new Step(composite, positionMs);
            }

            @Override public Step[] newArray(int size) {
                return new Step[size];
            }
        };
    }
}
