/*
 * Lists target output sizes grouped by aspect ratio and picks one for a source size.
 * getFinishRatio walks the constants in declaration order, leaving out OTHER, and compares the
 * source against each constant's ratio; width and height take no part in the match. Because every
 * constant of one ratio matches the same sources, skip selects the n-th match, and OTHER is the
 * fallback.
 */
package editor.video.motion.fast.slow.core.data.entities

enum class ResolutionRatio(
        val width: Int,
        val height: Int,

        private val ratioWidth: Int,
        private val ratioHeight: Int
) {

    WIDE1080(1920, 1080, 16, 9),
    WIDE900(1600, 900, 16, 9),
    WIDE720(1280, 720, 16, 9),
    WIDE480(854, 480, 16, 9),
    WIDE360(480, 360, 16, 9),
    WIDE250(352, 240, 16, 9),

    TV1920(1920, 1440, 4, 3),
    TV1024(1024, 768, 4, 3),
    TV960(960, 720, 4, 3),
    TV320(320, 240, 4, 3),

    SQUARE1440(1440, 1440, 1, 1),
    SQUARE720(720, 720, 1, 1),
    SQUARE360(360, 360, 1, 1),

    OTHER(360, 360, 1, 1);

    companion object {
        fun getFinishRatio(srcWidth: Int, srcHeight: Int, skip: Int = 0): ResolutionRatio {
            var skipLeft = skip
            ResolutionRatio.values()
                    .filter { it != OTHER }
                    .forEach {
                        // Integer division makes the check loose: 1920x1080 gives 1080/9 = 120 and
                        // 1920/16 = 120, so WIDE1080 matches, and the swapped check matches
                        // portrait 1080x1920 the same way.
                        if (    //по высоте
                                (srcHeight / it.ratioHeight == srcWidth / it.ratioWidth) ||
                                //по ширине или другое соотношение
                                ((srcWidth / it.ratioHeight == srcHeight / it.ratioWidth) && (srcWidth * srcHeight > it.ratioWidth * it.ratioHeight))
                        ) {
                            // With skip = 1 the 1920x1080 source passes over WIDE1080 and returns
                            // WIDE900, the next 16:9 entry in order.
                            if (skipLeft != 0) {
                                skipLeft--
                            } else {
                                return it
                            }

                        }
                    }
            // Reached when nothing matched or skip exceeded the matches, e.g. 720x720 matches no
            // 16:9 or 4:3 entry but does match SQUARE1440.
            return OTHER
        }
    }

}
