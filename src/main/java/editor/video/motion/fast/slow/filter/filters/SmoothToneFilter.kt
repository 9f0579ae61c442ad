/*
 * Groups a Gaussian blur and a fixed tone filter, in that order.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilterGroup

open class SmoothToneFilter : GlFilterGroup(GlGaussianBlurFilter(), FixedToneFilter())
