/*
 * Turns a Project into the ordered list of command builders that CommandHandler runs. builders()
 * picks the steps by the processing kind, and tools() adds effect, overlay, sound and watermark
 * steps in a fixed order. Steps records an optional first input and a maker for each step. build()
 * then gives each maker a fresh output file, feeds the previous output to the next maker and
 * writes the last one as the result. A missing clip or missing data throws, and
 * CommandHandler.startEditing reports that as an error.
 */
package com.lordevio.core.ffmpeg.builder

import com.lordevio.core.filter.Filter2
import com.lordevio.ui.edit.player.Segment
import com.lordevio.ui.edit.player.SourceComposite
import com.lordevio.ui.edit.player.property.ColorAdjustProperty
import com.lordevio.ui.edit.player.property.SpeedProperty
import com.lordevio.ui.edit.player.property.WatermarkProperty
import com.lordevio.ui.edit.player.property.ToolsProcessingData
import com.lordevio.ui.router.Project
import com.lordevio.ui.router.Project.Processing
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.CutCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.MuteCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.ReverseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.StopMotionCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.WatermarkCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.WrapperFilterCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.multi.MultiSpeedCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import editor.video.motion.fast.slow.filter.GlFilterGroup
import editor.video.motion.fast.slow.filter.multi.FilterRange
import editor.video.motion.fast.slow.filter.multi.FilterRangeGroup
import editor.video.motion.fast.slow.view.widget.modifier.SpeedProperty as Interval

/**
 * The steps of one project's processing, by its Processing kind. Program B's builders do what
 * program B does (cut, speed, reverse, stop motion, GL effects, mute, watermark); joining clips,
 * the collage grid, the text and sticker overlays and the audio tracks are this package's. Each
 * step reads the previous step's file; the last writes the result.
 */
object ProjectCommands {

    fun builders(project: Project): List<CommandBuilder> {
        val steps = Steps()
        when (project.processing) {
            // Cut and Merge both render the chosen segments: one clip is cut, several are joined.
            Processing.Cut, Processing.Merge -> steps.render(composite(project))
            // CutReverse renders first and then reverses the rendered file. Reverse, on the next
            // line, reads the first segment's source directly.
            Processing.CutReverse -> steps.render(composite(project)).add { input, output -> ReverseCommandBuilder(input, output, true) }
            Processing.Reverse -> steps.from(source(project)).add { input, output -> ReverseCommandBuilder(input, output, true) }
            Processing.Speed -> steps.from(source(project)).add { input, output ->
                MultiSpeedCommandBuilder(input, output, intervals(project.speedProcessing!!), Quality.HIGH, true)
            }
            // Stop motion and collage read no previous file, so their input argument is ignored.
            Processing.StopMotion -> steps.add { _, output -> StopMotionCommandBuilder(output) }
            Processing.Tools -> tools(steps.from(source(project)), project.toolsProcessing!!)
            Processing.Collage -> steps.add { _, output -> CollageCommandBuilder(project.collageProcessing!!, output) }
            else -> throw IllegalArgumentException("${project.processing} has no processing")
        }
        return steps.build()
    }

    /**
     * The cut data is preferred over the project's resolved source.
     */
    private fun composite(project: Project): SourceComposite =
        project.cutProcessing ?: project.resolveSource() ?: throw IllegalArgumentException("no clips")

    private fun source(project: Project): String =
        project.resolveSource()?.segments?.firstOrNull()?.source?.path ?: throw IllegalArgumentException("no clip")

    /** One trimmed clip is B's cut; several are joined here. */
    private fun Steps.render(composite: SourceComposite): Steps {
        val segments = composite.segments
        val single = segments.singleOrNull()
        // A duration of 0 means unknown; the segment then goes through the join path even when it
        // is alone.
        val duration = single?.let { Media.duration(it.source.path, 0L) } ?: 0L
        return if (single != null && duration > 0) {
            // The cut takes fractions of the file. For example, 2000–5000 of a 10000 ms clip gives
            // 0.2 and 0.5.
            add { _, output ->
                CutCommandBuilder(single.source.path, output, single.startMs.toFloat() / duration, end(single).toFloat() / duration)
            }
        } else {
            add { _, output -> JoinCommandBuilder(segments, output) }
        }
    }

    /** Speeds over parts of the clip; the parts between them keep their pace. */
    private fun intervals(speeds: List<SpeedProperty>): List<Interval> {
        // This fills the gaps at normal speed. For example, ×2 over 0.2–0.4 and ×0.5 over 0.6–0.8
        // give 0–0.2 ×1, 0.2–0.4 ×2, 0.4–0.6 ×1, 0.6–0.8 ×0.5 and 0.8–1 ×1. An overlapping start
        // is moved up to where the previous interval ended, so intervals never go back.
        val result = ArrayList<Interval>()
        var at = 0f
        speeds.sortedBy { it.start }.forEach {
            if (it.start > at) result += Interval("Speed", 0, at, it.start, 1f)
            result += Interval("Speed", 0, maxOf(at, it.start), it.end, it.rate)
            at = maxOf(at, it.end)
        }
        if (at < 1f) result += Interval("Speed", 0, at, 1f, 1f)
        return result
    }

    private fun tools(steps: Steps, data: ToolsProcessingData) {
        // tools() is called only after from() has set the source.
        val input = steps.input!!
        val all = data.allProperties
        val effects = data.filters + data.frames + all.filterIsInstance<ColorAdjustProperty>()
        // With no effects and no other edits, one plain Filter2 step still runs. It shows the
        // frame as it is, so the project gets a result file instead of an empty step list.
        if (effects.isNotEmpty() || data.isEmpty) {
            // Property times are fractions, and FilterRange takes seconds. For example, 0.25–0.5
            // of a 20 s clip gives 5–10.
            val seconds = Media.duration(input, 0L) / 1000f
            val ranges = effects.map { FilterRange(it.start * seconds, it.end * seconds, GlFilterGroup(it.filter)) }
            val filter = if (ranges.isEmpty()) GlFilterGroup(Filter2()) else FilterRangeGroup(ranges)
            steps.add { from, output -> WrapperFilterCommandBuilder(from, output, filter) }
        }
        val overlays = data.texts + data.stickers
        // Overlays come after the GL effects, so the effects do not change the texts and stickers.
        if (overlays.isNotEmpty()) steps.add { from, output -> OverlayCommandBuilder(from, output, overlays) }
        // TracksCommandBuilder applies mute itself, so the separate mute step is added only when
        // there are no tracks.
        if (data.tracks.isNotEmpty()) {
            steps.add { from, output -> TracksCommandBuilder(from, output, data.tracks, data.isMute) }
        } else if (data.isMute) {
            steps.add { from, output -> MuteCommandBuilder(from, output) }
        }
        // The watermark step is added last, after all the other tools steps.
        if (all.any { it is WatermarkProperty }) steps.add { from, output -> WatermarkCommandBuilder(from, output, true) }
    }

    /**
     * An end not after the start counts as unset, and the whole file's duration is used instead.
     */
    fun end(segment: Segment): Long =
        if (segment.endMs > segment.startMs) segment.endMs else Media.duration(segment.source.path, 0L)

    /** Chains the steps: each gets the previous output as its input, the last the result file. */
    private class Steps {
        // This is null until from() is called. Steps with no input then get "", which their makers
        // ignore.
        var input: String? = null
        private val makers = ArrayList<(String, String) -> CommandBuilder>()

        fun from(path: String) = apply { input = path }

        fun add(maker: (String, String) -> CommandBuilder) = apply { makers += maker }

        fun build(): List<CommandBuilder> {
            var from = input ?: ""
            return makers.mapIndexed { index, maker ->
                val output = Directory.nextFile(index < makers.size - 1)
                maker(from, output).also { from = output }
            }
        }
    }
}
