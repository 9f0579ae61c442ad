/*
 * Player view that applies filter effects to the EPlayerView with id surface and tints its
 * background from the first segment's frame. It keeps a committed filter, a current filter being
 * chosen, and an optional range under preview. setFilter changes the current filter, and
 * applyFilterRange previews it over a range. resetPreview falls back to the committed filter, and
 * commitFilter makes the current filter the committed one.
 */
package com.lordevio.ui.edit.player

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordevio.core.filter.EFilter
import com.lordevio.core.filter.EPlayerView
import com.lordevio.core.filter.FilterSource
import com.lordevio.ui.edit.player.property.PreviewFilter
import vivi.video.camera.R

class SurfacePlayerView(
        context: Context, attrs: AttributeSet?
) : EditPlayer(context, attrs, 0) {

    /**
     * Set only by commitFilter; resetPreview puts it back on the surface.
     */
    private var appliedFilter: EFilter? = null
    private var currentFilter: EFilter? = null
    /**
     * Non-null only while a ranged preview is shown, which is what isPreviewing reports.
     */
    var filterRange: FilterSource? = null
        private set

    override fun onResume2() {
        super.onResume2()
        findViewById<EPlayerView>(R.id.surface).onResume()
        // Resuming after playback has ended rewinds to the start.
        if (player.state == PlayerState.ENDED) {
            player.seekTo(0f)
        }
    }

    override fun bindSource(sourceComposite: SourceComposite) {
        super.bindSource(sourceComposite)
        val defaultColor = ContextCompat.getColor(context, R.color.edit_player_back)
        // A source with no segments keeps the default background.
        sourceComposite.segments.firstOrNull()?.let {
            Glide.with(context)
                    .asBitmap()
                    .load(it.source.uri)
                    .apply(RequestOptions()
                            .frame(it.startMs * 1000L)
                            .override(200, 200))
                    .into(DominantColorTarget(defaultColor) { color ->
                        animateBackground(defaultColor, color)
                    })
        }
    }

    fun resetPreview() {
        filterRange = null
        findViewById<EPlayerView>(R.id.surface).setEffect(appliedFilter)
    }

    fun isPreviewing() = filterRange != null

    fun commitFilter() {
        appliedFilter = currentFilter
    }

    fun applyFilterRange(filterRange: FilterSource) {
        this.filterRange = filterRange
        // Requires currentFilter to be a PreviewFilter; the cast throws for any other filter,
        // including null.
        findViewById<EPlayerView>(R.id.surface).setEffect((currentFilter as PreviewFilter).withRange(filterRange))
    }

    fun setFilter(filter: EFilter?) {
        // Equal filters are skipped so the surface effect is not set again for no change.
        if (this.currentFilter != filter) {
            this.currentFilter = filter
            findViewById<EPlayerView>(R.id.surface).setEffect(this.currentFilter)
        }
    }

    private fun animateBackground(defaultColor: Int, color: Int) {
        // Fades from the default color to the dominant color over 350 ms, handing each frame to
        // BackgroundUpdateListener.
        ValueAnimator.ofObject(ArgbEvaluator(), defaultColor, color).apply {
            duration = 350L
            addUpdateListener(BackgroundUpdateListener(this@SurfacePlayerView))
            start()
        }
    }
}
