/*
 * Hosts the collage editing controls in a lazily shown bottom sheet, showing either the layout
 * chooser alone or a horizontal option list with one chooser under it. Picking an option in the
 * list swaps the visible chooser, and each chooser or slider forwards its value straight to
 * listener. Back and done close the sheet and fire onOptionClosed, while a swipe or outside tap
 * fires onResetListener instead. Callers pick a mode with showLayoutPanel or bindOptionPanel, and
 * each of these also rebinds done.
 */
package com.lordevio.ui.collage.widget

import com.lordevio.ui.base.analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordevio.ui.collage.CollageCallbacks
import com.lordevio.ui.collage.adapter.CollageOptionAdapter
import com.lordevio.ui.collage.enums.CollageOption
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView
import com.lordevio.ui.base.gone
import com.lordevio.ui.base.visible
import java.util.Locale
import kotlinx.android.synthetic.main.collage_bottom_panel.view.*
import vivi.video.camera.R

class CollageBottomPanel(context: Context, attrs: AttributeSet?) :
    LazyBottomSheetView(context, attrs, 0) {

  /**
   * The adapter's click callback drives panel switching, so tapping an option hides the current
   * chooser and shows the new one.
   */
  private val optionAdapter = CollageOptionAdapter(context) { showOptionPanel(it) }
  var listener: CollageCallbacks? = null
  /** Told when the sheet is swiped or tapped away. */
  var onResetListener: (() -> Unit)? = null
  /** Told when back or done closes the sheet. */
  var onOptionClosed: (() -> Unit)? = null

  init {
    inflate(context, R.layout.collage_bottom_panel, this)
    optionList.layoutManager =
      LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
    optionList.adapter = optionAdapter
    colorPicker.setOnColorChangedListener { listener?.onValueChanged(it) }
    imageChooser.setSelectionListener { listener?.onValueChanged(it) }
    gradientChooser.setOnSelectedListener { listener?.onValueChanged(it) }
    layoutChooser.setLayoutListener { listener?.onValueChanged(it) }
    // Slider values are wrapped so the listener can tell radius from spacing.
    radiusSlider.setValueListener { listener?.onValueChanged(CollageRadius(it)) }
    distanceSlider.setValueListener { listener?.onValueChanged(CollageSpacing(it)) }
    back.setOnClickListener { close() }
    // This done binding is replaced whenever showLayoutPanel or bindOptionPanel runs.
    done.setOnClickListener { close() }
    setDismissListener { onResetListener?.invoke() }
  }

  fun findCachedView(id: Int): View? = findViewById(id)

  fun isPanelVisible(): Boolean = isOpened

  /** Leaves the panel without telling anyone (edit mode takes the screen). */
  fun clearSelection() = hide()

  private fun close() {
    hide()
    onOptionClosed?.invoke()
  }

  /**
   * Layout mode hides the option list too, leaving only the layout chooser, and done is rebound to
   * a plain close so the analytics action set by bindOptionPanel does not carry over.
   */
  fun showLayoutPanel() {
    layoutChooser.visible()
    colorPicker.gone()
    imageChooser.gone()
    gradientChooser.gone()
    radiusSlider.gone()
    distanceSlider.gone()
    optionList.gone()

    inflateLayout()

    done.setOnClickListener { close() }
  }

  fun bindOptionPanel() {
    val selectedOption = optionAdapter.selectedOption()

    showOptionPanel(selectedOption)

    inflateLayout()

    // The logged type is the option selected when this method ran, lowercased with underscores
    // turned into spaces, so ROUNDED_EDGES is logged as rounded edges.
    done.setOnClickListener {
      Analytics.logEvent(
        "type",
        selectedOption.name.lowercase(Locale.ENGLISH)
          .replace('_', ' ', true),
        "collage_background_apply"
      )
      close()
    }
  }

  /**
   * All choosers are hidden first so only one shows afterwards; color, image and gradient push
   * their current value at once so the collage matches the chosen tab, while the two sliders send
   * nothing until moved.
   */
  private fun showOptionPanel(option: CollageOption) {
    layoutChooser.gone()
    colorPicker.gone()
    imageChooser.gone()
    gradientChooser.gone()
    radiusSlider.gone()
    distanceSlider.gone()

    when (option) {
      CollageOption.COLOR -> {
        optionList.visible()
        colorPicker.visible()
        listener?.onValueChanged(colorPicker.getColorAtProgress())
      }
      CollageOption.IMAGE -> {
        optionList.visible()
        imageChooser.visible()
        listener?.onValueChanged(imageChooser.getSelectedType())
      }
      CollageOption.GRADIENT -> {
        optionList.visible()
        gradientChooser.visible()
        listener?.onValueChanged(gradientChooser.getSelectedType())
      }
      CollageOption.ROUNDED_EDGES -> {
        optionList.visible()
        radiusSlider.visible()
      }
      CollageOption.DISTANCE -> {
        optionList.visible()
        distanceSlider.visible()
      }
    }
  }
}
