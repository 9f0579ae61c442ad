/*
 * Runtime-retained annotation holding one Int title value, readable through reflection.
 */
package editor.video.motion.fast.slow.core.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Title(val title: Int)
