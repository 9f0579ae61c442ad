/*
 * A store page for a font pack. On view creation it shows the pack id in a short toast. It then
 * uses Glide to load a remote header picture into `header` and a bundled drawable into `fonts`.
 * `newInstance` builds the fragment with the id in its arguments.
 */
package editor.video.motion.fast.slow.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.annotations.Back
import editor.video.motion.fast.slow.core.annotations.Layout
import editor.video.motion.fast.slow.core.annotations.StatusBar
import editor.video.motion.fast.slow.core.annotations.Title

import kotlinx.android.synthetic.main.fragment_store_fonts.*

@Layout(layout = R.layout.fragment_store_fonts)
@StatusBar(color = R.color.primary_dark)
@Title(title = R.string.store_name)
@Back
class StoreFontsFragment : BasePackFragment {
    constructor()

    @SuppressLint("ValidFragment")
    constructor(data: Parcelable?) : super(data)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Toast.makeText(context, packId, Toast.LENGTH_SHORT).show()
        initViews()
    }

    // `context!!` throws if the fragment is detached, so this must run while attached, as it does
    // from `onViewCreated`.
    private fun initViews() {
        Glide.with(context!!)
                .load("https://civilhetes.net/sites/default/files/kepek/coffee-1324126_960_720_0.jpg")
                .into(header)
        Glide.with(context!!).load(R.drawable.img_fonts).into(fonts)
    }

    companion object {

        /**
         * Using the no-argument constructor plus arguments lets the id survive when the framework
         * re-creates the fragment.
         */
        fun newInstance(packId: String): Fragment {
            val fragment = StoreFontsFragment()

            val args = Bundle()
            // The id is stored under the key `"store_pack_id"`, so any code reading it back must
            // use this same key.
            args.putString("store_pack_id", packId)
            fragment.arguments = args

            return fragment
        }
    }
}
