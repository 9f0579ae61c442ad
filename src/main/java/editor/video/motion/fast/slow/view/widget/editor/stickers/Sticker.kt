package editor.video.motion.fast.slow.view.widget.editor.stickers

/**
 * A sticker put on the video, named by its key (as the store names its items).
 */
class Sticker(val key: String)
