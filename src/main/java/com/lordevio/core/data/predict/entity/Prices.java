/*
 * Holds a price identifier and a nested PricesPro, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * pro and then priceId, and the Parcel constructor reads them back in that same order, so the two
 * methods must change together. Equality and hashing cover both fields, and a null counts as equal
 * to another null.
 */
package com.lordevio.core.data.predict.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Prices implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through CREATOR; createFromParcel forwards to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<Prices> CREATOR = new Creator<Prices>() {
        public Prices createFromParcel(Parcel source) {
            return new Prices(source);
        }

        public Prices[] newArray(int size) {
            return new Prices[size];
        }
    };
    @SerializedName("pro")
    private final PricesPro pro;
    @SerializedName("price_id")
    private final String priceId;

    public final PricesPro getPro() {
        return this.pro;
    }

    public final String getPriceId() {
        return this.priceId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // The nested pro is written with its own writeToParcel before the string, so the reader
        // must take the Parcelable first and the string second.
        dest.writeParcelable(this.pro, 0);
        dest.writeString(this.priceId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Prices)) {
            return false;
        }
        Prices prices = (Prices) obj;
        if (Intrinsics.areEqual(this.pro, prices.pro) && Intrinsics.areEqual(this.priceId, prices.priceId)) {
            return true;
        }
        return false;
    }

    /**
     * Computes 31 * hash(pro) + hash(priceId), where a null field counts as 0, so an instance with
     * both fields null hashes to 0.
     */
    public int hashCode() {
        PricesPro pricesPro = this.pro;
        int i = 0;
        int hashCode = (pricesPro != null ? pricesPro.hashCode() : 0) * 31;
        String str = this.priceId;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        // The label reads "id=", not "priceId=", so log searches should use that text.
        StringBuilder builder = new StringBuilder("Prices(pro=");
        builder.append(this.pro);
        builder.append(", id=");
        builder.append(this.priceId);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Reads pro with PricesPro's class loader and then priceId; if either comes back null, the
     * constructor throws a NullPointerException, so an instance built here never holds nulls.
     */
    public Prices(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        Parcelable readParcelable = source.readParcelable(PricesPro.class.getClassLoader());
        if (readParcelable != null) {
            Intrinsics.checkExpressionValueIsNotNull(readParcelable, "source.readParcelable<Pr\u2026class.java.classLoader)!!");
            PricesPro pro = (PricesPro) readParcelable;
            String readString = source.readString();
            if (readString != null) {
                Intrinsics.checkExpressionValueIsNotNull(readString, "source.readString()!!");
                Intrinsics.checkParameterIsNotNull(pro, "pro");
                Intrinsics.checkParameterIsNotNull(readString, "id");
                this.pro = pro;
                this.priceId = readString;
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
