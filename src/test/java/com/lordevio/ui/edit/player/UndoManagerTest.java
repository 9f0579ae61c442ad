/*
 * Checks the editor's undo history of composite sources, where each step pairs a source with a
 * play position in ms. push appends a step after the current index, and undo and redo move that
 * index. A push made after undoing discards the steps past the index, and the steps with their
 * index survive a Parcel round trip. Each test gets a fresh manager from manager(), which also
 * resets the start field that the assertions compare with.
 */
package com.lordevio.ui.edit.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.observers.TestObserver;

/** Undo and redo over composite edits. */
@RunWith(RobolectricTestRunner.class)
public class UndoManagerTest {

    private SourceComposite start;

    private UndoManager manager() {
        // Registers a 5000 ms duration for A before the composite is built, so splitAt(1000) can
        // cut it into two segments.
        SourceCompositeTest.duration(SourceCompositeTest.A, "5000");
        start = new SourceComposite(SourceCompositeTest.A);
        // The history starts with one step, start at position 0, and index 0, so nothing can be
        // undone yet.
        return new UndoManager(new ArrayList<>(Arrays.asList(new UndoManager.Step(start, 0))), 0);
    }

    @Test
    public void undoAndRedoMoveBetweenSteps() {
        UndoManager manager = manager();
        TestObserver<Boolean> undo = manager.getUndoAvailableSubject().test();
        SourceComposite split = start.splitAt(1000);
        assertEquals(2, split.getSegments().size());
        manager.push(split, 1000);
        assertTrue(manager.canUndo());
        manager.undo();
        assertEquals(start, manager.getCurrentStep().getSource());
        assertTrue(manager.canRedo());
        manager.redo();
        assertEquals(new UndoManager.Step(split, 1000), manager.getCurrentStep());
        manager.redo();
        assertFalse(manager.canRedo());
        // The undo flag emits false first, then true after the push, false after the undo and true
        // after the redo. The second redo, at the end of the history, adds no value.
        undo.assertValues(false, true, false, true);
    }

    @Test
    public void pushAfterUndoDropsTheRedoBranch() {
        UndoManager manager = manager();
        manager.push(start.splitAt(1000), 1000);
        manager.push(start.splitAt(2000), 2000);
        manager.undo();
        manager.undo();
        // The two undos returned to index 0, so this push replaces the 1000 and 2000 steps. The
        // history is now start, then the 3000 split.
        manager.push(start.splitAt(3000), 3000);
        assertFalse(manager.canRedo());
        manager.undo();
        assertFalse(manager.canUndo());
        manager.redo();
        assertEquals(3000L, manager.getCurrentStep().getPositionMs());
    }

    @Test
    public void parcelKeepsStepsAndIndex() {
        UndoManager manager = manager();
        manager.push(start.splitAt(1000), 1000);
        manager.undo();
        Parcel parcel = Parcel.obtain();
        manager.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UndoManager restored = UndoManager.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(start, restored.getCurrentStep().getSource());
        assertTrue(restored.canRedo());
        // The restored manager's step subject holds the current step, start at 0, as its only
        // value.
        restored.getStepSubject().test().assertValue(new UndoManager.Step(start, 0));
    }
}
