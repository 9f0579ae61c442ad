/*
 * Carries three price strings, for month, year and forever, bound to the matching JSON keys
 * through Gson and copied between Android components as a Parcelable. It is the nested pro value
 * of Prices, whose parcel write and read go through this class's writeToParcel and CREATOR. Both
 * directions of the parcel use the order month, year, forever.
 */
package com.lordevio.core.data.predict.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PricesPro implements Parcelable {
    /**
     * Android's hook for rebuilding this type: createFromParcel forwards to the Parcel
     * constructor, and newArray gives an empty array of the requested size.
     */
    public static final Creator<PricesPro> CREATOR = new Creator<PricesPro>() {
        public PricesPro createFromParcel(Parcel source) {
            return new PricesPro(source);
        }

        public PricesPro[] newArray(int size) {
            return new PricesPro[size];
        }
    };
    @SerializedName("forever")
    private final String forever;
    @SerializedName("month")
    private final String month;
    @SerializedName("year")
    private final String year;

    public final String getMonth() {
        return this.month;
    }

    public final String getYear() {
        return this.year;
    }

    public final String getForever() {
        return this.forever;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // The write order month, year, forever must match the read order in the Parcel
        // constructor, or the values end up in the wrong fields.
        dest.writeString(this.month);
        dest.writeString(this.year);
        dest.writeString(this.forever);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PricesPro)) {
            return false;
        }
        PricesPro pricesPro = (PricesPro) obj;
        // Compares field by field with Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise uses String.equals.
        if (Intrinsics.areEqual(this.month, pricesPro.month) && Intrinsics.areEqual(this.year, pricesPro.year) && Intrinsics.areEqual(this.forever, pricesPro.forever)) {
            return true;
        }
        return false;
    }

    /**
     * Folds the hashes as ((hash(month) * 31) + hash(year)) * 31 + hash(forever), with null
     * counting as 0; for example, month "a" and the other two null give 97 * 31 * 31 = 93217.
     */
    public int hashCode() {
        String str = this.month;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.year;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.forever;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PricesPro(month=");
        builder.append(this.month);
        builder.append(", year=");
        builder.append(this.year);
        builder.append(", forever=");
        builder.append(this.forever);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Each readString result is checked before the next read, and the first null ends construction
     * with a NullPointerException, so all three fields are set only when the parcel holds three
     * non-null strings.
     */
    public PricesPro(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        String readString = source.readString();
        if (readString != null) {
            Intrinsics.checkExpressionValueIsNotNull(readString, "source.readString()!!");
            String readString2 = source.readString();
            if (readString2 != null) {
                Intrinsics.checkExpressionValueIsNotNull(readString2, "source.readString()!!");
                String readString3 = source.readString();
                if (readString3 != null) {
                    Intrinsics.checkExpressionValueIsNotNull(readString3, "source.readString()!!");
                    Intrinsics.checkParameterIsNotNull(readString, "month");
                    Intrinsics.checkParameterIsNotNull(readString2, "year");
                    Intrinsics.checkParameterIsNotNull(readString3, "forever");
                    this.month = readString;
                    this.year = readString2;
                    this.forever = readString3;
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
