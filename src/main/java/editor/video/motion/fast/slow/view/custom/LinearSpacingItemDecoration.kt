/*
 * Reuses GridSpacingItemDecoration for a single-column list by fixing its first argument at 1.
 */
package editor.video.motion.fast.slow.view.custom

class LinearSpacingItemDecoration(spacing: Int, includeEdge: Boolean = true) : GridSpacingItemDecoration(
    1,
    spacing,
    includeEdge
)
