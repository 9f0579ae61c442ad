/*
 * Describes one ffmpeg job: its argument array, its type, its expected finish time, and optional
 * paths and indices. Status, progress and the GL filter are mutable, so they can change while the
 * job runs. getCommand returns the arguments that are actually executed.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.filter.GlFilter

class Command(
    val type: Type,
    val cmd: Array<String>,
    val finishTime: Long,
    val input: String? = null,
    val output: String? = null,
    val hasIndex: Boolean = false,
    val index: Int = 0,
    val subIndex: Int = 0,
    val maxSubIndex: Int = 0,
    val id: Long = Id.newId(),
    var status: Status = Status.Preparing,
    var progress: Int = 0,
    var filter: GlFilter? = null
) {

    /**
     * Every type except Split gets the error-only log level appended, while Split keeps its
     * arguments as built.
     */
    fun getCommand() = when (type) {
        Type.Split -> cmd
        else -> cmd + CommandBuilder.LOGLEVEL_ERROR
    }

    enum class Type {
        None,
        Split,
        Speed,
        MultiSpeed,
        SpeedWithAudio,
        Watermark,
        Reverse,
        Music,
        Segment,
        ReverseSegment,
        ConcatSegment,
        Batch,
        Filter,
        MultiFilter,
        MultiFrame,
        Frame,
        StopMotion,
        Mute,
        Text
    }
}
