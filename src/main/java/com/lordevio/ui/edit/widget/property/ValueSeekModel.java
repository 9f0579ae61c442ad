/*
 * Holds one scroll offset shared by several views. consumeScroll and setLength clamp it to
 * 0..length and publish each change, and views subscribe to offsets to follow it.
 */
package com.lordevio.ui.edit.widget.property;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The scroll offset of a timeline whose rows scroll together, kept between 0 and the strip length.
 * Rows and strips follow it through {@link #offsets()}.
 */
public final class ValueSeekModel {
    /**
     * Starts at 0, like offset, and replays the latest value to each new subscriber.
     */
    private final BehaviorSubject<Integer> subject = BehaviorSubject.createDefault(0);
    private int length;
    private int offset;

    /** Until {@link #setLength} the strip is one frame long. */
    public ValueSeekModel(int frameSize) {
        this.length = frameSize;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        // A negative length is stored as 0.
        this.length = Math.max(0, length);
        // Shrinking the strip below the current offset pulls the offset back and publishes it.
        if (offset > this.length) {
            offset = this.length;
            subject.onNext(offset);
        }
    }

    /** Scrolls by dx, clamped to the strip; returns the distance taken. */
    public int consumeScroll(int dx) {
        // With length 500, offset 480 and dx 50, next is 500 and 20 is consumed. A repeat call
        // consumes 0 and publishes nothing.
        int next = Math.max(0, Math.min(length, offset + dx));
        int consumed = next - offset;
        if (consumed != 0) {
            offset = next;
            subject.onNext(offset);
        }
        return consumed;
    }

    public Observable<Integer> offsets() {
        return subject;
    }
}
