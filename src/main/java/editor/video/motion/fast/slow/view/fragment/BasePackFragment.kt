/*
 * Base for edit screens tied to a store pack, exposing the pack id and item key from the fragment
 * arguments; each falls back to an empty string when absent.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Parcelable

abstract class BasePackFragment : BaseEditFragment {
    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    companion object {
        const val KEY_PACK_ID = "store_pack_id"
        const val KEY_ITEM_KEY = "key_item_key"
    }

    val packId: String
        get() = arguments?.getString(KEY_PACK_ID) ?: ""

    val itemKey: String
        get() = arguments?.getString(KEY_ITEM_KEY) ?: ""
}
