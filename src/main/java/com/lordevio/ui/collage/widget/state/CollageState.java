/*
 * Immutable, parcelable description of a collage layout: cell models, grid, background, corner
 * radius, cell distance, and editing and loop flags. The eight-argument constructor fills defaults
 * chosen by a bit mask and then calls the seven-argument one, which rejects a null models list or
 * background. writeToParcel and CREATOR share one fixed field order, so a new field must be added
 * at the same place on both sides. equals and hashCode cover all seven fields.
 */
package com.lordevio.ui.collage.widget.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordevio.ui.collage.provider.Grid;
import com.lordevio.ui.collage.widget.models.CellModel;
import com.lordevio.ui.collage.widget.preview.CollageBackground;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class CollageState implements Parcelable {

    private final List<CellModel> models;
    private final Grid grid;
    private final CollageBackground background;
    private final float radius;
    private final float distance;
    private final boolean isEditing;
    private final boolean isLoop;

    /**
     * Mask 127 sets all seven bits, giving empty models, a null grid, a new CollageBackground,
     * radius 0, distance 0.25, editing off and looping on.
     */
    public CollageState() {
        this(null, null, null, 0.0F, 0.0F, false, false,
                127);
    }

    public CollageState(List<CellModel> models, Grid grid, CollageBackground background, float radius, float distance, boolean isEditing, boolean isLoop) {
        // Models and background must be non-null, while grid may be null and travels as a nullable
        // parcelable.
        Intrinsics.checkParameterIsNotNull(models, "models");
        Intrinsics.checkParameterIsNotNull(background, "background");
        this.models = models;
        this.grid = grid;
        this.background = background;
        this.radius = radius;
        this.distance = distance;
        this.isEditing = isEditing;
        this.isLoop = isLoop;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public CollageState(List models, Grid grid, CollageBackground background, float radius, float distance,
            boolean isEditing, boolean isLoop, int defaultsMask) {
        // Bit values: 1 models, 4 background, 8 radius, 0x10 distance, 0x20 isEditing, 0x40
        // isLoop; a set bit replaces the passed value with the default shown.
        this((defaultsMask & 1) != 0 ? (List) EmptyList.INSTANCE : models, null,
                (defaultsMask & 4) != 0 ? new CollageBackground(Integer.valueOf(-16777216), null, null, 6) : null,
                (defaultsMask & 8) != 0 ? 0.0F : radius, (defaultsMask & 0x10) != 0 ? 0.25F : distance,
                (defaultsMask & 0x20) != 0 ? false : isEditing, (defaultsMask & 0x40) != 0 ? true : isLoop);
        int gridDefault = defaultsMask & 2;
    }

    public final CollageBackground getBackground() {
        return background;
    }

    public final float getDistance() {
        return distance;
    }

    public final Grid getGrid() {
        return grid;
    }

    public final List<CellModel> getModels() {
        return models;
    }

    public final float getRadius() {
        return radius;
    }

    public final boolean isLoop() {
        return isLoop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // This order is the contract that createFromParcel reads back: models, grid, background,
        // radius, distance, isEditing, isLoop.
        dest.writeList(models);
        dest.writeParcelable(grid, 0);
        dest.writeParcelable(background, 0);
        dest.writeFloat(radius);
        dest.writeFloat(distance);
        dest.writeInt(isEditing ? 1 : 0);
        dest.writeInt(isLoop ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollageState) {
                CollageState state = (CollageState) other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches floatToIntBits in hashCode.
                if (Intrinsics.areEqual(this.models, state.models) && Intrinsics.areEqual(this.grid, state.grid) && Intrinsics.areEqual(this.background, state.background) && Float.compare(this.radius, state.radius) == 0 && Float.compare(this.distance, state.distance) == 0 && this.isEditing == state.isEditing && this.isLoop == state.isLoop) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<CellModel> arrayList = this.models;
        int hashCode = (arrayList != null ? arrayList.hashCode() : 0) * 31;
        Grid stdGrid = this.grid;
        int hashCode2 = (hashCode + (stdGrid != null ? stdGrid.hashCode() : 0)) * 31;
        CollageBackground collageBackground = this.background;
        // Each field is folded in as hash * 31 + fieldHash, with floatToIntBits for the floats, so
        // states that are equal under equals also hash alike.
        int hashCode3 = (((((hashCode2 + (collageBackground != null ? collageBackground.hashCode() : 0)) * 31) + Float.floatToIntBits(this.radius)) * 31) + Float.floatToIntBits(this.distance)) * 31;
        int i2 = (hashCode3 + (this.isEditing ? 1 : 0)) * 31;
        return i2 + (this.isLoop ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CollageState(models=");
        sb.append(this.models);
        sb.append(", grid=");
        sb.append(this.grid);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", radius=");
        sb.append(this.radius);
        sb.append(", distance=");
        sb.append(this.distance);
        sb.append(", isEditing=");
        sb.append(this.isEditing);
        sb.append(", isLoop=");
        sb.append(this.isLoop);
        sb.append(")");
        return sb.toString();
    }

    public static final Creator<CollageState> CREATOR = new Creator<CollageState>() {

        @Override
        public CollageState createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "source");
            // readList fills a fresh ArrayList and uses the CellModel class loader to resolve the
            // stored elements.
            List<CellModel> list = new ArrayList<>();
            parcel.readList(list, CellModel.class.getClassLoader());
            Grid stdGrid = parcel.readParcelable(Grid.class.getClassLoader());
            Parcelable readParcelable = parcel.readParcelable(CollageBackground.class.getClassLoader());
            // A missing background fails here with a NullPointerException rather than producing a
            // state with a null background.
            if (readParcelable != null) {
                Intrinsics.checkExpressionValueIsNotNull(readParcelable, "source.readParcelable<Co\u2026class.java.classLoader)!!");
                CollageBackground collageBackground = (CollageBackground) readParcelable;
                float readFloat = parcel.readFloat();
                float readFloat2 = parcel.readFloat();
                boolean z = true;
                // The editing flag is read before the loop flag, mirroring writeToParcel.
                boolean z2 = 1 == parcel.readInt();
                if (1 != parcel.readInt()) {
                    z = false;
                }
                return new CollageState(list, stdGrid, collageBackground, readFloat, readFloat2, z2, z);
            }
            Intrinsics.throwNpe();
            throw null;
        }

        @Override
        public CollageState[] newArray(int size) {
            return new CollageState[size];
        }
    };
}
