/*
 * Shows a store pack preview: a header image, a looping video player and a browsable row of the
 * pack's items. The pack, its type and an optional item key come from the fragment arguments, and
 * the pack is looked up in the store repository once the view exists. The first item goes to the
 * player, and then the indicator, the horizontal list and a swipe zone all change the shown item
 * through one indicator adapter. The player view follows the fragment's resume, pause and
 * view-destroy callbacks.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.player.StorePlayerView
import editor.video.motion.fast.slow.view.widget.store.OnSwipeTouchListener
import editor.video.motion.fast.slow.view.widget.store.PreviewAdapter
import editor.video.motion.fast.slow.view.widget.store.indicator.IndicatorAdapter
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

import me.relex.circleindicator.IndicatorView

@Title(title = R.string.store_name)
@StatusBar(color = R.color.primary_dark)
@Layout(layout = R.layout.fragment_store_preview)
@Back
class StorePreviewFragment : LandingBasePackFragment {

    /**
     * Set in onViewCreated, so any access before the view is created throws.
     */
    lateinit var pack: PackModel

    /**
     * When the system recreates a fragment it uses the no-argument constructor, so data passed
     * here is not restored then.
     */
    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    constructor() : super()

    companion object {
        // The type is stored by its ordinal, so reordering PackType's constants changes what a
        // saved bundle means. itemKey may be null, and then no item is moved to the front.
        fun newInstance(packId: String, type: PackType, itemKey: String? = null): Fragment {
            val fragment = StorePreviewFragment()

            val args = Bundle()
            args.putString("store_pack_id", packId)
            args.putInt("store_type", type.ordinal)
            args.putString("key_item_key", itemKey);
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews and initCollections, which both read pack.
        pack = App.storeRepository().getPack(getPackId())
        initViews()
        initCollections()
    }

    private fun initViews() {
        val look = pack.look

        // Resolves the pack's thumb name, with the given prefix, to a resource id that Glide loads
        // into the header.
        val res = ResourcesUtils.id(context!!, look.thumb, "store_pack_")
        Glide.with(context!!)
            .load(res)
            .into(requireView().findViewById<ImageView>(R.id.header))

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            activity?.onBackPressed()
        }

        // Loop playback starts before any item is set, which happens later in initItems.
        requireView().findViewById<StorePlayerView>(R.id.playerView).playInRepeat()
    }

    private fun initCollections() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The layout manager is set before initItems attaches the adapter.
        recyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        initItems()
    }

    private fun initItems() {
        val indicatorAdapter = IndicatorAdapter<Item>()
        val itemKey = getItemKey()

        // The item matching the requested key comes first
        val items: List<Item> =
            App.storeRepository().getItems(pack, getPackType()).sortedByDescending { it.key() == itemKey }

        // With only one item there is nothing to browse, so the list and indicator are hidden.
        // They stay visible for an empty list.
        if (items.size == 1) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).gone()
            requireView().findViewById<View>(R.id.indicator).gone()
        }

        indicatorAdapter.items = items
        // Guards the empty case, where the player gets no item and the name stays unset.
        if (items.isNotEmpty()) {
            setItem(items[0])
        }
        requireView().findViewById<IndicatorView>(R.id.indicator).setAdapter(indicatorAdapter)
        // The indicator is refreshed after each selection so its dots match the new item.
        indicatorAdapter.onSelectedListener = {
            setItem(it)
            requireView().findViewById<IndicatorView>(R.id.indicator).observer.onChanged()
        }
        requireView().findViewById<IndicatorView>(R.id.indicator).observer.onChanged()

        // The swipe zone handles navigation and tap-to-pause. A left swipe calls onBack and a
        // right swipe calls onNext.
        requireView().findViewById<View>(R.id.swipeZone).setOnTouchListener(object : OnSwipeTouchListener(context!!) {
            override fun onSwipeLeft() {
                indicatorAdapter.onBack()
            }

            override fun onSwipeRight() {
                indicatorAdapter.onNext()
            }

            override fun onSingleTap() {
                requireView().findViewById<StorePlayerView>(R.id.playerView).togglePlayStatus()
            }
        })

        val adapter = PreviewAdapter(context!!, items)
        // Tapping a list entry moves the indicator to that position, so all selection goes through
        // the indicator adapter.
        adapter.setCallbackItem(indicatorAdapter::setPosition)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Updates the title and the player together, so the shown name always matches the playing
     * item.
     */
    private fun setItem(item: Item) {
        requireView().findViewById<TextView>(R.id.itemName).text = item.title()
        requireView().findViewById<StorePlayerView>(R.id.playerView).setItem(item)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<StorePlayerView>(R.id.playerView).onResume()
    }

    override fun onPause() {
        // Pauses the player before the base pause runs.
        requireView().findViewById<StorePlayerView>(R.id.playerView).onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Called before super so that requireView still returns the view, since it throws once the
        // view is gone.
        requireView().findViewById<StorePlayerView>(R.id.playerView).onDestroyView()
        super.onDestroyView()
    }
}
