/*
 * Undo history of property lists: steps holds snapshots, and index points at the current one. Each
 * edit method trims any redo steps past index, appends a snapshot of copied properties and
 * advances index, while undo and redo only move index. Changes go to three BehaviorSubjects, one
 * for the current list and one for each availability flag, so new subscribers get the latest
 * value. The parcel writes each property's simple class name before it so CREATOR can pick the
 * matching type.
 */
package com.lordevio.ui.edit.player.property

import android.os.Parcel
import android.os.Parcelable
import io.reactivex.subjects.BehaviorSubject

class UndoManager(
        private var steps: List<List<Property<*>>>,
        private var index: Int
) : Parcelable {

    /**
     * Starts with one empty step at index 0, so nothing can be undone or redone.
     */
    constructor(): this(listOf(emptyList()), 0)

    val stateSubject = BehaviorSubject.create<List<Property<*>>>()
    val canUndoSubject = BehaviorSubject.create<Boolean>()
    val canRedoSubject = BehaviorSubject.create<Boolean>()

    init {
        // Runs after the subject properties above are initialized, since Kotlin runs initializers
        // and init blocks in order; placed before them, it would publish to subjects not yet
        // created.
        publishState()
    }

    private fun trimRedoSteps() {
        if (canRedo()) {
            // Keeps steps 0 through index; with five steps and index 2, steps 3 and 4 are dropped.
            steps = steps.filterIndexed { i, _ -> i <= index }
        }
    }

    private fun publishState() {
        stateSubject.onNext(steps[index])
        publishFlags()
    }

    private fun publishFlags() {
        canRedoSubject.onNext(canRedo())
        canUndoSubject.onNext(canUndo())
    }

    private fun pushStep(step: List<Property<*>>) {
        // Builds a new list instead of mutating, so lists already published stay unchanged.
        steps = steps.plusElement(step)
        index++
    }

    fun clear() {
        trimRedoSteps()
        pushStep(emptyList())
        publishState()
    }

    /**
     * Publishes only the flags, not the state, so subscribers keep their current list.
     */
    fun replaceProperties(properties: List<Property<*>>) {
        trimRedoSteps()
        // Copies are stored so later changes to the caller's properties cannot alter history.
        pushStep(properties.map { it.copy() })
        publishFlags()
    }

    fun addProperty(properties: List<Property<*>>, new: Property<*>) {
        trimRedoSteps()
        pushStep(properties.plus(new).map { it.copy() })
        publishState()
    }

    fun updateProperty(properties: List<Property<*>>, new: Property<*>) {
        trimRedoSteps()
        // Matches by id; an existing entry is removed and the new one is appended at the end,
        // otherwise the new one is just appended.
        val old = properties.find { it.id == new.id }
        pushStep((if (old != null) {
                    properties.minus(old).plus(new)
                } else {
                    properties.plus(new)
                }).map { it.copy() })
        publishState()
    }

    fun removeProperty(properties: List<Property<*>>, remove: Property<*>) {
        trimRedoSteps()
        // If no property has the id, nothing is pushed or published, although the redo steps have
        // already been trimmed.
        properties.find { it.id == remove.id }?.let {
            pushStep(properties.minus(it).map { it.copy() })
            publishState()
        }
    }

    /** Publishes the current step again, so subscribers reload it. */
    fun invalidate() = publishState()

    fun canUndo(): Boolean = index > 0

    /**
     * With three steps, index 2 cannot redo and index 0 cannot undo.
     */
    fun canRedo(): Boolean = index < steps.size - 1

    fun undo() {
        if (canUndo()) {
            index--
            publishState()
        }
    }

    fun redo() {
        if (canRedo()) {
            index++
            publishState()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(steps.size)
        steps.forEach {
            writeInt(it.size)
            it.forEach { property ->
                writeString(property.javaClass.simpleName)
                writeParcelable(property, 0)
            }
        }
        // The index is written last, after all steps, matching the order in which CREATOR reads
        // it.
        writeInt(index)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UndoManager> = object : Parcelable.Creator<UndoManager> {
            override fun createFromParcel(source: Parcel): UndoManager {
                val history = mutableListOf<List<Property<*>>>()
                repeat(source.readInt()) {
                    val steps = mutableListOf<Property<*>>()
                    repeat(source.readInt()) {
                        steps += when (source.readString()) {
                            FilterProperty::class.java.simpleName -> source.readParcelable<FilterProperty>(FilterProperty::class.java.classLoader) as Property<*>
                            FrameProperty::class.java.simpleName -> source.readParcelable<FrameProperty>(FrameProperty::class.java.classLoader) as Property<*>
                            SpeedProperty::class.java.simpleName -> source.readParcelable<SpeedProperty>(SpeedProperty::class.java.classLoader) as Property<*>
                            StickerProperty::class.java.simpleName -> source.readParcelable<StickerProperty>(StickerProperty::class.java.classLoader) as Property<*>
                            TextProperty::class.java.simpleName -> source.readParcelable<TextProperty>(TextProperty::class.java.classLoader) as Property<*>
                            TrackProperty::class.java.simpleName -> source.readParcelable<TrackProperty>(TrackProperty::class.java.classLoader) as Property<*>
                            else -> throw IllegalStateException()
                        }
                    }
                    history += steps.toList()
                }
                val index = source.readInt()
                return UndoManager(history.toList(), index)
            }

            override fun newArray(size: Int): Array<UndoManager?> = arrayOfNulls(size)
        }
    }
}
