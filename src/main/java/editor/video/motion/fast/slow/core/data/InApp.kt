/*
 * Wraps a purchasable item's SKU variants; the first entry serves as both alias and fallback, and
 * the live SKU is chosen from remote config. Parceling writes only the SKU list and rebuilds the
 * object through the vararg constructor, so alias is recomputed from the first entry.
 */
package editor.video.motion.fast.slow.core.data

import android.os.Parcel
import android.os.Parcelable

import editor.video.motion.fast.slow.App

import kotlin.jvm.JvmField

class InApp : Parcelable {

    var skus: Array<String>
    val alias: String

    constructor(vararg skus: String) {
        @Suppress("UNCHECKED_CAST")
        this.skus = skus as Array<String>
        // With no SKUs passed, this index throws.
        this.alias = this.skus[0]
    }

    constructor(source: Parcel) : this(* readSkus(source))

    val sku: String
        get() {
            // Needs App.appComponent to be set. A null or unlisted SKU falls back to skus[0]; for
            // WATERMARK, "other" gives "watermark".
            val sku = App.appComponent.remoteConfig().getSku(this)
            return sku?.let { if (it !in skus) skus[0] else it } ?: skus[0]
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(skus.toList() as List<String>)
    }

    companion object {

        private fun readSkus(source: Parcel): Array<String> {
            val list = source.createStringArrayList()!!
            return list.toTypedArray()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InApp> = object : Parcelable.Creator<InApp> {
            override fun createFromParcel(source: Parcel): InApp = InApp(source)
            override fun newArray(size: Int): Array<InApp?> = arrayOfNulls(size)
        }
    }
}
