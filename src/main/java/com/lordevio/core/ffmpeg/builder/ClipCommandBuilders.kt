/*
 * Shared helpers and three ffmpeg command builders: one joins clips, one lays drawn pictures over
 * a clip and one mixes audio tracks in. Each builder collects an argument list of "-y", its
 * inputs, one -filter_complex graph and its -map options, then passes it through encode(), which
 * adds the encoder options and the output. Inside a graph, streams pass between filters by
 * bracketed labels, and every chain's output label is the next chain's input. Times are turned
 * into ffmpeg seconds by seconds(), and frame sizes are read and made even by frameSize().
 */
package com.lordevio.core.ffmpeg.builder

import android.graphics.Bitmap
import android.net.Uri
import com.lordevio.ui.App
import com.lordevio.ui.edit.player.Segment
import com.lordevio.ui.edit.player.property.Property
import com.lordevio.ui.edit.player.property.TrackProperty
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.DefaultBaseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/** Seconds with a dot, as ffmpeg reads them. */
internal fun seconds(ms: Long): String = String.format(Locale.US, "%.3f", ms / 1000.0)

/**
 * Every command ends here: the shared codec options, yuv420p pixels and AAC sound, then the output
 * path as the last argument.
 */
internal fun encode(output: String): List<String> =
    CommandBuilder.CODEC_LIBX_AND_FAST_AND_STAT + listOf("-pix_fmt", "yuv420p", "-c:a", "aac", output)

/** The frame size of a clip as shown (a turned clip swaps them), made even; 0 where unknown. */
internal fun frameSize(path: String): Pair<Int, Int> {
    // A rotation of 90 or 270 leaves a remainder against 180, and that swaps width and height. For
    // example, 1279x721 turned by 90 gives Pair(720, 1278), since both sides are rounded down to
    // even numbers for yuv420p.
    val uri = Uri.fromFile(File(path))
    val turned = Media.rotation(App.context(), uri) % 180 != 0
    val width = Media.width(App.context(), uri)
    val height = Media.height(App.context(), uri)
    return if (turned) Pair(height / 2 * 2, width / 2 * 2) else Pair(width / 2 * 2, height / 2 * 2)
}

/**
 * Joins the trimmed segments in order, each scaled into the first clip's frame; a clip without
 * sound gets silence, so the sound stays in step.
 */
class JoinCommandBuilder(private val segments: List<Segment>, output: String) : DefaultBaseCommandBuilder(output = output) {

    /**
     * The type that identifies this step in its Command.
     */
    override fun getType() = Command.Type.ConcatSegment

    /**
     * The total of the trimmed lengths, with end() standing in for an unset end. For example,
     * segments 0–2000 and 500–1500 give 3000 ms.
     */
    override fun getFinishTime() = segments.sumOf { ProjectCommands.end(it) - it.startMs }

    override fun getCmd(): Array<String> {
        // Only the first clip's size is used. If it is unknown (width 0), every segment goes into
        // 720x1280.
        val (w, h) = frameSize(segments.first().source.path).let { if (it.first > 0) it else Pair(720, 1280) }
        // If any clip has sound, every segment needs an audio stream, because concat takes the
        // same number of streams from each segment.
        val sound = segments.any { Media.hasAudio(it.source.path) }
        val args = mutableListOf("-y")
        val graph = StringBuilder()
        val labels = StringBuilder()
        segments.forEachIndexed { i, segment ->
            val length = ProjectCommands.end(segment) - segment.startMs
            // Placing -ss and -t before -i makes them input options, so each input is trimmed as
            // it is read.
            args += listOf("-ss", seconds(segment.startMs), "-t", seconds(length), "-i", segment.source.path)
            // Each clip is shrunk to fit inside the frame and centred with padding. Sample aspect,
            // frame rate and pixel format are forced to match, as concat needs, and the timestamps
            // restart at zero.
            graph.append("[$i:v]scale=$w:$h:force_original_aspect_ratio=decrease,pad=$w:$h:(ow-iw)/2:(oh-ih)/2,")
                .append("setsar=1,fps=30,format=yuv420p,setpts=PTS-STARTPTS[v$i];")
            labels.append("[v$i]")
            if (sound) {
                if (Media.hasAudio(segment.source.path)) {
                    // Real sound is resampled to 44100 Hz stereo so that every segment's audio
                    // matches the silent ones.
                    graph.append("[$i:a]aformat=sample_rates=44100:channel_layouts=stereo,asetpts=PTS-STARTPTS[a$i];")
                } else {
                    // The silence lasts exactly as long as the segment, so the audio of later
                    // segments stays in step with their video.
                    graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=${seconds(length)}[a$i];")
                }
                labels.append("[a$i]")
            }
        }
        // Labels go per segment, video then audio. For example, two segments with sound give
        // "[v0][a0][v1][a1]concat=n=2:v=1:a=1[v][a]".
        graph.append(labels).append("concat=n=${segments.size}:v=1:a=${if (sound) 1 else 0}[v]")
        if (sound) graph.append("[a]")
        args += listOf("-filter_complex", graph.toString(), "-map", "[v]")
        if (sound) args += listOf("-map", "[a]")
        return (args + encode(output)).toTypedArray()
    }
}

/**
 * Lays the pictures the editor drew for the texts and stickers (whole frames, kept by property
 * id) over the clip, each in its own time range.
 */
class OverlayCommandBuilder(input: String, output: String, private val properties: List<Property<*>>) :
    DefaultBaseCommandBuilder(input, output) {

    /**
     * The type that identifies this step in its Command.
     */
    override fun getType() = Command.Type.Text

    override fun getCmd(): Array<String> {
        // A size of 0 means unknown; the pictures are then used at their own size through the
        // pass-through "null" filter.
        val (w, h) = frameSize(input)
        val args = mutableListOf("-y", "-i", input)
        val graph = StringBuilder()
        var base = "[0:v]"
        var index = 0
        properties.forEach { property ->
            val bitmap = App.bitmapCache()[property.id] ?: return@forEach
            val picture = File(Directory.Text.dir(), "${property.id}.png")
            // The picture is written as a PNG named by property id, so ffmpeg can read it as an
            // input; PNG ignores the quality argument.
            FileOutputStream(picture).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            args += listOf("-i", picture.path)
            index++
            val scale = if (w > 0) "scale=$w:$h" else "null"
            // Start and end are fractions of sourceDuration in ms. For example, 10000 ms with 0.2
            // and 0.5 gives "2.000" to "5.000".
            val from = seconds((sourceDuration * property.start).toLong())
            val to = seconds((sourceDuration * property.end).toLong())
            graph.append("[$index:v]$scale[o$index];")
                .append("$base[o$index]overlay=0:0:enable='between(t,$from,$to)'[v$index];")
            base = "[v$index]"
        }
        // With no pictures, this makes [v0] exist, so the "-map [v$index]" below still names a
        // real label.
        if (index == 0) graph.append("[0:v]null[v0];")
        // The trailing ';' is cut so the graph does not end on an empty chain. "0:a?" keeps the
        // clip's sound if there is any and does not fail if there is none.
        args += listOf("-filter_complex", graph.toString().trimEnd(';'), "-map", "[v$index]", "-map", "0:a?")
        return (args + encode(output)).toTypedArray()
    }
}

/**
 * Mixes the audio tracks into the clip: each plays from its place on the timeline (start to end)
 * from its own offset (clipStart), rising over its first part (cropStart) and falling after
 * cropEnd. A muted clip keeps only the tracks.
 */
class TracksCommandBuilder(
    input: String, output: String,
    private val tracks: List<TrackProperty>,
    private val mute: Boolean
) : DefaultBaseCommandBuilder(input, output) {

    /**
     * The type that identifies this step in its Command.
     */
    override fun getType() = Command.Type.Music

    override fun getCmd(): Array<String> {
        val args = mutableListOf("-y", "-i", input)
        val graph = StringBuilder()
        val mix = StringBuilder()
        val whole = seconds(sourceDuration)
        // The base is the clip's own sound, or silence of the whole clip's length if the clip is
        // muted or has no sound. amix with duration=first then follows the base, so the output
        // keeps the clip's length.
        if (!mute && Media.hasAudio(input)) {
            graph.append("[0:a]aformat=sample_rates=44100:channel_layouts=stereo[base];")
        } else {
            graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=$whole[base];")
        }
        mix.append("[base]")
        tracks.forEachIndexed { i, track ->
            val path = track.uri.path ?: return@forEachIndexed
            val n = i + 1
            args += listOf("-i", path)
            // For example, with sourceDuration 10000, start 0.2 and end 0.6: length is 4000 and
            // delay is 2000. A 60000 ms track with clipStart 0.5 starts reading at 30000.
            // cropStart 0.1 gives a 400 ms rise, and cropEnd 0.9 gives a fade out from 3.600
            // lasting 0.400.
            val length = (sourceDuration * (track.end - track.start)).toLong()
            val offset = (Media.duration(path, 0L) * track.clipStart).toLong()
            val delay = (sourceDuration * track.start).toLong()
            val rise = (length * track.cropStart).toLong()
            val fall = (length * track.cropEnd).toLong()
            graph.append("[$n:a]atrim=start=${seconds(offset)}:duration=${seconds(length)},asetpts=PTS-STARTPTS,")
                .append("aformat=sample_rates=44100:channel_layouts=stereo,")
                .append(if (rise > 0) "afade=t=in:st=0:d=${seconds(rise)}," else "")
                .append(if (fall < length) "afade=t=out:st=${seconds(fall)}:d=${seconds(length - fall)}," else "")
                .append("adelay=$delay|$delay[t$n];")
            mix.append("[t$n]")
        }
        // normalize=0 keeps every input at its own level instead of dividing the mix by the number
        // of inputs.
        graph.append(mix).append("amix=inputs=${tracks.size + 1}:duration=first:dropout_transition=0:normalize=0[a]")
        // The video is taken from the clip, and encode() then re-encodes it along with the mixed
        // sound.
        args += listOf("-filter_complex", graph.toString(), "-map", "0:v", "-map", "[a]")
        return (args + encode(output)).toTypedArray()
    }
}
