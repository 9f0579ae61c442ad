/*
 * Store screen that shows a fixed preview image of the fonts. After the view is created, it loads
 * the bundled img_fonts drawable into the fonts ImageView through Glide.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title

@Layout(R.layout.fragment_store_preview_fonts)
@Title(R.string.store_name)
@StatusBar(R.color.primary_dark)
@Back
class StorePreviewFontsFragment : BaseEditFragment {

	constructor()

	@SuppressLint("ValidFragment")
	constructor(data: Parcelable?) : super(data)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The image is loaded only once the view exists, because this.view is null before
		// onViewCreated.
		Glide.with(context!!).load(R.drawable.img_fonts)
				.into(this.view!!.findViewById<ImageView>(R.id.fonts))
	}

}
