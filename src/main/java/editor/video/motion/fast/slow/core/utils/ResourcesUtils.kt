/*
 * Looks up resources by name at runtime through getIdentifier, which returns 0 for a missing name.
 * Each lookup handles that 0: findString returns the raw name, and the tag helpers fall back to
 * R.string.tags_common.
 */
package editor.video.motion.fast.slow.core.utils

import android.content.Context
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType

/**
 * Resources found by name: store art and titles named in the store JSON, and the hashtags offered
 * for each effect (string tags_<effect>, else tags_common).
 */
object ResourcesUtils {

    /**
     * The prefix is joined in front of the name, so id(ctx, "gold", "ic_") looks up drawable
     * ic_gold. The result is 0 when no such drawable exists.
     */
    fun id(context: Context, name: String, prefix: String): Int =
        context.resources.getIdentifier(prefix + name, "drawable", context.packageName)

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    fun findString(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id) else name
    }

    fun getPureRemindTags(context: Context, type: ActionType): String = tags(context, type)

    /**
     * Wraps the tags in <b> tags with a leading space, so the result is meant to be rendered as
     * HTML and appended after other text.
     */
    fun getRemindTags(context: Context, type: ActionType): String = " <b>${tags(context, type)}</b>"

    fun getCompleteTags(context: Context, type: ActionType?): String = tags(context, type)

    private fun tags(context: Context, type: ActionType?): String {
        // The effect name is lowercased, so a type named SLOW looks up tags_slow. A null type
        // makes the string tags_null, which falls back to tags_common unless a resource with that
        // name exists.
        val id = context.resources.getIdentifier("tags_" + type?.name?.lowercase(), "string", context.packageName)
        return context.getString(if (id != 0) id else R.string.tags_common)
    }
}
