/*
 * Replaces the audio of one section of the video with a clip of a music track while keeping the
 * video and the audio before and after that section. The video and audio are each trimmed into
 * three segments (before, during and after the split), and concat joins them. The middle audio
 * segment comes from the music file. getCmd reads the fields filled by calculate() and also
 * changes endSeconds.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class MusicCommandBuilder(
    input: String,
    output: String,
    splitStart: Float, splitEnd: Float,
    private val musicStart: Float, private val audio: String
) :
    DefaultBaseCommandBuilder(input, output, splitStart, splitEnd) {

    override fun getCmd(): Array<String> {
        val list = mutableListOf<String>()

        // When the split end lies within ASSERT_OFFSET of the source end, it is pulled back by
        // ASSERT_OFFSET. This overwrites the shared endSeconds field, and the next build resets it
        // through calculate().
        endSeconds = if (sourceDuration - endSeconds < ASSERT_OFFSET)
            endSeconds - ASSERT_OFFSET else endSeconds

        val durationTime = sourceDuration.toDurationSeconds()
        val splitStartSeconds = startSeconds.toDurationSeconds()
        val splitEndSeconds = endSeconds.toDurationSeconds()

        // The music start is a fraction of the track's length: for example, a length of 60000 with
        // musicStart 0.5 gives 30000.
        val musicStartSeconds = (Media.duration(audio, 0L) * musicStart).toLong()
        val musicStartText = musicStartSeconds.toDurationSeconds()
        // The music end is the music start plus the rounded split length, so the music clip is as
        // long as the video section it replaces.
        val musicEndText = (musicStartSeconds.roundingSeconds() +
                endSeconds.roundingSeconds() - startSeconds.roundingSeconds()).toDurationSeconds()

        val hasAudio = Media.hasAudio(input)

        list.add("-y")
        list.add("-i")
        list.add(input)

        list.add("-i")
        list.add(audio)

        // Without input audio, a silent anullsrc source becomes input 2. The outer segments then
        // have an audio stream to trim, which concat needs with a=1.
        if (!hasAudio) {
            list.add("-f")
            list.add("lavfi")

            list.add("-i")
            list.add("anullsrc")
        }

        // The two branches differ only in their outer audio: [0:a] from the input or [2:a] from
        // the silent source. The silent branch also bounds the last segments at durationTime
        // instead of using an open start.
        val videoFilter = if (hasAudio)
            "[0:v]trim=00:$splitStartSeconds,setpts=PTS-STARTPTS[v1];" +
                    "[0:v]trim=$splitStartSeconds:$splitEndSeconds,setpts=PTS-STARTPTS[v2];" +
                    "[0:v]trim=start=$splitEndSeconds,setpts=PTS-STARTPTS[v3];" +
                    "[0:a]atrim=00:$splitStartSeconds,asetpts=PTS-STARTPTS[a1];" +
                    "[1:a]atrim=$musicStartText:$musicEndText,asetpts=PTS-STARTPTS[a2];" +
                    "[0:a]atrim=start=$splitEndSeconds,asetpts=PTS-STARTPTS[a3];" +
                    "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1[v][a]"
        else
            "[0:v]trim=00:$splitStartSeconds,setpts=PTS-STARTPTS[v1];" +
                    "[0:v]trim=$splitStartSeconds:$splitEndSeconds,setpts=PTS-STARTPTS[v2];" +
                    "[0:v]trim=$splitEndSeconds:$durationTime,setpts=PTS-STARTPTS[v3];" +
                    "[2:a]atrim=00:$splitStartSeconds,asetpts=PTS-STARTPTS[a1];" +
                    "[1:a]atrim=$musicStartText:$musicEndText,asetpts=PTS-STARTPTS[a2];" +
                    "[2:a]atrim=$splitEndSeconds:$durationTime,asetpts=PTS-STARTPTS[a3];" +
                    "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1[v][a]"

        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        list.addAll("-acodec aac -strict experimental -b:a 192k -ar 44100 -async 1".split(" "))
        list.add("-filter_complex")
        // The filter string contains no spaces, so this split produces a single argument.
        list.addAll(videoFilter.split(" "))
        list.add("-map")
        list.add("[v]")
        list.add("-map")
        list.add("[a]")
        list.add(output)
        return list.toTypedArray()
    }

    override fun getFinishTime(): Long {
        return sourceDuration
    }

    override fun getType(): Command.Type = Command.Type.Music

}
