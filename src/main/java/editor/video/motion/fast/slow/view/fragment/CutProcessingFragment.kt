/*
 * Runs the Cut action through the shared ExecuteFragment flow, using a Cut-typed copy of data as
 * input. It shows progress in a bar and on success hands data and the output to the router. On
 * error it shows a toast and returns to effect selection.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Parcelable

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.extensions.toast
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.view.router.EditingData
import kotlinx.android.synthetic.main.fragment_cut_processing.view.*

@Layout(layout = R.layout.fragment_cut_processing)
@Back
@Title(title = R.string.title_trim)
class CutProcessingFragment : ExecuteFragment {

    constructor() : super()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun getDataProcessing(): EditingData {
        // Overrides the base default, which would pass data unchanged.
        return data!!.copy(ActionType.Cut)
    }

    override fun onProgress(progress: Int, part: Int, countParts: Int) {
        // Only the overall progress value is shown, and part and countParts are ignored.
        requireView().progressBar.progress = progress
    }

    override fun onSuccess(output: String?) {
        router?.nextCutCompletePrecessing(data!!, output)
    }

    override fun onError(errorMsg: Int) {
        toast(errorMsg)
        router?.openChooseEffect()
    }

}
