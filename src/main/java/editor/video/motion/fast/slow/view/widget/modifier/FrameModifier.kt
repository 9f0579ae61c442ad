/*
 * Sets the frame overlay for a seek position. An active FrameProperty's frame is shown directly;
 * otherwise the last covering property wins, or Frame.NONE, and setFrame runs on every call.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import editor.video.motion.fast.slow.ffmpeg.entity.Frame

class FrameModifier : Modifier {

    override fun apply(seek: Float, currentApply: Property?, properties: List<Property>, view: ModifierManager.ApplyView) {


        if (currentApply != null && currentApply is FrameProperty) {
            view.setFrame(currentApply.value)
            return
        }

        var frame: Frame = Frame.NONE
        properties.forEach {
            if (seek in it.start..it.end) {
                frame = (it as FrameProperty).value
            }
        }
        view.setFrame(frame)
    }


}
