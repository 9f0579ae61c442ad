/*
 * Filter property that keeps its intensity in a Bundle under key "i", so copies and parcels carry
 * it along with the filter type, range and id. createFilter builds a fresh filter from the key and
 * applies the stored intensity, while the intensity setter updates both the bundle and the live
 * filter. The parcel writes the key ordinal, start, end, id and bundle in the same order that
 * CREATOR reads them back.
 */
package com.lordevio.ui.edit.player.property

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lordevio.ui.base.newId
import com.lordevio.core.filter.EFilter
import com.lordevio.core.filter.shader.intensity.IntensityFilter
import com.lordevio.core.items.Filter

class FilterProperty(
        key: Filter,
        start: Float = 0f, end: Float = 1f,
        id: String = newId(),
        private val params: Bundle = Bundle()
) : BaseFilterProperty<Filter>(key, start, end, id), Parcelable {

    /**
     * Reads as 1 when no intensity has been stored.
     */
    var intensity: Float
        get() = params.getFloat("i", 1f)
        set(value) {
            val filter = this@FilterProperty.filter
            // For a filter that is not an IntensityFilter the value is dropped, and the getter
            // keeps returning the old one.
            if (filter is IntensityFilter) {
                params.putFloat("i", value)
                filter.setIntensity(value)
            }
        }

    override fun copy(): Property<Filter> =
            FilterProperty(key, start, end, id, params.clone() as Bundle)

    override fun createFilter(): EFilter = key.builder().apply {
        if (this is IntensityFilter) {
            setIntensity(params.getFloat("i", 1f))
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by ordinal, so reordering the Filter entries changes what saved parcels decode
        // to.
        dest.writeInt(key.ordinal)
        dest.writeFloat(start)
        dest.writeFloat(end)
        dest.writeString(id)
        dest.writeParcelable(params, 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FilterProperty> = object : Parcelable.Creator<FilterProperty> {
            override fun createFromParcel(source: Parcel) = FilterProperty(
                    Filter.values()[source.readInt()],
                    source.readFloat(),
                    source.readFloat(),
                    source.readString()!!,
                    source.readParcelable<Bundle>(Bundle::class.java.classLoader)!!
            )


            override fun newArray(size: Int): Array<FilterProperty?> = arrayOfNulls(size)
        }
    }
}
