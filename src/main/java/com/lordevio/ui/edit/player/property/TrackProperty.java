/*
 * A timeline track built from a media Uri, holding a display title, normalized start and end, a
 * scale, a picture flag, and clip and crop fractions, and parcelable so it can travel in Bundles
 * and Intents. Factory.fromUri is the usual way to make one: it reads the title and duration with
 * MediaMetadataRetriever and turns the duration into fractions of the timeline's total duration.
 * writeToParcel and CREATOR must keep the same field order. copy duplicates every field, including
 * the id, so the copy and the original keep the same identity.
 */
package com.lordevio.ui.edit.player.property;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

public final class TrackProperty extends Property<String> implements Parcelable {
    public static final Factory FACTORY = new Factory();
    public static final Parcelable.Creator<TrackProperty> CREATOR = new Parcelable.Creator<TrackProperty>() {
        @Override
        public TrackProperty createFromParcel(Parcel source) {
            // Reads fields in exactly the order writeToParcel writes them: uri, name, start, end,
            // scale, fixed as int, sourceOffset, clip bounds, crop bounds, id. Swapping any two
            // reads shifts every value after them.
            Uri uri = Objects.requireNonNull(source.readParcelable(Uri.class.getClassLoader()));
            String name = Objects.requireNonNull(source.readString());
            float start = source.readFloat();
            float end = source.readFloat();
            float scale = source.readFloat();
            // The flag travels as an int, and only 1 reads back as true.
            boolean fixed = 1 == source.readInt();
            float sourceOffset = source.readFloat();
            float clipStart = source.readFloat();
            float clipEnd = source.readFloat();
            float cropStart = source.readFloat();
            float cropEnd = source.readFloat();
            String id = Objects.requireNonNull(source.readString());
            return new TrackProperty(uri, name, start, end, scale, fixed, sourceOffset, clipStart, clipEnd,
                    cropStart, cropEnd, id);
        }

        @Override
        public TrackProperty[] newArray(int size) {
            return new TrackProperty[size];
        }
    };

    /**
     * The only identity field that can change after construction, through setUri; name, scale and
     * fixed are final.
     */
    private Uri uri;
    private final String name;
    /**
     * In fromUri this is the track's length as a fraction of the timeline, for example 30000 ms of
     * a 60000 ms timeline gives 0.5.
     */
    private final float scale;
    private final boolean fixed;
    /**
     * In fromUri this is the clip duration divided by the total duration, and unlike scale it is
     * not capped at 1.
     */
    private float sourceOffset;
    /**
     * fromUri starts the clip and crop ranges at 0 and 1; the setters store any value without
     * checking its range or its order.
     */
    private float clipStart;
    private float clipEnd;
    private float cropStart;
    private float cropEnd;

    public TrackProperty(Uri uri, String name, float start, float end, float scale, boolean fixed,
            float sourceOffset, float clipStart, float clipEnd, float cropStart, float cropEnd, String id) {
        // Every track shares the property name "Track"; start and end are kept by the base class.
        super("Track", start, end, id);
        this.uri = uri;
        this.name = name;
        this.scale = scale;
        this.fixed = fixed;
        this.sourceOffset = sourceOffset;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.cropStart = cropStart;
        this.cropEnd = cropEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public TrackProperty copy() {
        // Keeps the same id, so callers that match properties by id treat the copy as the same
        // track.
        return new TrackProperty(uri, name, getStart(), getEnd(), scale, fixed, sourceOffset, clipStart, clipEnd,
                cropStart, cropEnd, getId());
    }

    public final float getCropStart() {
        return cropStart;
    }

    public final float getCropEnd() {
        return cropEnd;
    }

    public final String getName() {
        return name;
    }

    public final float getSourceOffset() {
        return sourceOffset;
    }

    public final float getClipStart() {
        return clipStart;
    }

    public final Uri getUri() {
        return uri;
    }

    public final float getClipEnd() {
        return clipEnd;
    }

    public final boolean isFixed() {
        return fixed;
    }

    public final void setCropStart(float cropStart) {
        this.cropStart = cropStart;
    }

    public final void setCropEnd(float cropEnd) {
        this.cropEnd = cropEnd;
    }

    public final void setClipStart(float clipStart) {
        this.clipStart = clipStart;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract that createFromParcel relies on; the flags argument is
        // not used.
        dest.writeParcelable(uri, 0);
        dest.writeString(name);
        dest.writeFloat(getStart());
        dest.writeFloat(getEnd());
        dest.writeFloat(scale);
        dest.writeInt(fixed ? 1 : 0);
        dest.writeFloat(sourceOffset);
        dest.writeFloat(clipStart);
        dest.writeFloat(clipEnd);
        dest.writeFloat(cropStart);
        dest.writeFloat(cropEnd);
        dest.writeString(getId());
    }

    public final void setClipEnd(float clipEnd) {
        this.clipEnd = clipEnd;
    }

    /**
     * Holds no state, and a shared instance is exposed as TrackProperty.FACTORY.
     */
    public static final class Factory {
        public Factory() {}

        // Bits 0x10 and 0x20 of defaults select the default values of picDuration and isPicture.
        public static TrackProperty fromUriWithDefaults(Factory factory, Context context, Uri uri, long totalDuration,
                float start, long picDuration, boolean isPicture, int defaults) {
            // For example, defaults 0x30 forces picDuration to 0 and isPicture to false, while
            // defaults 0 passes both arguments through unchanged.
            return factory.fromUri(context, uri, totalDuration, start, (defaults & 0x10) != 0 ? 0L : picDuration,
                    (defaults & 0x20) != 0 ? false : isPicture);
        }

        public final TrackProperty fromUri(Context context, Uri uri, long totalDuration, float start,
                long picDuration, boolean isPicture) {
            // Any Throwable from the body is rethrown unchanged through sneakyThrow rather than
            // being wrapped.
            try {
                String title = "";
                // Pictures skip the title lookup and keep an empty title.
                if (!isPicture) {
                    boolean found = false;
                    // This retriever is only for tags, and it is released in finally even when
                    // setDataSource fails.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(context, uri);
                        String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                        String trackTitle = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        // Both tags must be present; artist "A" and title "B" give "A - B". If
                        // either tag is missing, the fallbacks below are used.
                        if (artist != null && trackTitle != null) {
                            title = artist + " - " + trackTitle;
                            found = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        retriever.release();
                    }
                    if (!found) {
                        // fall back to the content provider's title, then to the file name
                        String string;
                        try {
                            // Only content Uris are queried for a title column; any other scheme
                            // goes straight to the file-name fallback.
                            if ("content".equals(uri.getScheme())) {
                                String[] projection = {"title"};
                                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                                // An empty or null cursor gives no title, and the cursor is still
                                // closed.
                                if (cursor != null && cursor.getCount() != 0) {
                                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("title");
                                    cursor.moveToFirst();
                                    string = cursor.getString(columnIndexOrThrow);
                                    cursor.close();
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    string = null;
                                }
                            } else {
                                string = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            string = null;
                        }
                        if (string == null) {
                            try {
                                // A null Uri path makes the File constructor throw
                                // NullPointerException; it is caught and the title stays empty.
                                string = new File(uri.getPath()).getName();
                                title = string;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            title = string;
                        }
                    }
                }
                long clipDuration = 0L;
                // A second retriever reads the duration, and it runs for pictures too; if it
                // fails, clipDuration stays 0.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    clipDuration = com.lordevio.ui.base.Helpers.longMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception e) {
                    // duration stays 0
                } finally {
                    retriever.release();
                }
                float total = totalDuration;
                // For example, a 30000 ms clip on a 60000 ms timeline gives 0.5.
                float sourceOffset = clipDuration / total;
                float scale;
                if (!isPicture) {
                    // A clip shorter than the timeline takes its own ratio; a longer one (90000 of
                    // 60000 ms) is capped at scale 1.0.
                    if (clipDuration < totalDuration) {
                        scale = sourceOffset;
                    } else {
                        scale = 1.0F;
                    }
                } else {
                    // A picture's length comes from picDuration instead, for example 3000 of 60000
                    // ms gives 0.05.
                    scale = picDuration / total;
                }
                // The end is clamped to the timeline end, so start 0.8 with scale 0.5 gives end
                // 1.0, not 1.3.
                float end = Math.min(1.0F, start + scale);
                // New tracks start with the full clip and crop range 0 to 1 and a fresh id, and
                // the picture flag is stored as fixed.
                return new TrackProperty(uri, title, start, end, scale, isPicture, sourceOffset, 0.0F, 1.0F, 0.0F,
                        1.0F, com.lordevio.ui.base.Helpers.newId());
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions (e.g. from MediaMetadataRetriever.release()) unchanged
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Declaring a RuntimeException return lets callers write throw sneakyThrow(...), so
            // the compiler sees the path end.
            throw (T) thrown;
        }
    }
}
