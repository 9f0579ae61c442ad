// Stands for mmin18's RealtimeBlurView (com.github.mmin18:realtimeblurview, not served on Maven Central): a View
// that draws a blurred copy of what lies behind it under an overlay colour. This one blurs nothing: it draws the
// library's default overlay colour only.
package com.github.mmin18.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

open class RealtimeBlurView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0xAAFFFFFF.toInt())
    }
}
