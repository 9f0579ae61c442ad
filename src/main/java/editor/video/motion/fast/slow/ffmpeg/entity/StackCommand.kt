/*
 * Runs a list of command builders one after another and builds each Command only when it is
 * reached. next() builds the builder at index commands.size, and a Batch-type builder is first
 * replaced in place by the builders it expands into. Callers report start, progress, success and
 * error per Command, matched by id. isSuccess needs every builder built and every command marked
 * Success.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.ReverseBatchCommandBuilder

class StackCommand(
    val id: Long,
    var builders: List<CommandBuilder>,
) {
    val size: Int get() = builders.size
    /**
     * The first command is built right away, so the first next() call returns the second builder's
     * command. Callers must take commands[0] themselves.
     */
    var commands: List<Command> = if (this.builders.isNotEmpty()) listOf(this.builders[0].build()) else listOf()

    fun isSuccess(): Boolean = commands.size == builders.size && commands.firstOrNull { it.status != Status.Success } == null
    fun onStart(command: Command) { find(command)?.status = Status.Processing }
    fun next(): Command? {
        return if (commands.size < builders.size) {

            val next = builders[commands.size]
            val index = commands.size
            if (next.getType() == Command.Type.Batch) {
                val batch = (next as ReverseBatchCommandBuilder).buildBatch()
                // When the batch expands to nothing, the batch builder runs as an ordinary
                // command.
                if (batch.isEmpty()) {
                    val cm = next.build()
                    commands += cm
                    cm
                } else {
                    // Replace the batch builder with the builders it expands into
                    builders = builders.subList(0, index) + batch + if (index + 1 < builders.size) builders.subList(index + 1, builders.size) else listOf()
                    // For example, [A, B, C] where B expands to [B1, B2] becomes [A, B1, B2, C],
                    // and B1's command lands at B's index.
                    commands += batch[0].build()
                    commands.lastOrNull()
                }
            } else {
                val cm = next.build()
                commands += cm
                cm
            }

        } else null
    }

    fun onSuccess(command: Command) { find(command)?.status = Status.Success }
    fun onError(command: Command) { find(command)?.status = Status.Error }
    fun onProgress(command: Command, progress: Int) { find(command)?.progress = progress }
    fun progress(command: Command): Array<Int>? {
        // With no commands this returns [0, 0]; if the command is not found it returns null.
        if (commands.isEmpty()) return arrayOf(0, 0)

        find(command)?.let {
            if (it.hasIndex) {
                // Each sub-step gets an equal share of the percentage. With maxSubIndex 3,
                // subIndex 1 and progress 50: (1/4 + 0.5 × 1/4) × 100 = 37.5, reported as 37.
                val st = if (it.maxSubIndex > 0) {
                    (it.subIndex.toFloat() / (it.maxSubIndex.toFloat() + 1) + (it.progress.toFloat() / 100f) * (1f / (it.maxSubIndex.toFloat() + 1))) * 100f
                } else it.progress.toFloat()
                return arrayOf(it.index + 1, st.toInt())
            } else {
                return arrayOf(commands.indexOf(it) + 1, it.progress)
            }
        } ?: return null
    }

    fun count() = builders.count()

    private fun find(command: Command) = commands.firstOrNull { it.id == command.id }
}
