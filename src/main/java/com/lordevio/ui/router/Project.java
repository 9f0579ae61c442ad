/*
 * Holds the state of one editing project: the input sources, the settings for cut, speed, tools
 * and collage, the Uri produced by each processing step, and the chosen Action and Processing
 * kinds. Instances never change after construction. Edits build a new Project, often through
 * copy$default, whose bit mask keeps chosen fields of an existing one. resolveSource picks one
 * result by a fixed priority and falls back to the sources, and duration and needsReprocessing
 * build on that choice. The object travels as a Parcelable, so writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.lordevio.ui.router;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.lordevio.ui.collage.processing.CollageProcessingData;
import com.lordevio.ui.collage.widget.state.CollageState;
import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.property.SpeedProperty;
import com.lordevio.ui.edit.player.property.ToolsProcessingData;
import com.lordevio.v3.store.intent.FilterIntent;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Project implements Parcelable {

    /**
     * The unprocessed input. resolveSource returns it only when none of the five result Uris is
     * set, and needsReprocessing compares against it.
     */
    private final SourceComposite sources;
    private final CollageState collageState;
    private final SourceComposite cutProcessing;
    /**
     * cutResult, reverseResult, stopResult, speedResult and toolsResult are the outputs that
     * resolveSource checks; collageImageResult takes no part in that chain.
     */
    private final Uri cutResult;
    private final CollageProcessingData collageProcessing;
    private final Uri reverseResult;
    private final Uri stopResult;
    /**
     * Speed settings, parceled as a typed list with writeTypedList and createTypedArrayList rather
     * than with writeParcelable.
     */
    private final List<SpeedProperty> speedProcessing;
    private final Uri speedResult;
    private final ToolsProcessingData toolsProcessing;
    private final Uri toolsResult;
    private final Uri collageImageResult;
    /**
     * type and processing are the only fields checked for null at construction, and both default
     * to None.
     */
    private final Action type;
    private final Processing processing;

    /**
     * Optional, as hasFilterIntent reports; it is the last field in both the parcel layout and the
     * masks (bit 16384).
     */
    private final FilterIntent filterIntent;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read and corrupts the result.
     */
    public static final Creator<Project> CREATOR = new Creator<Project>() {
        public Project createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            // Enums come back from their ordinals, so reordering constants in Action or Processing
            // changes what earlier parcels decode to, and an ordinal out of range throws
            // ArrayIndexOutOfBoundsException.
            return new Project(
                    (SourceComposite) parcel.readParcelable(SourceComposite.class.getClassLoader()),
                    (CollageState) parcel.readParcelable(CollageState.class.getClassLoader()),
                    (SourceComposite) parcel.readParcelable(SourceComposite.class.getClassLoader()),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    (CollageProcessingData) parcel.readParcelable(CollageProcessingData.class.getClassLoader()),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    parcel.createTypedArrayList(SpeedProperty.CREATOR),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    (ToolsProcessingData) parcel.readParcelable(ToolsProcessingData.class.getClassLoader()),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                    Action.values()[parcel.readInt()],
                    Processing.values()[parcel.readInt()],
                    (FilterIntent) parcel.readParcelable(FilterIntent.class.getClassLoader()));
        }

        // Part of the Parcelable contract; it returns an array of the given size filled with
        // nulls.
        public Project[] newArray(int i) {
            return new Project[i];
        }
    };
    /**
     * Builds the empty project: mask 32767 is 2^15 - 1 and sets all 15 bits, so every field takes
     * its default, null for the objects and None for type and processing.
     */
    public Project() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, Action.None, Processing.None, null, 32767);
    }


    /**
     * Stores each argument as given without copying, so later changes to a passed list show
     * through getSpeedProcessing.
     */
    public Project(SourceComposite sourceComposite, CollageState collageState2, SourceComposite sourceComposite2, Uri uri, CollageProcessingData collageProcessingData, Uri uri2, Uri uri3, List<SpeedProperty> speedProperties, Uri uri4, ToolsProcessingData toolsProcessingData, Uri uri5, Uri uri6, Action action, Processing processing, FilterIntent filterIntent) {
        Action action2 = action;
        Processing processing2 = processing;
        // Rejects a null type or processing before any field is assigned, so every Project holds
        // non-null enums, which writeToParcel needs when it calls ordinal().
        Intrinsics.checkNotNullParameter(action2, "type");
        Intrinsics.checkNotNullParameter(processing2, "processing");
        this.sources =sourceComposite;
        this.collageState = collageState2;
        this.cutProcessing = sourceComposite2;
        this.cutResult = uri;
        this.collageProcessing = collageProcessingData;
        this.reverseResult = uri2;
        this.stopResult = uri3;
        this.speedProcessing = speedProperties;
        this.speedResult = uri4;
        this.toolsProcessing = toolsProcessingData;
        this.toolsResult = uri5;
        this.collageImageResult = uri6;
        this.type = action2;
        this.processing = processing2;
        this.filterIntent = filterIntent;
    }

    // Set bits in the mask select default values instead of the given arguments.
    public Project(SourceComposite sourceComposite, CollageState collageState2, SourceComposite sourceComposite2, Uri uri, CollageProcessingData collageProcessingData, Uri uri2, Uri uri3, List list, Uri uri4, ToolsProcessingData toolsProcessingData, Uri uri5, Uri uri6, Action action, Processing processing, FilterIntent filterIntent, int i) {
        // Bit 2^k selects the default for field k in declaration order: 1 is sources and 16384 is
        // filterIntent.
        this((i & 1) != 0 ? null : sourceComposite, (i & 2) != 0 ? null : collageState2,
                (i & 4) != 0 ? null : sourceComposite2, (i & 8) != 0 ? null : uri,
                (i & 16) != 0 ? null : collageProcessingData, (i & 32) != 0 ? null : uri2,
                (i & 64) != 0 ? null : uri3, (i & 128) != 0 ? null : list, (i & 256) != 0 ? null : uri4,
                (i & 512) != 0 ? null : toolsProcessingData, (i & 1024) != 0 ? null : uri5,
                (i & 2048) != 0 ? null : uri6,
                (i & 4096) != 0 ? Action.None : action, (i & 8192) != 0 ? Processing.None : processing,
                (i & 16384) == 0 ? filterIntent : null);
    }

    // Set bits in the mask keep the values of the given project.
    public static Project copy$default(Project project, SourceComposite sourceComposite, CollageState collageState2, SourceComposite sourceComposite2, Uri uri, CollageProcessingData collageProcessingData, Uri uri2, Uri uri3, List list, Uri uri4, ToolsProcessingData toolsProcessingData, Uri uri5, Uri uri6, Action action, Processing processing, FilterIntent filterIntent, int i) {
        // Example: mask 4095 sets bits 0 to 11, so the result keeps all twelve object fields of
        // project and takes action, processing and filterIntent from the arguments; with mask 0
        // only the arguments are used.
        SourceComposite sourceComposite3 = (i & 1) != 0 ? project.sources : sourceComposite;
        CollageState collageState3 = (i & 2) != 0 ? project.collageState : collageState2;
        SourceComposite sourceComposite4 = (i & 4) != 0 ? project.cutProcessing : sourceComposite2;
        Uri uri7 = (i & 8) != 0 ? project.cutResult : uri;
        CollageProcessingData collageProcessingData2 = (i & 16) != 0 ? project.collageProcessing : collageProcessingData;
        Uri uri8 = (i & 32) != 0 ? project.reverseResult : uri2;
        Uri uri9 = (i & 64) != 0 ? project.stopResult : uri3;
        List<SpeedProperty> list2 = (i & 128) != 0 ? project.speedProcessing : list;
        Uri uri10 = (i & 256) != 0 ? project.speedResult : uri4;
        ToolsProcessingData toolsProcessingData2 = (i & 512) != 0 ? project.toolsProcessing : toolsProcessingData;
        Uri uri11 = (i & 1024) != 0 ? project.toolsResult : uri5;
        Uri uri12 = (i & 2048) != 0 ? project.collageImageResult : uri6;
        Action action2 = (i & 4096) != 0 ? project.type : action;
        Processing processing2 = (i & 8192) != 0 ? project.processing : processing;
        CollageProcessingData collageProcessingData3 = collageProcessingData2;
        FilterIntent filterIntent2 = (i & 16384) != 0 ? project.filterIntent : filterIntent;
        // Checked here as well because a cleared bit passes the caller's action or processing
        // through, and that value may be null.
        Intrinsics.checkNotNullParameter(action2, "type");
        Intrinsics.checkNotNullParameter(processing2, "processing");
        Project project2 = new Project(sourceComposite3, collageState3, sourceComposite4, uri7, collageProcessingData3, uri8, uri9, list2, uri10, toolsProcessingData2, uri11, uri12, action2, processing2, filterIntent2);
        return project2;
    }

    /**
     * Returns a new single-Uri SourceComposite for the first set result in the order tools, speed,
     * reverse, cut, stop, and otherwise sources, which may be null. Example: with speedResult and
     * cutResult both set, the speed output wins and cutResult is ignored.
     */
    public final SourceComposite resolveSource() {
        if (this.toolsResult != null) {
            return new SourceComposite(this.toolsResult);
        }
        if (this.speedResult != null) {
            return new SourceComposite(this.speedResult);
        }
        if (this.reverseResult != null) {
            return new SourceComposite(this.reverseResult);
        }
        if (this.cutResult != null) {
            return new SourceComposite(this.cutResult);
        }
        if (this.stopResult != null) {
            return new SourceComposite(this.stopResult);
        }
        return this.sources;
    }

    /**
     * Uses the total duration of the resolved source. With no source or result it falls back to
     * the collage's max duration, and it returns 0 when neither exists, as for the project from
     * the no-arg constructor.
     */
    public final long duration() {
        SourceComposite resolveSource = resolveSource();

        if(resolveSource != null) {
            return resolveSource.getTotalDurationMs();
        } else {
            CollageProcessingData collageProcessingData = collageProcessing;
            if(collageProcessingData != null) {
                return collageProcessingData.getMaxDuration();
            }
        }
        return 0;
    }

    @Keep
    public enum Processing {
        None,
        Cut,
        Merge,
        Speed,
        Reverse,
        CutReverse,
        Tools,
        StopMotion,
        Collage
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    public int describeContents() {
        return 0;
    }

    public final Uri getCollageImageResult() {
        return this.collageImageResult;
    }

    /**
     * Compares all 15 fields with Intrinsics.areEqual, which treats two nulls as equal; any
     * mismatch or an argument that is not a Project gives false. Keep it in step with hashCode.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Project) || !Intrinsics.areEqual((Object) this.sources, (Object) ((Project) obj).sources) || !Intrinsics.areEqual(this.collageState, ((Project) obj).collageState) || !Intrinsics.areEqual(this.cutProcessing, ((Project) obj).cutProcessing) || !Intrinsics.areEqual((Object) this.cutResult, (Object) ((Project) obj).cutResult) || !Intrinsics.areEqual(this.collageProcessing, ((Project) obj).collageProcessing) || !Intrinsics.areEqual(this.reverseResult, ((Project) obj).reverseResult) || !Intrinsics.areEqual(this.stopResult, ((Project) obj).stopResult) || !Intrinsics.areEqual(this.speedProcessing, ((Project) obj).speedProcessing) || !Intrinsics.areEqual(this.speedResult, ((Project) obj).speedResult) || !Intrinsics.areEqual(this.toolsProcessing, ((Project) obj).toolsProcessing) || !Intrinsics.areEqual(this.toolsResult, ((Project) obj).toolsResult) || !Intrinsics.areEqual(this.collageImageResult, ((Project) obj).collageImageResult) || !Intrinsics.areEqual((Object) this.type, (Object) ((Project) obj).type) || !Intrinsics.areEqual((Object) this.processing, (Object) ((Project) obj).processing) || !Intrinsics.areEqual(this.filterIntent, ((Project) obj).filterIntent)) {
            return false;
        }
        return true;
    }

    public final CollageProcessingData getCollageProcessing() {
        return this.collageProcessing;
    }

    public final CollageState getCollageState() {
        return this.collageState;
    }

    public final SourceComposite getCutProcessing() {
        return this.cutProcessing;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null field adds 0. Each
     * field's hash is scaled by 31 raised to the number of fields after it, so sources gets 31^14
     * and filterIntent gets 1, and int overflow wraps silently.
     */
    public int hashCode() {
        int i = 0;

        int result = (sources != null ? sources.hashCode() : 0) * 31;
        result = (result + (collageState != null ? collageState.hashCode() : 0)) * 31;
        result = (result + (cutProcessing != null ? cutProcessing.hashCode() : 0)) * 31;
        result = (result + (cutResult != null ? cutResult.hashCode() : 0)) * 31;
        result = (result + (collageProcessing != null ? collageProcessing.hashCode() : 0)) * 31;
        result = (result + (reverseResult != null ? reverseResult.hashCode() : 0)) * 31;
        result = (result + (stopResult != null ? stopResult.hashCode() : 0)) * 31;
        result = (result + (speedProcessing != null ? speedProcessing.hashCode() : 0)) * 31;
        result = (result + (speedResult != null ? speedResult.hashCode() : 0)) * 31;
        result = (result + (toolsProcessing != null ? toolsProcessing.hashCode() : 0)) * 31;
        result = (result + (toolsResult != null ? toolsResult.hashCode() : 0)) * 31;
        result = (result + (collageImageResult != null ? collageImageResult.hashCode() : 0)) * 31;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        result = (result + (processing != null ? processing.hashCode() : 0)) * 31;
        // filterIntent is added last, with no multiply after it.
        if (filterIntent != null) {
            i = filterIntent.hashCode();
        }
        return result + i;
    }

    public final FilterIntent getFilterIntent() {
        return this.filterIntent;
    }

    public final Processing getProcessing() {
        return this.processing;
    }

    public final SourceComposite getSources() {
        return this.sources;
    }

    public final List<SpeedProperty> getSpeedProcessing() {
        return this.speedProcessing;
    }

    public final ToolsProcessingData getToolsProcessing() {
        return this.toolsProcessing;
    }

    public final Action getType() {
        return this.type;
    }

    public final boolean hasCollageImageResult() {
        return this.collageImageResult != null;
    }

    public final boolean hasFilterIntent() {
        return this.filterIntent != null;
    }

    /**
     * With no result Uri set, resolveSource returns sources itself and this is false. Otherwise
     * the new single-Uri composite is compared to sources with Intrinsics.areEqual, so the answer
     * depends on SourceComposite's equals.
     */
    public final boolean needsReprocessing() {
        // A stop-motion result with no original sources always counts as needing reprocessing.
        if (this.stopResult != null && this.sources == null) {
            return true;
        }

        return !Intrinsics.areEqual(resolveSource(), sources);
    }

    public String toString() {
        return "Project(sources=" + this.sources + ", collageState=" + this.collageState + ", cutProcessing=" + this.cutProcessing + ", cutResult=" + this.cutResult + ", collageProcessing=" + this.collageProcessing + ", reverseResult=" + this.reverseResult + ", stopResult=" + this.stopResult + ", speedProcessing=" + this.speedProcessing + ", speedResult=" + this.speedResult + ", toolsProcessing=" + this.toolsProcessing + ", toolsResult=" + this.toolsResult + ", collageImageResult=" + this.collageImageResult + ", type=" + this.type + ", processing=" + this.processing + ", filterIntent=" + this.filterIntent + ')';
    }

    /**
     * Writes in the same order CREATOR reads, with flags 0 for nested parcelables, speedProcessing
     * as a typed list and both enums as ordinals.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeParcelable(this.sources, 0);
        parcel.writeParcelable(this.collageState, 0);
        parcel.writeParcelable(this.cutProcessing, 0);
        parcel.writeParcelable(this.cutResult, 0);
        parcel.writeParcelable(this.collageProcessing, 0);
        parcel.writeParcelable(this.reverseResult, 0);
        parcel.writeParcelable(this.stopResult, 0);
        parcel.writeTypedList(this.speedProcessing);
        parcel.writeParcelable(this.speedResult, 0);
        parcel.writeParcelable(this.toolsProcessing, 0);
        parcel.writeParcelable(this.toolsResult, 0);
        parcel.writeParcelable(this.collageImageResult, 0);
        parcel.writeInt(this.type.ordinal());
        parcel.writeInt(this.processing.ordinal());
        parcel.writeParcelable(this.filterIntent, 0);
    }
}
