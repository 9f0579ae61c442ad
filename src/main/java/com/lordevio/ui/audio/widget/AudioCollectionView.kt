/*
 * Shows one audio collection as a tinted card with a localized title and a list of its tracks. The
 * host sets the track listener and click handler, then calls bind. Bind runs only when the new
 * collection differs from the stored one. It tints the card, resolves a string resource derived
 * from title_key and builds a fresh TrackAdapter. A list longer than four tracks starts truncated
 * behind an expand button.
 */
package com.lordevio.ui.audio.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordevio.ui.audio.library.entries.AudioCollection
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.base.adapter.track.Mode

import com.lordevio.ui.base.hide

import vivi.video.camera.R

class AudioCollectionView(context: Context, attributeSet: AttributeSet?) :
  ConstraintLayout(context, attributeSet, 0) {

  /**
   * Last bound collection; bind compares against it with data-class equality, so rebinding an
   * equal collection changes nothing.
   */
  private var collection: AudioCollection? = null

  /**
   * Both are read only inside bind, so each must be set before the bind call it should affect.
   */
  private var trackListener: PlayerBinding? = null
  private var trackClickHandler: ((AudioTrack) -> Unit)? = null

  init {
    inflate(context, R.layout.audio_collection_view, this)
  }

  fun getCollection() = collection

  fun setTrackListener(listener: PlayerBinding?) {
    trackListener = listener
  }

  fun setTrackClickHandler(handler: ((AudioTrack) -> Unit)?) {
    trackClickHandler = handler
  }

  fun bind(collection: AudioCollection?) {
    if (this.collection != collection) {
      this.collection = collection
      with(findViewById<ConstraintLayout>(R.id.card)) {
        // parseColor throws on a string it cannot parse; with no color the tint is cleared.
        backgroundTintList = this@AudioCollectionView.collection?.color?.let { ColorStateList.valueOf(Color.parseColor(it)) }
      }

      with(findViewById<TextView>(R.id.title)) {
        val context = context
        text = with(findViewById<TextView>(R.id.title)) {
          val collectionTitle = this@AudioCollectionView.collection?.title_key ?: ""
          val resources = context.resources
          // Converts the title key into a snake_case string resource name
          var wasUpper = false
          // Builds the resource name: & becomes and, and letters are lowercased. An underscore
          // goes before an uppercase letter that follows a non-uppercase one. A leading digit gets
          // an underscore prefix, and letters outside 'A'..'z' are dropped. Other characters
          // become spaces, and runs of spaces or underscores collapse to one underscore. For
          // example, "Rock & Roll" becomes "rock and _roll" and then "rock_and_roll".
          val key = collectionTitle
            .trim()
            .replace("['\u2018]", "")
            .replace("&", "and")
            .fold("") { t: String, c: Char ->
              if (t.isNotEmpty()) {
                if (c.isLetter()) {
                  if (c in 'A'..'z') {
                    var next = t
                    if (c.isUpperCase()) {
                      if (!wasUpper) next += "_"
                      wasUpper = true
                    } else {
                      wasUpper = false
                    }
                    next + c.toLowerCase()
                  } else t
                } else if (c.isDigit()) {
                  t.plus(c)
                } else t.plus(" ")
              } else {
                wasUpper = c.isUpperCase()
                (if (c.isDigit()) t + "_" else t) + c.toLowerCase()
              }
            }
            .trim()
            .replace(Regex("\\s+"), "_")
            .replace(Regex("_+"), "_")
          // getIdentifier returns 0 when no string resource has that name, so the raw title_key is
          // shown instead.
          val identifier = resources.getIdentifier(key, "string", context.packageName)
          if (identifier != 0) context.getString(identifier) else collectionTitle
        }
      }

      with(findViewById<RecyclerView>(R.id.tracks)) {
        layoutManager = LinearLayoutManager(context)
        // Without a track listener no adapter is built, and the list keeps its previous adapter.
        trackListener?.let {
          val adapter = TrackAdapter(it)
          adapter.setCallbacks(TrackViewCallbacks.DEFAULT)
          // Six tracks, for example, show four until expand is tapped; the tap submits all six and
          // hides the button.
          if ((collection?.tracks?.size ?: 0) > 4) {
            this@AudioCollectionView.findViewById<AppCompatTextView>(R.id.expand).visibility = View.VISIBLE
            this@AudioCollectionView.findViewById<AppCompatTextView>(R.id.expand).text =
              context.getString(R.string.suggested_music_pack_expand_button_title)
            this@AudioCollectionView.findViewById<AppCompatTextView>(R.id.expand).setOnClickListener {
              adapter.submitList(collection?.tracks)
              this@AudioCollectionView.findViewById<AppCompatTextView>(R.id.expand).hide()
            }
            adapter.submitList(collection?.tracks?.take(4))
          } else {
            this@AudioCollectionView.findViewById<AppCompatTextView>(R.id.expand).hide()
            adapter.submitList(collection?.tracks)
          }
          adapter.setMode(Mode.Search)
          adapter.setClickHandler(trackClickHandler)
          findViewById<RecyclerView>(R.id.tracks).adapter = adapter
        }
      }
    }
  }
}
