/*
 * Purchase kinds, which Gson reads and writes as the string code on each constant.
 */
package editor.video.motion.fast.slow.view.widget.store.model

import com.google.gson.annotations.SerializedName

enum class PurchaseType {
    @SerializedName("0")
    GIFT,

    @SerializedName("2")
    PAID,

    @SerializedName("4")
    AD,
}
