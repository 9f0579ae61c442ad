/*
 * Builds and launches Android intents that open social profiles or this app's store page, or share
 * a video to a chosen app or to the system chooser. The public FragmentActivity extensions each
 * build an intent with one of the private builders. The share and store helpers pass it to
 * startShareActivity, which shows an app_not_found toast when the intent is null or no activity
 * can handle it. Installed apps are detected by asking PackageManager for package info through
 * hasApp. The object holds only constants and keeps no mutable state.
 */
package editor.video.motion.fast.slow.core.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import editor.video.motion.fast.slow.R

import java.util.Locale

object Share {

    private const val PACHAGE_WEIBO_APP_CHINESE = "com.sina.weibo"
    private const val PACKAGE_FACEBOOK_APP = "com.facebook.katana"
    private const val PACKAGE_MESSENGER_APP = "com.facebook.orca"
    private const val PACKAGE_YOUTUBE_APP = "com.google.android.youtube"
    private const val PACKAGE_WECHAT_APP = "com.tencent.mm"
    private const val PACKAGE_QQ_APP = "com.tencent.mobileqq"
    private const val PACKAGE_INSTAGRAM_APP = "com.instagram.android"
    private const val PACKAGE_VK_APP = "com.vkontakte.android"
    /**
     * FileProvider authority passed to getUriForFile; it must match the authority of a provider
     * declared in the manifest, otherwise getUriForFile throws.
     */
    private const val AUTHORITY = "vivi.video.camera"

    private const val VIDEO_TYPE = "video/*"

    private fun hasVk(context: Context) = hasApp(context, PACKAGE_VK_APP)

    /**
     * True when the default locale's language is Russian or the VK app is installed; an
     * English-locale device without VK gives false.
     */
    fun canShowVK(context: Context): Boolean {
        return isRussian() || hasVk(context)
    }

    private fun isRussian(): Boolean = Locale.getDefault().language == "ru"


    @Suppress("WRONG_CONSTANT")
    private fun intentInstagram(context: Context, profile: String): Intent {
        var url = "https://www.instagram.com/$profile"
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            if (!hasApp(context, PACKAGE_INSTAGRAM_APP)) {
                intent.data = Uri.parse(url)
            } else {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length - 1)
                }
                // Open the profile directly in the Instagram app
                val split = url.substring(url.lastIndexOf("/") + 1)
                intent.data = Uri.parse("http://instagram.com/_u/$split")
                intent.setPackage(PACKAGE_INSTAGRAM_APP)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            intent.data = Uri.parse(url)
        }
        return intent
    }

    @Suppress("WRONG_CONSTANT")
    private fun intentVk(activity: Activity, id: String): Intent {
        val url = "https://vk.com/$id"
        val uri = Uri.parse(url)
        val it = Intent(Intent.ACTION_VIEW, uri)
        // Lists the activities able to resolve the web URL; the list is consulted only when hasVk
        // reports VK as not installed.
        val list = activity.packageManager.queryIntentActivities(it, 0)
        if (!hasVk(activity)) {
            if (list.isEmpty()) {
                return it
            }
            // Pins the intent to the first resolver whose package is the VK package; if none
            // matches, the intent stays unpinned and any handler, such as a browser, may open it.
            for (info in list) {
                if (info.activityInfo != null) {
                    if (PACKAGE_VK_APP == info.activityInfo.packageName) {
                        it.setPackage(info.activityInfo.packageName)
                        break
                    }
                }
            }
        } else {
            it.setPackage(PACKAGE_VK_APP)
        }
        return it
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so a missing app maps to
     * false.
     */
    private fun hasApp(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun shareVideo(
        context: Context,
        uri: Uri,
        text: String? = null,
        packageName: String? = null
    ): android.content.Intent? {
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = VIDEO_TYPE
            putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject))
            // On the China Lordevio flavor the FileProvider wrapping is skipped even on N and
            // later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                && !Flavor.isChinaLordevio()
            ) {
                // FileProvider turns the file path into a content URI, and the read grant lets the
                // receiving app open it; File(uri.path) expects the uri to point at a file inside
                // the provider's configured paths.
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(
                    android.content.Intent.EXTRA_STREAM,
                    androidx.core.content.FileProvider.getUriForFile(context, AUTHORITY, java.io.File(uri.path))
                )
            } else {
                putExtra(android.content.Intent.EXTRA_STREAM, uri)
            }
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }

        // Three outcomes: no package gives a chooser titled share_share with the read grant; a
        // named package that is not installed gives null, which startShareActivity reports with a
        // toast; an installed package gets the send intent pinned to it.
        if (packageName == null || !hasApp(context, packageName)) {
            return if (packageName == null) {
                android.content.Intent.createChooser(
                    intent,
                    context.getString(R.string.share_share)
                ).also { it.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            } else {
                null
            }
        }

        intent.setPackage(packageName)
        return intent
    }

    /**
     * openInstagram and openVk call startActivity directly rather than through startShareActivity,
     * so an ActivityNotFoundException from them reaches the caller.
     */
    fun FragmentActivity.openInstagram(profile: String) = startActivity(intentInstagram(this, profile))

    fun FragmentActivity.openVk(id: String) = startActivity(intentVk(this, id))

    /**
     * Opens the store listing for this app's own package through the market scheme; with no store
     * installed, the ActivityNotFoundException is caught in startShareActivity.
     */
    fun FragmentActivity.openStore() =
        startShareActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))

    fun FragmentActivity.shareInstagramVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_INSTAGRAM_APP))
    }

    fun FragmentActivity.shareFacebookVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_FACEBOOK_APP))
    }

    fun FragmentActivity.shareMessengerVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_MESSENGER_APP))
    }

    fun FragmentActivity.shareYoutubeVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_YOUTUBE_APP))
    }

    fun FragmentActivity.shareWeiboVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACHAGE_WEIBO_APP_CHINESE))
    }

    fun FragmentActivity.shareWeChatVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_WECHAT_APP))
    }

    fun FragmentActivity.shareQQVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text, PACKAGE_QQ_APP))
    }

    /**
     * Passes no package, so shareVideo returns a chooser instead of targeting one app.
     */
    fun FragmentActivity.shareCommonVideo(uri: Uri, text: String?) {
        startShareActivity(this, shareVideo(this, uri, text))
    }

    /**
     * A null intent and an ActivityNotFoundException both end in the same short app_not_found
     * toast, shown on the application context.
     */
    private fun startShareActivity(activity: FragmentActivity, intent: Intent?) {
        when {
            intent == null -> {
                Toast.makeText(
                    activity.applicationContext,
                    R.string.app_not_found,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> try {
                activity.startActivity(intent)
            } catch (nfe: ActivityNotFoundException) {
                Toast.makeText(
                    activity.applicationContext,
                    R.string.app_not_found,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
