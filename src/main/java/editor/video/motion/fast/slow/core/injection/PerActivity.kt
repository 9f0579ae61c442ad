/*
 * Defines a Dagger scope annotation, kept at runtime, for per-activity instances.
 */
package editor.video.motion.fast.slow.core.injection

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
