/*
 * Runtime-retained marker annotation with no members, readable through reflection.
 */
package editor.video.motion.fast.slow.core.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Back
