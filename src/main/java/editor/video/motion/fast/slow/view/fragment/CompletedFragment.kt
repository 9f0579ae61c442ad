/*
 * Shows the finished video once processing is done. It plays the output file from the passed data
 * and records success counters and analytics once for each fresh creation. It also wires the save,
 * share and "make more" buttons, and adds flavor-dependent hashtag reminders and a pro banner. The
 * player's resume, pause and destroy calls mirror the fragment lifecycle. Every step reads `data`
 * supplied through the `Parcelable` constructor, and several steps assume it and its `tempTools`
 * are non-null.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.extensions.toHtml
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.core.utils.Share
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import kotlinx.android.synthetic.main.fragment_completed.view.*

@Layout(layout = R.layout.fragment_completed)
@StatusBar(color = R.color.silver)
class CompletedFragment : BaseEditFragment {

    constructor()

    // The data-carrying constructor is suppressed for the ValidFragment lint check, which normally
    // expects fragments to have only an empty constructor.
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.remoteConfig().trackSuccess()
        App.pushes().cleanStart()
        App.pushes().initPro(purchaseRepository.isPro())
        // The player is given the output URI from `tempTools`, and the double `!!` throws if
        // either `data` or `tempTools` is missing at this point.
        requireView().player.setUri(data!!.tempTools!!)
        // The tap is debounced, starts a new tracking session, then returns to the previous screen
        // through the activity's back handling.
        requireView().makeMore.setOnClickListener { debounceAction {
            Tracker.new()
            activity?.onBackPressed()
        } }

        // A null saved state means this is the first creation rather than a restore after a
        // configuration change, so the counters, the `unReword` call and the success event run
        // once per result, not on every rotation.
        if (savedInstanceState == null) {
            App.trackerPreferences().processIncrement()
            App.ratePreferences().onSuccess()
            App.purchases().unReword(InApps.WATERMARK)
            Tracker.processSuccess(data)
        }

        initShareButtons()
        setRemindHashtags()
        // `initBanner` checks the lordevio flavor again and also requires a non-pro user.
        if (Flavor.isLordevio()) initBanner()
    }

    override val title: String? get() =  ""

    override fun onResume() {
        super.onResume()
        requireView().player.onResume()
    }

    override fun onPause() {
        // The player is paused before `super.onPause()`, so it stops while the fragment is still
        // in its resumed-to-paused transition.
        requireView().player.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The player is torn down before `super.onDestroyView()`, while `requireView()` can still
        // return the view.
        requireView().player.onDestroyView()
        super.onDestroyView()
    }

    // The remind text and copy button are shown only for the two lordevio flavors, but the text and
    // click handler are set in every flavor; nothing runs when the fragment has no context.
    private fun setRemindHashtags() = context?.let {
        if (Flavor.isLordevio() || Flavor.isChinaLordevio()) {
            requireView().textRemind?.show()
            requireView().buttonCopy?.show()
        }

        // The displayed text is the `processing_remind` string followed by the tags for the chosen
        // effect, and the whole string is then parsed as HTML into a spannable.
        val remind = "${resources.getString(R.string.processing_remind)}${ResourcesUtils.getRemindTags(it, data!!.effect)}"
        requireView().textRemind?.setText(remind.toHtml(), TextView.BufferType.SPANNABLE)

        requireView().buttonCopy?.setOnClickListener {
            Toast.makeText(context, resources.getString(R.string.hashtags_copied), Toast.LENGTH_LONG).show()
            // The clipboard receives the tags from `getPureRemindTags`, not the HTML-formatted
            // remind string shown on screen.
            val tags = ResourcesUtils.getPureRemindTags(context!!, data!!.effect)
            val myClipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            myClipboard.setPrimaryClip(ClipData.newPlainText("tags", tags))
            Tracker.tagsTap()
        }
    }

    // The banner appears only for non-pro users of the lordevio flavor; tapping hides it before
    // opening the pro purchase screen with resume set.
    private fun initBanner() = if (!purchaseRepository.isPro() && Flavor.isLordevio()) {
        requireView().bannerPro?.setVisibility(View.VISIBLE)
        requireView().bannerPro?.setOnClickListener {
            requireView().bannerPro?.setVisibility(View.GONE)
            router!!.openInApp(InApps.PRO, resume = true)
            Tracker.tapBanner(this)
            App.remoteConfig().bannerTap()
        }
        Unit
    } else {
        requireView().bannerPro?.setVisibility(View.GONE)
    }

    private fun initShareButtons() {
        // Save only records the event and shows a hint toast, and nothing in this handler writes a
        // file.
        requireView().save.setOnClickListener { debounceAction {
            Tracker.save()
            Toast.makeText(context, R.string.action_hint_saved, Toast.LENGTH_SHORT).show()
        } }

        val result = data?.tempTools
        // Tags follow StopMotion whenever that is the current effect, and otherwise follow
        // `data.effect`. For example, if `currentEffect` is StopMotion and `effect` is another
        // type, StopMotion tags are used.
        val type = if (data?.currentEffect == ActionType.StopMotion) ActionType.StopMotion else data?.effect
        // The China flavor shows the Weibo, WeChat and QQ buttons and hides the Instagram,
        // Facebook, Messenger and YouTube buttons, while other flavors keep the layout's defaults.
        if (Flavor.isChinaLordevio()) {
            requireView().weibo.visibility = View.VISIBLE
            requireView().wechat.visibility = View.VISIBLE
            requireView().qq.visibility = View.VISIBLE

            requireView().instagram.visibility = View.GONE
            requireView().facebook.visibility = View.GONE
            requireView().messenger.visibility = View.GONE
            requireView().youtube.visibility = View.GONE
        }
        // Listeners are attached only when there is an output file. Otherwise an error toast
        // appears and every share button stays without a handler. Each handler tracks the share
        // first, then calls the matching `Share` extension on the activity, and does nothing if
        // the fragment is detached.
        if (result != null) {
            requireView().instagram.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.INSTAGRAM)
                activity?.let { with(Share) { it.shareInstagramVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().facebook.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.FACEBOOK)
                activity?.let { with(Share) { it.shareFacebookVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().messenger.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.MESSENGER)
                activity?.let { with(Share) { it.shareMessengerVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().youtube.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.YOUTUBE)
                activity?.let { with(Share) { it.shareYoutubeVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().weibo.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.WEIBO)
                activity?.let { with(Share) { it.shareWeiboVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().wechat.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.WECHAT)
                activity?.let { with(Share) { it.shareWeChatVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            requireView().qq.setOnClickListener { debounceAction {
                Tracker.share(data, Tracker.Social.QQ)
                activity?.let { with(Share) { it.shareQQVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
            // "More" uses the generic share intent and is tracked without a specific network.
            requireView().more.setOnClickListener { debounceAction {
                Tracker.share(data)
                activity?.let { with(Share) { it.shareCommonVideo(result, ResourcesUtils.getCompleteTags(it, type)) } }
            } }
        } else Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
    }
}
