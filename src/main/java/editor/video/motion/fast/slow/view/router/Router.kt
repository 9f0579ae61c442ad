/*
 * Empty marker interface extended by MainRouter; it declares no members.
 */
package editor.video.motion.fast.slow.view.router

interface Router
