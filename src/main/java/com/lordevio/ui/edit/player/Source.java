/*
 * Wraps a media Uri, keeps its path, and reads the media duration once at construction through
 * MediaMetadataRetriever, using the app-wide context from App.context(). Only the Uri is parceled
 * and used for equality and hashing, so unparceling builds a new Source that reads the duration
 * from the media again.
 */
package com.lordevio.ui.edit.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.App;
import com.lordevio.ui.base.Helpers;

/**
 * General source object that contains media meta information.
 * Instances are immutable.
 * */
public final class Source implements Parcelable {

    private final Uri uri;
    private final String path;
    /**
     * Zero when the media can't be opened or read, and then Segment(Source) yields an empty range.
     */
    private final long durationMs;

    public Source(Uri uri) {
        this.uri = uri;
        // A null uri throws here, so the constructor needs a non-null one.
        this.path = uri.getPath();
        this.durationMs = extractDuration(App.context(), this.uri);
    }

    // Reads the media duration (metadata key 9); stays 0 if it can't be read.
    private static long extractDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0L;
        if (uri != null) {
            try {
                retriever.setDataSource(context, uri);
                duration = Helpers.longMetadata(retriever, 9);
            } catch (Exception e) {
            } finally {
                // release runs on every path, including after a failure, and its own exceptions
                // are ignored so that the duration already read is still returned.
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }
        return duration;
    }

    public Uri getUri() {
        return uri;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getPath() {
        return path;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, 0);
    }

    @Override public String toString() {
        return "Source(uri=" + this.uri + ")";
    }

    @Override public int hashCode() {
        // Matches equals, since both use only the uri: two Sources for the same uri are equal even
        // if their durations were read at different times.
        return uri != null ? uri.hashCode() : 0;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o instanceof Source) {
            Source that = (Source) o;
            return uri != null ? uri.equals(that.uri) : that.uri == null;
        }
        return false;
    }

    public static final Creator<Source> CREATOR = new Creator<Source>() {
        @Override public Source createFromParcel(Parcel source) {
            // Reads the single Uri that writeToParcel wrote; the constructor then queries the
            // media for its duration again.
            Parcelable parcelable = source.readParcelable(Uri.class.getClassLoader());
            if (parcelable == null) {
                throw new NullPointerException();
            }
            return new Source((Uri) parcelable);
        }

        @Override public Source[] newArray(int size) {
            return new Source[size];
        }
    };

}
