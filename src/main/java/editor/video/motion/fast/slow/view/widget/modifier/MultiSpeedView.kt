/*
 * Hosts the speed-editing controls inflated from widget_multi_speed and wires them to a
 * ModifierManager built from the attached player view. attachPlayerView must run first: it fills
 * the lateinit player fields, creates the manager and gives the slow, fast and erase buttons touch
 * listeners carrying the keys "SLOW", "FAST" and "NONE", while the undo button calls
 * manager.pop(). When a progress interval arrives, interval passes the value to the manager, then
 * refreshes the round progress indicator and the properties strip from the manager's current
 * properties.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.utils.ProgressIntervalHandler
import editor.video.motion.fast.slow.view.widget.player.SurfacePlayerView

class MultiSpeedView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), ProgressIntervalHandler.IntervalListener {
    init {
        inflate(context, R.layout.widget_multi_speed, this)
    }

    lateinit var playerView: SurfacePlayerView
    lateinit var player: ImplPlayer
    lateinit var manager: ModifierManager

    fun attachPlayerView(playerView: SurfacePlayerView) {
        this.playerView = playerView
        this.player = playerView.player
        // The cast throws ClassCastException unless the player view also implements
        // ModifierManager.ApplyView.
        this.manager = ModifierManager(context, player, playerView as ModifierManager.ApplyView)
        findViewById<AppCompatImageView>(R.id.slow).run {
            setOnTouchListener(ModifierTouchListener(this@MultiSpeedView.context, manager, "SLOW"))
        }

        findViewById<AppCompatImageView>(R.id.fast).run {
            setOnTouchListener(ModifierTouchListener(this@MultiSpeedView.context, manager, "FAST"))
        }

        findViewById<ImageView>(R.id.erase).run {
            setOnTouchListener(ModifierTouchListener(this@MultiSpeedView.context, manager, "NONE"))
        }

        findViewById<ImageView>(R.id.undo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                manager.pop()
            }
        })
    }

    /**
     * Only the slow and fast buttons get their images loaded here, each center-cropped and then
     * given rounded corners of the speed_button_radius size.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val radius = context.resources.getDimensionPixelOffset(R.dimen.speed_button_radius)
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(), RoundedCorners(radius)
            )
        )


        Glide.with(this)
            .load(R.drawable.modifier_btn_slow)
            .apply(options)
            .into(findViewById<AppCompatImageView>(R.id.slow))

        Glide.with(this)
            .load(R.drawable.modifier_btn_fast)
            .apply(options)
            .into(findViewById<AppCompatImageView>(R.id.fast))
    }

    /**
     * Calling this before attachPlayerView throws UninitializedPropertyAccessException, because
     * manager is lateinit. properties() is read only after the manager has received the new value.
     */
    override fun interval(value: Float) {
        manager.interval(value)
        findViewById<RoundProgressView>(R.id.progress).run {
            progress = value
        }

        findViewById<PropertiesView>(R.id.properties).run {
            properties = manager.properties()
        }
    }
}
