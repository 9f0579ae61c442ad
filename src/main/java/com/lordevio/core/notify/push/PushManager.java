/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions in step with app usage, Pro
 * status and the current day. Each public init method builds a topic name, compares it with the
 * last name stored in NotifyPreferences, unsubscribes the old one when it differs and subscribes
 * and stores the new one. Every name passes through getLocaleFlavorTopic before reaching Firebase,
 * which adds a mode prefix from EffectMode.state and a language suffix. An unsubscribe therefore
 * rebuilds the full name from the mode and language current at that call.
 */
package com.lordevio.core.notify.push;

import androidx.annotation.Keep;

import com.lordevio.core.items.Filter;
import com.lordevio.core.items.Frame;
import com.lordevio.ui.base.data.preferences.NotifyPreferences;
import com.lordevio.ui.edit.player.property.FilterProperty;
import com.lordevio.ui.edit.player.property.FrameProperty;
import com.lordevio.ui.router.Action;
import com.google.firebase.messaging.FirebaseMessaging;

import com.lordevio.ui.base.EffectMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public final class PushManager {

    /**
     * Preference keys: KEY_FIRST holds a boolean, and the others hold the last stored topic name
     * before its mode and language are added, with an empty string meaning none is stored.
     */
    private static final String KEY_FIRST = "topic_push_first";
    private static final String KEY_PRO = "topic_pro";
    private static final String KEY_START = "topic_last_start";
    private static final String KEY_VISIT = "topic_last_visit";

    private static final String PREFIX_START = "START";
    private static final String PREFIX_PRO = "PRO";
    private static final String PREFIX_VISIT = "VISIT";

    private final NotifyPreferences pushPreferences;
    /**
     * Uses the pattern day-month-two-digit-year, so topic names change once per calendar day, for
     * example "VISIT_" followed by "dd-MM-yy".
     */
    private final SimpleDateFormat dateFormat;

    public PushManager(NotifyPreferences pushPreferences) {
        this.pushPreferences = pushPreferences;
        // Locale.ENGLISH keeps the date digits and separators the same whatever locale the device
        // uses.
        this.dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH);
    }

    /**
     * After this clears KEY_START, the next initStart sees an empty stored name and subscribes to
     * today's START topic again.
     */
    public final void cleanStart() {
        String lastStart = pushPreferences.getString(KEY_START);
        if (lastStart.length() > 0) {
            topicOther(lastStart, false);
            pushPreferences.putString(KEY_START, "");
        }
    }

    /**
     * Only the EffectPrefs entry whose effect equals the given action is marked used; every other
     * entry keeps rotating its dated TRY topic until its own effect is used.
     */
    public final void initEffect(Action effect) {
        for (NotifyPreferences.EffectPrefs prefs : NotifyPreferences.EffectPrefs.values()) {
            if (effect == prefs.getEffect()) effectUsing(prefs);
            else effectNotUsing(prefs);
        }
    }

    public final void initPro(boolean pro) {
        String lastPro = pushPreferences.getString(KEY_PRO);
        // When pro is true but no PRO topic is stored, nothing is subscribed or stored.
        if (pro && lastPro.length() > 0) {
            topicUnsubscribe(lastPro);
            pushPreferences.putString(KEY_PRO, "");
        } else if (!pro) {
            // Subscribes again even when the stored name already equals today's topic, so a
            // non-Pro user is resubscribed on every call.
            String topic = getSimpleDateTopic(PREFIX_PRO);
            if (lastPro.length() > 0 && !lastPro.equals(topic)) {
                topicUnsubscribe(lastPro);
            }
            topicSubscribe(topic);
            pushPreferences.putString(KEY_PRO, topic);
        }
    }

    /**
     * The topic rotates at most once a day: when the stored name already equals today's topic,
     * neither branch runs.
     */
    public final void initStart() {
        String topic = getSimpleDateTopic(PREFIX_START);
        String lastStart = pushPreferences.getString(KEY_START);
        if (lastStart.length() > 0 && !lastStart.equals(topic)) {
            topicOther(lastStart, false);
        }
        if (!lastStart.equals(topic)) {
            topicOther(topic, true);
            pushPreferences.putString(KEY_START, topic);
        }
    }

    public final void initTopics() {
        // Defaults to true, so a fresh install subscribes once to the undated tool topics; the
        // flag is cleared before subscribing, so it is not retried.
        boolean first = pushPreferences.getBoolean(KEY_FIRST, true);
        if (first) {
            pushPreferences.putBoolean(KEY_FIRST, false);
            topicToolsSubscribe();
        }
        String lastVisit = pushPreferences.getString(KEY_VISIT);
        String topic = getSimpleDateTopic(PREFIX_VISIT);
        if (lastVisit.length() > 0 && !lastVisit.equals(topic)) {
            topicOther(lastVisit, false);
        }
        if (!lastVisit.equals(topic)) {
            topicOther(topic, true);
            pushPreferences.putString(KEY_VISIT, topic);
        }
    }

    /**
     * Unsubscribes the TRY topics of the filters and frames passed in, then updates the effect
     * topics; both branches pass the same action to initEffect.
     */
    public final void resolveFilters(Action action, List<FilterProperty> filters, List<FrameProperty> frames) {
        for (FilterProperty property : filters) topicToolsUnsubscribe(property.getKey());
        for (FrameProperty property : frames) topicToolsUnsubscribe(property.getKey());
        if (action == Action.StopMotion) initEffect(Action.StopMotion);
        else initEffect(action);
    }

    /**
     * Acts only while the effect has never been used, replacing yesterday's TRY_<ACTION>_<date>
     * topic with today's.
     */
    private void effectNotUsing(NotifyPreferences.EffectPrefs prefs) {
        boolean effectUsed = pushPreferences.getBoolean(prefs.getKeyUsed(), false);
        String lastTopic = pushPreferences.getString(prefs.getKeyTopic());
        if (!effectUsed) {
            String topic = getEffectTopic(prefs.getEffect());
            if (lastTopic.length() > 0 && !lastTopic.equals(topic)) {
                topicOther(lastTopic, false);
            }
            if (!lastTopic.equals(topic)) {
                topicOther(topic, true);
                pushPreferences.putString(prefs.getKeyTopic(), topic);
            }
        }
    }

    /**
     * Runs its body only the first time: it sets the used flag and drops any stored TRY topic, and
     * after that effectNotUsing also skips this effect.
     */
    private void effectUsing(NotifyPreferences.EffectPrefs prefs) {
        boolean effectUsed = pushPreferences.getBoolean(prefs.getKeyUsed(), false);
        String lastTopic = pushPreferences.getString(prefs.getKeyTopic());
        if (!effectUsed) {
            pushPreferences.putBoolean(prefs.getKeyUsed(), true);
            if (lastTopic.length() > 0) {
                topicOther(lastTopic, false);
                pushPreferences.putString(prefs.getKeyTopic(), "");
            }
        }
    }

    private String getEffectTopic(Action action) {
        String date = dateFormat.format(new Date());
        // For example, an action named StopMotion gives "TRY_STOPMOTION_" followed by the
        // formatted date.
        return "TRY_" + action.name().toUpperCase(Locale.ENGLISH) + "_" + date;
    }

    private String getLocaleFlavorTopic(String topicFlavor) {
        // The device language is uppercased and kept only if it names a Locales constant: "de"
        // becomes "DE", and a language with no constant becomes "ALL".
        String locale = Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
        Locales[] locales = Locales.values();
        List<String> names = new ArrayList<>(locales.length);
        for (Locales value : locales) {
            names.add(value.name());
        }
        String localeName = !names.contains(locale) ? Locales.ALL.name() : locale;

        String modePrefix;
        // The first matching mode wins in this order; with slow mode on and English, "TRY_BLUR"
        // becomes "SLOW_TRY_BLUR_EN".
        if (EffectMode.state.isSlow()) modePrefix = "SLOW_";
        else if (EffectMode.state.isFast()) modePrefix = "FAST_";
        else if (EffectMode.state.isMusic()) modePrefix = "MUSIC_";
        else if (EffectMode.state.isReverse()) modePrefix = "REVERSE_";
        else if (EffectMode.state.isStop()) modePrefix = "STOP_";
        else modePrefix = "";
        return modePrefix + topicFlavor + "_" + localeName;
    }

    private String getSimpleDateTopic(String topicFlavor) {
        return topicFlavor + "_" + dateFormat.format(new Date());
    }

    private String getTopicTryName(String name) {
        return "TRY_" + name.toUpperCase(Locale.ENGLISH);
    }

    private void topicOther(String topicName, boolean subscribe) {
        if (subscribe) topicSubscribe(topicName);
        else topicUnsubscribe(topicName);
    }

    private void topicSubscribe(String topicName) {
        String topic = getLocaleFlavorTopic(topicName);
        // The returned task is neither awaited nor checked, so a failed subscription is not
        // reported here.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private void topicToolsSubscribe() {
        // Anaglyph has no TRY name of its own and uses "TRY_3D", the same name
        // topicToolsUnsubscribe sends for it.
        topicSubscribe("TRY_3D");
        topicSubscribe(getTopicTryName(Filter.Blur.name()));
        topicSubscribe(getTopicTryName(Frame.Glitch.name()));
        topicSubscribe(getTopicTryName(Frame.Clock.name()));
        topicSubscribe(getTopicTryName(Frame.Rainbow.name()));
    }

    private void topicToolsUnsubscribe(Filter filter) {
        // Only Blur and Anaglyph have tool topics; any other filter is ignored.
        if (filter == Filter.Blur || filter == Filter.Anaglyph) {
            topicUnsubscribe(filter == Filter.Anaglyph ? "TRY_3D" : "TRY_" + filter.name().toUpperCase(Locale.ENGLISH));
        }
    }

    private void topicToolsUnsubscribe(Frame frame) {
        // Uses the same names getTopicTryName produced at subscribe time, so these three frames
        // unsubscribe cleanly.
        if (frame == Frame.Glitch
                || frame == Frame.Rainbow
                || frame == Frame.Clock
        ) topicUnsubscribe("TRY_" + frame.name().toUpperCase(Locale.ENGLISH));
    }

    private void topicUnsubscribe(String topicName) {
        String topic = getLocaleFlavorTopic(topicName);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    @Keep
    public enum Locales {
        /**
         * Names are compared against the uppercased device language, and ALL is the fallback
         * suffix.
         */
        EN, DE, ES, FR, HI, IN, IT, JA, KO, PL, PT, RU, TH, TR, VI, ZH, AR, ALL;

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }
        }
    }
}
