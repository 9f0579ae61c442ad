/*
 * Each subclass fixes a target string and the Share extension it calls. The base click logs a
 * share event with that target and the action's name, then runs the subclass's share with the host
 * activity and the result URI.
 */
package com.lordevio.ui.result

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.lordevio.ui.base.analytics.Analytics
import com.lordevio.ui.router.Action
import editor.video.motion.fast.slow.core.utils.Share

/**
 * Shares the result file with one app (a share intent with the file), or with any through the
 * chooser; an app that is not installed is told in a toast.
 */
abstract class ShareClickListener(
    private val fragment: Fragment,
    private val uri: Uri,
    private val action: Action,
    private val target: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A fragment no longer attached to an activity shares nothing and logs nothing.
        val activity = fragment.activity ?: return
        Analytics.logEvent("share", target, action.name)
        // Share.run makes Share the receiver, so the abstract member extension can be called on
        // it.
        Share.run { share(activity, uri) }
    }

    /**
     * Every subclass passes null as the second argument of its share call.
     */
    abstract fun Share.share(activity: androidx.fragment.app.FragmentActivity, uri: Uri)
}

class InstagramClickListener(fragment: Fragment, uri: Uri, action: Action) : ShareClickListener(fragment, uri, action, "instagram") {
    override fun Share.share(activity: androidx.fragment.app.FragmentActivity, uri: Uri) = activity.shareInstagramVideo(uri, null)
}

class FacebookClickListener(fragment: Fragment, uri: Uri, action: Action) : ShareClickListener(fragment, uri, action, "facebook") {
    override fun Share.share(activity: androidx.fragment.app.FragmentActivity, uri: Uri) = activity.shareFacebookVideo(uri, null)
}

class YoutubeClickListener(fragment: Fragment, uri: Uri, action: Action) : ShareClickListener(fragment, uri, action, "youtube") {
    override fun Share.share(activity: androidx.fragment.app.FragmentActivity, uri: Uri) = activity.shareYoutubeVideo(uri, null)
}

class MoreClickListener(fragment: Fragment, uri: Uri, action: Action) : ShareClickListener(fragment, uri, action, "more") {
    override fun Share.share(activity: androidx.fragment.app.FragmentActivity, uri: Uri) = activity.shareCommonVideo(uri, null)
}
