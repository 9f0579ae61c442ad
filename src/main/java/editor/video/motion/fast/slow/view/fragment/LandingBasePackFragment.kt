/*
 * Reads the pack offer's arguments back, returning empty strings when the arguments or keys are
 * missing.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Parcelable
import editor.video.motion.fast.slow.core.data.entities.PackType

/**
 * A purchase offer for one store pack: the pack id, the item to show first and the pack type, as
 * StorePreviewFragment.newInstance stores them.
 */
abstract class LandingBasePackFragment : LandingBaseFragment {
    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    companion object {
        const val KEY_TYPE = "store_type"
    }

    fun getPackId(): String = arguments?.getString(BasePackFragment.KEY_PACK_ID) ?: ""

    fun getItemKey(): String = arguments?.getString(BasePackFragment.KEY_ITEM_KEY) ?: ""

    /**
     * The type is stored as an enum ordinal. With no arguments this yields the first PackType, and
     * an ordinal out of range throws.
     */
    fun getPackType(): PackType = PackType.values()[arguments?.getInt(KEY_TYPE) ?: 0]
}
