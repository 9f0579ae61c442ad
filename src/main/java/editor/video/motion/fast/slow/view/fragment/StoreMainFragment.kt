/*
 * Shows the store's main screen as a grid of pack groups whose first row is a header spanning the
 * full width. onViewCreated sets up the grid layout and spacing first, then fills the adapter from
 * the store repository's full list.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title
import editor.video.motion.fast.slow.view.widget.store.GridHeaderSpacingItemDecoration
import editor.video.motion.fast.slow.view.widget.store.MainStoreAdapter
import kotlinx.android.synthetic.main.fragment_store.*

@Back
@Title(R.string.store_name)
@Layout(R.layout.fragment_store)
@StatusBar(R.color.primary_dark)
class StoreMainFragment : BaseEditFragment {
	
	// No-argument constructor, used when the framework recreates the fragment.
	constructor()
	
	// This constructor passes data to BaseEditFragment, and the lint check for non-default
	// fragment constructors is suppressed for it.
	@SuppressLint("ValidFragment")
	constructor(data : Parcelable?) : super(data)
	
	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		initStore()
	}
	
	private fun initViews() {
		val gridSpan = activity!!.resources.getInteger(R.integer.store_grid_count)
		val layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, gridSpan)
		// The header spans the whole row
		layoutManager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position : Int): Int {
				// With gridSpan 3, position 0 takes all three columns, and every later cell takes
				// one column, so three fit per row.
				return if (position == 0) gridSpan else 1
			}
		}
		recyclerView.layoutManager = layoutManager
		// The decoration gets the span count and the normal dimension in pixels for its spacing.
		recyclerView.addItemDecoration(GridHeaderSpacingItemDecoration(gridSpan, resources.getDimensionPixelOffset(R.dimen.normal)))

	}
	
	private fun initStore() {
		val groups = App.storeRepository().all
		val adapter = MainStoreAdapter(context!!, groups)
		// A group item opens its collection with no start position and back disabled; the !!
		// throws if storeRouter is null.
		adapter.setCallbackItem { item -> storeRouter!!.openCollection(item, position = null, disableBack = true) }
		recyclerView.adapter = adapter
	}
}
