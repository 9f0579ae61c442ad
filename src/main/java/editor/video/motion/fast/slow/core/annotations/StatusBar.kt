/*
 * Runtime-retained annotation holding one Int color value, readable through reflection.
 */
package editor.video.motion.fast.slow.core.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class StatusBar(val color: Int)
