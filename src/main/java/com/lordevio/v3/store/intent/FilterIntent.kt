/*
 * Carries a Filter choice and an optional Uri through an Android Parcel: writeToParcel writes the
 * filter then the uri, the Parcel constructor reads them back in that same order, and CREATOR
 * gives the platform that constructor.
 */
package com.lordevio.v3.store.intent

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.lordevio.core.items.Filter

class FilterIntent(val filter: Filter, val uri: Uri?) : Parcelable {

    /**
     * The filter is restored by ordinal, so reordering Filter's constants changes which value a
     * written ordinal maps back to.
     */
    constructor(source: Parcel) : this(
        filter = source.run { Filter.values()[readValue(Int::class.java.classLoader) as Int] },
        uri = source.readParcelable(Uri::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(filter.ordinal)
        // A null uri is written as null and read back as null.
        writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterIntent> =
            object : Parcelable.Creator<FilterIntent> {
                override fun createFromParcel(source: Parcel): FilterIntent = FilterIntent(source)
                override fun newArray(size: Int): Array<FilterIntent?> = arrayOfNulls(size)
            }
    }
}
