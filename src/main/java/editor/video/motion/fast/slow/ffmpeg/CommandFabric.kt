/*
 * Builds chains of ffmpeg commands from an EditingData. createCommand picks a recipe for the
 * effect, which lists Command.Type steps in order, and the recursive createCommandStack turns each
 * step into a builder. Steps are linked through files: each builder reads the output of the step
 * before it and the first reads the source path. Only the last step writes to
 * Directory.resultFile(); earlier steps write temp files. Every builder lands in one StackCommand
 * that keeps the caller's id, and reverse chooses between a single pass and a segment, batch and
 * concat chain by source length.
 */
package editor.video.motion.fast.slow.ffmpeg

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.ConcatSegmentBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.CutCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.FrameCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.MusicCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.MuteCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.ReverseBatchCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.ReverseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.SegmentCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.SpeedCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.StopMotionCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.TextCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.WatermarkCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.WrapperFilterCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.multi.MultiFrameCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.multi.MultiSpeedCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.StackCommand
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.router.EditingData

object CommandFabric {
    /**
     * Passed to SegmentCommandBuilder as the segment duration for the long reverse chain.
     */
    private const val DURATION_SEGMENT_VIDEO = 4
    /**
     * Reverse threshold: sources of 5000 ms or longer take the segmented path.
     */
    private const val DURATION_SHORT_VIDEO = 5 * 1000 // 5s in ms

    /**
     * Slow and Fast share one recipe, as do Tools and MultiTools; any other effect throws
     * IllegalArgumentException.
     */
    fun createCommand(id: Long, data: EditingData): StackCommand {
        return when (data.effect) {
            ActionType.Cut -> createCut(id, data)
            ActionType.Slow, ActionType.Fast -> createSpeed(id, data)
            ActionType.Reverse -> createReverse(id, data)
            ActionType.Tools, ActionType.MultiTools -> createFilter(id, data)
            ActionType.StopMotion -> createStopMotion(id, data)
            ActionType.MultiSpeed -> createMultiSpeed(id, data)
            else -> throw IllegalArgumentException("${data.effect} is not implemented yet")
        }
    }

    /**
     * Seeds the recursion with an empty stack and the source path as the first input. With
     * hasIndex the builders are numbered from 0; otherwise they get no index.
     */
    private fun createCommandStack(
        id: Long,
        data: EditingData,
        types: ArrayList<Command.Type>,
        hasIndex: Boolean = false
    ): StackCommand {
        val stack = StackCommand(id, ArrayList())
        val index = if (hasIndex) 0 else null
        return createCommandStack(data, data.source?.path, types, stack, index)
    }

    /**
     * Consumes types from the front, one step per call, and returns a new StackCommand each time
     * instead of changing the one passed in. types is the caller's own list and is emptied by
     * this.
     */
    private fun createCommandStack(
        data: EditingData, input: String?,
        types: ArrayList<Command.Type>, stack: StackCommand,
        indexProgress: Int?
    ): StackCommand {
        // Base case. An empty list on the first call yields a stack with no builders, for example
        // MultiSpeed with no speeds and no watermark.
        if (types.isEmpty()) return stack

        // Checked before the removal, so size 1 means this is the last step. Example: for [Speed,
        // Watermark], Speed writes a temp file and Watermark reads it and writes the result file.
        val newOutput =
            if (types.size == 1) Directory.resultFile() else Directory.tempFile()

        val builders = stack.builders
        // Types without a branch give null: no builder is added, but newOutput still becomes the
        // next step's input.
        val builder: CommandBuilder? = when (types.removeAt(0)) {
            Command.Type.Speed -> SpeedCommandBuilder(
                input!!,
                newOutput,
                data.speed.toDouble(),
                data.effectStart,
                data.effectEnd,
                data.quality,
                data.hasSound()
            )
            Command.Type.MultiSpeed -> MultiSpeedCommandBuilder(
                input!!,
                newOutput,
                data.properties!!.speeds,
                data.quality,
                data.hasSound()
            )
            Command.Type.Watermark -> WatermarkCommandBuilder(
                input!!, newOutput, data.hasSound()
            )
            Command.Type.Reverse -> ReverseCommandBuilder(
                input!!, newOutput, data.hasSound()
            )
            Command.Type.Music -> MusicCommandBuilder(
                input!!,
                newOutput,
                data.musicApplyStart,
                data.musicApplyEnd,
                data.musicStart,
                data.audio!!
            )
            // Takes no output file, yet newOutput is still handed on as the next step's input.
            Command.Type.Segment -> SegmentCommandBuilder(input!!, DURATION_SEGMENT_VIDEO)
            Command.Type.Filter -> WrapperFilterCommandBuilder(input!!, newOutput, data.filter.filter)
            Command.Type.MultiFilter -> WrapperFilterCommandBuilder(input!!, newOutput, data.properties!!.filters)
            // The batch before it leaves no file, so the sound and length are the source's.
            Command.Type.ConcatSegment -> ConcatSegmentBuilder(
                data.source!!.path!!,
                newOutput,
                data.hasSound(),
                Directory.Reverse.dir()
            )
            // Takes neither an input nor an output path, only the sound flag.
            Command.Type.Batch -> ReverseBatchCommandBuilder(data.hasSound())
            Command.Type.Frame -> {
                // The ratio format comes from the original source, not from the intermediate input
                // file.
                val format = Media.ratioFormat(App.appComponent.context(), data.source!!)
                FrameCommandBuilder(input!!, newOutput, data.frame, format, data.mute)
            }
            Command.Type.MultiFrame -> {
                val format = Media.ratioFormat(App.appComponent.context(), data.source!!)
                MultiFrameCommandBuilder(input!!, newOutput, data.properties!!.frames, format, data.mute)
            }
            Command.Type.StopMotion -> StopMotionCommandBuilder(newOutput)
            Command.Type.Mute -> MuteCommandBuilder(input!!, newOutput)
            Command.Type.Text -> {
                // Without a text URI path the builder gets an empty string.
                val text = data.textUri?.path ?: ""
                TextCommandBuilder(input!!, newOutput, text, data.hasSound())
            }
            else -> null
        }
        // Indexes rise by one per step, null steps included. In the long reverse chain Segment
        // gets 0, Batch 1, ConcatSegment 2 and Watermark 3.
        if (indexProgress != null && builder != null) {
            builder.hasIndex = true
            builder.index = indexProgress
        }

        val next = if (builder != null) StackCommand(stack.id, builders + builder) else stack
        return createCommandStack(
            data, newOutput, types, next, indexProgress?.plus(1)
        )
    }

    /**
     * A single builder outside the chained recursion, so its output goes to a temp file rather
     * than the result file.
     */
    private fun createCut(id: Long, data: EditingData): StackCommand {
        val path = data.source!!.path!!
        val output = Directory.tempFile()

        val builder = CutCommandBuilder(path, output, data.cutStart, data.cutEnd)

        return StackCommand(id, listOf(builder))
    }

    private fun createFilter(id: Long, data: EditingData): StackCommand {
        val hasLut = data.properties?.hasFilters() == true
        val hasFrames = data.properties?.hasFrames() == true
        // Speed counts only when it differs from 1 and the effect range is not empty.
        val hasSpeed = data.speed != 1f && data.effectStart != data.effectEnd
        val hasFrame = data.frame != Frame.NONE
        val hasFilter = data.filter != Filter.NONE
        var editData = data

        // Step order is fixed: Speed, Filter, MultiFilter, MultiFrame, Frame, Text, Music, then
        // possibly Mute.
        val types = ArrayList<Command.Type>()
        if (hasSpeed) {
            types.add(Command.Type.Speed)
        }
        if (hasFilter) {
            types.add(Command.Type.Filter)
        }
        if (hasLut) {
            types.add(Command.Type.MultiFilter)
        }
        if (hasFrames) {
            types.add(Command.Type.MultiFrame)
        }
        if (hasFrame) {
            types.add(Command.Type.Frame)
        }
        if (data.hasText()) {
            types.add(Command.Type.Text)
        }
        if (data.hasMusic()) {
            // The copy with mute = false goes to every builder in this chain, including the frame
            // builders that take the mute flag. It also keeps the Mute step below from being
            // added.
            editData = data.copy(mute = false)
            types.add(Command.Type.Music)
        }
        // Mute is added only when no step runs, or the only steps are filters. The other builders
        // take the sound or mute flag themselves.
        if (types.all { it == Command.Type.Filter || it == Command.Type.MultiFilter } && editData.mute) {
            types.add(Command.Type.Mute)
        }
        return createCommandStack(id, editData, types)
    }

    /**
     * Speed always runs. A watermark, when present, is applied to the sped-up file and writes the
     * result.
     */
    private fun createSpeed(id: Long, data: EditingData): StackCommand {
        val types = ArrayList<Command.Type>()
        types.add(Command.Type.Speed)
        if (data.hasWatermark()) {
            types.add(Command.Type.Watermark)
        }
        return createCommandStack(id, data, types)
    }

    /**
     * properties must be non-null here, or the !! throws.
     */
    private fun createMultiSpeed(id: Long, data: EditingData): StackCommand {
        val hasSpeed = data.properties!!.hasSpeed()

        val types = ArrayList<Command.Type>()
        if (hasSpeed) {
            types.add(Command.Type.MultiSpeed)
        }
        if (data.hasWatermark()) {
            types.add(Command.Type.Watermark)
        }
        return createCommandStack(id, data, types)
    }

    private fun createStopMotion(id: Long, data: EditingData): StackCommand {
        val types = ArrayList<Command.Type>()
        types.add(Command.Type.StopMotion)
        if (data.hasWatermark()) {
            types.add(Command.Type.Watermark)
        }
        return createCommandStack(id, data, types)
    }

    /**
     * One reverse pass plus an optional watermark, used for clips under the threshold.
     */
    private fun shortReverse(id: Long, data: EditingData): StackCommand {
        val types = ArrayList<Command.Type>()
        types.add(Command.Type.Reverse)
        if (data.hasWatermark()) {
            types.add(Command.Type.Watermark)
        }
        return createCommandStack(id, data, types)
    }

    /**
     * Splits the source into segments, reverses them as a batch and concatenates them, numbering
     * each step.
     */
    private fun longReverse(id: Long, data: EditingData): StackCommand {
        val types = ArrayList<Command.Type>()
        types.add(Command.Type.Segment)
        types.add(Command.Type.Batch)
        types.add(Command.Type.ConcatSegment)
        if (data.hasWatermark()) {
            types.add(Command.Type.Watermark)
        }
        return createCommandStack(id, data, types, true)
    }

    private fun createReverse(id: Long, data: EditingData): StackCommand {
        // The second argument is 4999 ms, one below the threshold, so a returned value equal to it
        // leads to the short path.
        val duration = Media.duration(data.source!!, DURATION_SHORT_VIDEO - 1L)
        Dev.e("createReverse: ${data.source!!.path} $duration")
        // Example: 4999 ms goes to shortReverse and 5000 ms goes to longReverse.
        return if (duration < DURATION_SHORT_VIDEO) {
            Dev.e("short: $duration")
            shortReverse(id, data)
        } else {
            Dev.e("short: $duration")
            longReverse(id, data)
        }
    }
}
