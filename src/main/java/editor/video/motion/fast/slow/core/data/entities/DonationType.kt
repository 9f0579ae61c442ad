/*
 * Lists three donation placements, each pairing a short tracking tag with two fixed URL strings
 * held in link and linkOpen.
 */
package editor.video.motion.fast.slow.core.data.entities

enum class DonationType(val track: String, val link: String, val linkOpen: String) {
    /**
     * Only BANNER's tag equals its enum name; the other two use shorter tags, so track is not
     * interchangeable with name.
     */
    BANNER("BANNER",
            "https://1l-go.my.com/r/adid/2681161_2011661/pid/101614/pof/1/f/2/",
            "https://1l-view.mail.ru/v/adid/2681161_1/pid/101614/pof/1/f/2/"
    ),
    FULL_SCREEN(
            "FS",
            "https://1l-go.my.com/r/adid/2681155_2011661/pid/101614/pof/1/f/2/",
            "https://1l-view.mail.ru/v/adid/2681155_1/pid/101614/pof/1/f/2/"
    ),
    FULL_SCREEN_PUSH(
            "FS_PUSH",
            "https://1l-go.my.com/r/adid/2681712_2011661/pid/101614/pof/1/f/2/",
            "https://1l-view.mail.ru/v/adid/2681712_1/pid/101614/pof/1/f/2/"
    )

}
