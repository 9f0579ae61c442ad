/*
 * Runtime-retained annotation holding one Int, readable through reflection at run time.
 */
package editor.video.motion.fast.slow.core.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Layout(val layout: Int)
