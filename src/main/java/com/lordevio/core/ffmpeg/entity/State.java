/*
 * Immutable record of a timestamp, a finished flag, a message and an integer progress, passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share the
 * order timestamp, finished, message, progress, so adding or moving a field means changing both.
 */
package com.lordevio.core.ffmpeg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class State implements Parcelable {
    public static final Creator<State> CREATOR = new Creator<State>() {
        public State createFromParcel(Parcel source) {
            return new State(source);
        }

        public State[] newArray(int size) {
            return new State[size];
        }
    };
    private final boolean finished;
    private final String message;
    private final int progress;
    private final long timestamp;

    public State(long timestamp, boolean finished, String message, int progress) {
        this.timestamp = timestamp;
        this.finished = finished;
        this.message = message;
        this.progress = progress;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getProgress() {
        return this.progress;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeLong(this.timestamp);
        // finished is written as an int, 1 or 0; the reader treats only 1 as true, so any other
        // value reads back as false.
        dest.writeInt(this.finished ? 1 : 0);
        dest.writeString(this.message);
        dest.writeInt(this.progress);
    }

    public State(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        this.timestamp = source.readLong();
        this.finished = 1 == source.readInt();
        // message is the only field read with no null check, so a null message written here comes
        // back as null.
        this.message = source.readString();
        this.progress = source.readInt();
    }
}
