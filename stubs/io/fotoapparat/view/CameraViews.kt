// Stands for Fotoapparat 2's preview and focus views (io.fotoapparat:fotoapparat 2.7.0, not served): with no
// camera device there is no preview, so both are plain frames.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plain frames, without Fotoapparat's live preview or focus handling.
 */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class FocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
