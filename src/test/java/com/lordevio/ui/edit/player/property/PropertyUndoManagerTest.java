/*
 * Checks the undo history of tool property lists. Each add, update or remove that changes the list
 * emits a new list on the state subject and becomes one step. Stored steps are copies, so later
 * changes to a passed-in property do not reach them. History and index survive a Parcel round
 * trip.
 */
package com.lordevio.ui.edit.player.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import io.reactivex.observers.TestObserver;

/** Undo and redo over the tools' property lists. */
@RunWith(RobolectricTestRunner.class)
public class PropertyUndoManagerTest {

    /**
     * Builds a speed property whose getStart() is 0; the id is what update and remove match on, as
     * the steps below show.
     */
    private static SpeedProperty speed(String id, float value) {
        return new SpeedProperty(SpeedType.Speed, value, 0f, 1f, id);
    }

    @Test
    public void eachEditIsOneStepAndStepsAreCopies() {
        UndoManager manager = new UndoManager();
        TestObserver<List<Property<?>>> state = manager.getStateSubject().test();
        SpeedProperty slow = speed("a", 0.5f);
        manager.addProperty(Collections.<Property<?>>emptyList(), slow);
        slow.setStart(0.7f);
        // Value 0 is the subject's starting list and value 1 the list after the add. It still
        // reads start 0, although slow was changed after it was added.
        List<Property<?>> added = state.values().get(1);
        assertEquals(0f, added.get(0).getStart(), 0f);

        manager.updateProperty(added, speed("a", 2f));
        assertEquals(2f, ((SpeedProperty) state.values().get(2).get(0)).getSpeed(), 0f);
        manager.removeProperty(state.values().get(2), speed("b", 1f));
        // Removing id "b", which is not in the list, emits nothing, so the count stays at 3.
        assertEquals(3, state.values().size());
        manager.removeProperty(state.values().get(2), speed("a", 1f));
        assertTrue(state.values().get(3).isEmpty());

        manager.undo();
        manager.undo();
        // Values 4 and 5 are the two undos, which lead back to the list with speed 0.5.
        assertEquals(0.5f, ((SpeedProperty) state.values().get(5).get(0)).getSpeed(), 0f);
        manager.clear();
        assertFalse(manager.canRedo());
        manager.undo();
        // clear is the only call between value 5 and this undo, so clear emits value 6 and drops
        // the redo steps. The undo after it emits value 7, a list of one property.
        assertEquals(1, state.values().get(7).size());
    }

    @Test
    public void parcelKeepsHistoryAndIndex() {
        UndoManager manager = new UndoManager();
        manager.addProperty(Collections.<Property<?>>emptyList(), speed("a", 0.5f));
        manager.undo();
        Parcel parcel = Parcel.obtain();
        manager.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UndoManager restored = UndoManager.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertFalse(restored.canUndo());
        restored.redo();
        assertEquals("a", restored.getStateSubject().getValue().get(0).getId());
    }
}
