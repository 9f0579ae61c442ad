/*
 * Adds no behaviour of its own; it only passes the optional Parcelable data to BaseEditFragment's
 * matching constructors.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Parcelable

/**
 * Base of the full-screen purchase offers (in-app, rewarded watermark, store preview).
 */
abstract class LandingBaseFragment : BaseEditFragment {
    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)
}
