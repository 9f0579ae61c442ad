/*
 * Keeps the device's Firebase Cloud Messaging topic subscriptions in step with app usage. Each
 * topic name is built from a theme, often with a dd-MM-yy date. It then gets a flavor prefix and a
 * language code before it is subscribed or unsubscribed. The last topic per theme is stored
 * through PushPreferences, so each init call compares today's name with the stored one, drops the
 * old subscription, adds the new one and records it. Effect trial topics stop for good once
 * PushPreferences marks that effect used.
 */
package editor.video.motion.fast.slow.core.firebase

import com.google.firebase.messaging.FirebaseMessaging

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.core.extensions.toUp
import editor.video.motion.fast.slow.core.firebase.PushPreferences.Companion.KEY_LAST_START
import editor.video.motion.fast.slow.core.firebase.PushPreferences.Companion.KEY_LAST_VISIT
import editor.video.motion.fast.slow.core.firebase.PushPreferences.Companion.KEY_PRO
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.router.EditingData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class PushManager @Inject constructor(
    private val pushPreferences: PushPreferences,
) {

    /**
     * The fixed English locale keeps the date part the same whatever the device language, so topic
     * names match across devices.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yy", Locale.ENGLISH)

    /**
     * Themes form the middle of every topic name; the flavor prefixes are put in front by
     * getLocaleFlavorTopic.
     */
    class Theme {
        companion object {
            const val VISIT = "VISIT"
            const val TRY = "TRY"
            const val START = "START"
            const val PRO = "PRO"
            const val TRY_3D = "TRY_3D"

            const val FLAVOR_PREFIX_SLOW = "SLOW_"
            const val FLAVOR_PREFIX_FAST = "FAST_"
            const val FLAVOR_PREFIX_REVERSE = "REVERSE_"
            const val FLAVOR_PREFIX_STOP = "STOP_"
        }
    }

    fun initTopics() {
        // setFirst is written before subscribing, so only the first call ever subscribes the tool
        // trial topics.
        if (pushPreferences.isFirst()) {
            pushPreferences.setFirst()
            topicToolsSubscribe()
        }
        // visit
        val currentVisit = pushPreferences.getTopic(KEY_LAST_VISIT)
        val topicVisit = getSimpleDateTopic(Theme.VISIT)

        // The name carries the day, so a second call on the same day finds it equal and does
        // nothing. On a new day the old dated topic is dropped before the new one is added; an
        // empty stored value means nothing to drop.
        if (currentVisit.isNotEmpty() && currentVisit != topicVisit) {
            topicOther(currentVisit, false)
        }

        if (currentVisit != topicVisit) {
            topicOther(topicVisit, true)
            pushPreferences.setTopic(KEY_LAST_VISIT, topicVisit)
        }
    }

    fun initStart() {
        val topicStart = getSimpleDateTopic(Theme.START)
        val currentStart = pushPreferences.getTopic(KEY_LAST_START)

        if (currentStart.isNotEmpty() && currentStart != topicStart) {
            topicOther(currentStart, false)
        }
        // Same daily rotation as the visit topic, kept under KEY_LAST_START so cleanStart can drop
        // it.
        if (currentStart != topicStart) {
            topicOther(topicStart, true)
            pushPreferences.setTopic(KEY_LAST_START, topicStart)
        }
    }

    /**
     * The matching entry is marked used; every other entry gets its dated trial topic rotated.
     */
    fun initEffect(effect: ActionType) {
        PushPreferences.EffectPrefs.values().forEach {
            if (effect == it.effect) {
                effectUsing(it)
            } else {
                effectNotUsing(it)
            }
        }
    }

    /**
     * A pro user with a stored pro topic is unsubscribed and the key is cleared; a pro user with
     * nothing stored is left alone. Otherwise today's pro topic replaces the stored one.
     */
    fun initPro(isPro: Boolean) {
        if (isPro && pushPreferences.getTopic(KEY_PRO).isNotEmpty()) {
            topicUnsubscribe(pushPreferences.getTopic(KEY_PRO))
            pushPreferences.setTopic(KEY_PRO, "")
            return
        }
        if (isPro) return
        val topicPro = getSimpleDateTopic(Theme.PRO)
        val currentPro = pushPreferences.getTopic(KEY_PRO)
        if (currentPro.isNotEmpty() && currentPro != topicPro) {
            topicUnsubscribe(currentPro)
        }
        // Runs even when the stored topic already equals today's, so repeated calls resend the
        // same subscribe.
        topicSubscribe(topicPro)
        pushPreferences.setTopic(KEY_PRO, topicPro)
    }

    /**
     * Once the used flag is set, both this method and effectNotUsing return early for that entry,
     * so its trial topic is dropped once and never re-added.
     */
    private fun effectUsing(pref: PushPreferences.EffectPrefs) {
        val isUsed = pushPreferences.isUsed(pref.keyUsed)
        val currentEffect = pushPreferences.getTopic(pref.keyTopic)
        if (isUsed) return
        pushPreferences.setUsed(pref.keyUsed)
        if (currentEffect.isNotEmpty()) {
            topicOther(currentEffect, false)
            pushPreferences.setTopic(pref.keyTopic, "")
        }
    }

    private fun effectNotUsing(pref: PushPreferences.EffectPrefs) {
        val isUsed = pushPreferences.isUsed(pref.keyUsed)
        val currentEffect = pushPreferences.getTopic(pref.keyTopic)
        if (isUsed) return
        val topicEffect = getEffectTopic(pref.effect)

        if (currentEffect.isNotEmpty() && currentEffect != topicEffect) {
            topicOther(currentEffect, false)
        }

        if (currentEffect != topicEffect) {
            topicOther(topicEffect, true)
            pushPreferences.setTopic(pref.keyTopic, topicEffect)
        }
    }

    /**
     * Clearing the key lets the next initStart subscribe again, even on the same day.
     */
    fun cleanStart() {
        val currentStart = pushPreferences.getTopic(KEY_LAST_START)
        currentStart.let {
            if (it.isNotEmpty()) {
                topicOther(it, false)
                pushPreferences.setTopic(KEY_LAST_START, "")
            }
        }
    }


    private fun getSimpleDateTopic(theme: String): String {
        val date = Date()
        val datePart = dateFormat.format(date)
        return "${theme}_${datePart}"
    }

    private fun getEffectTopic(effect: ActionType): String {
        val date = Date()
        val datePart = dateFormat.format(date)
        return "${Theme.TRY}_${effect.name.toUp()}_${datePart}"
    }

    private fun topicOther(name: String, isAdd: Boolean) {
        if (isAdd) topicSubscribe(name) else topicUnsubscribe(name)
    }


    /**
     * These topics carry no date, so they are never rotated.
     */
    private fun topicToolsSubscribe() {
        topicSubscribe(Theme.TRY_3D)
        topicSubscribe(getTopicTryName(Filter.BLUR.name))
        topicSubscribe(getTopicTryName(Frame.GLITCH.name))
        topicSubscribe(getTopicTryName(Frame.CLOCK.name))
        topicSubscribe(getTopicTryName(Frame.RAINBOW.name))
    }

    /**
     * A StopMotion currentEffect takes precedence over data.effect.
     */
    fun resolveFilters(data: EditingData, filter: Filter, frame: Frame) {
        App.pushes().topicToolsUnsubscribe(filter, frame)
        if (data.currentEffect == ActionType.StopMotion) {
            App.pushes().initEffect(ActionType.StopMotion)
        } else App.pushes().initEffect(data.effect)
    }


    /**
     * Builds the same TRY_ names as getTopicTryName, so a tool topic subscribed at first launch is
     * dropped once that filter or frame is applied.
     */
    private fun topicToolsUnsubscribe(filter: Filter, frame: Frame) {
        if (filter === Filter.BLUR || filter == Filter.ANAGLYPH)
            topicUnsubscribe("${Theme.TRY}_${filter.name.toUp()}")
        if (frame === Frame.GLITCH || frame === Frame.RAINBOW || frame === Frame.CLOCK)
            topicUnsubscribe("${Theme.TRY}_${frame.name.toUp()}")
    }


    private fun getTopicTryName(name: String): String {
        return "${Theme.TRY}_${name.toUp()}"
    }

    private fun topicSubscribe(theme: String) {
        val topic = getLocaleFlavorTopic(theme)
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    private fun topicUnsubscribe(theme: String) {
        val topic = getLocaleFlavorTopic(theme)
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
    }

    /**
     * Example: on the slow flavor, with a language whose toUp form is DE, theme VISIT_<date>
     * becomes SLOW_VISIT_<date>_DE. A language not in Locales maps to ALL, and no matching flavor
     * leaves the prefix empty.
     */
    private fun getLocaleFlavorTopic(theme: String): String {
        val locale = Locale.getDefault()
        val languageTag = locale.language.toUp()
        val localeCode = if (languageTag in Locales.names()) languageTag else Locales.ALL.name
        val flavor = when {
            Flavor.isSlow() -> Theme.FLAVOR_PREFIX_SLOW
            Flavor.isFast() -> Theme.FLAVOR_PREFIX_FAST
            Flavor.isReverse() -> Theme.FLAVOR_PREFIX_REVERSE
            Flavor.isStop() -> Theme.FLAVOR_PREFIX_STOP
            else -> ""
        }
        return "${flavor}${theme}_${localeCode}"
    }

    /**
     * Language codes that get their own topics; ALL is the fallback for every other language.
     */
    enum class Locales {
        EN, DE, ES, FR, HI, IN, IT, JA, KO, PL, PT, RU, TH, TR, VI, ZH, AR, ALL;

        companion object {
            fun names(): List<String> {
                return values().map { it.name }
            }
        }
    }

}
