/*
 * Chooses the GL filter shown at a seek position. While a FilterProperty is being applied it is
 * pushed directly, NONE meaning no filter. Otherwise the last property whose range holds the seek
 * wins, and the view updates only when that differs from current.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.filter.GlFilter

class FilterModifier : Modifier {
    var current: GlFilter? = null

    override fun apply(seek: Float, currentApply: Property?, properties: List<Property>, view: ModifierManager.ApplyView) {
        if (currentApply != null && currentApply is FilterProperty) {
            if (currentApply.value == Filter.NONE) {
                view.setFilter(null)
            } else {
                view.setFilter(currentApply.filter)
            }
            return
        }
        var next: GlFilter? = null
        properties.forEach {
            if (seek in it.start..it.end) {
                next = (it as FilterProperty).filter
            }
        }

        if (current != next) {
            current = next
            view.setFilter(next)
        }
    }
}
