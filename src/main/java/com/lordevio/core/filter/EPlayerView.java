/*
 * An OpenGL surface that shows ExoPlayer video through EPlayerRenderer and sizes itself to the
 * video's aspect ratio. The player reports each video size to onVideoSizeChanged, which stores the
 * ratio and requests layout, and onMeasure then derives one side from the other. Filters are read
 * and set on the renderer, and pausing the view releases the renderer.
 */
package com.lordevio.core.filter;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.lordevio.core.filter.config.EglConfigChooser;
import com.lordevio.core.filter.context.EglContextFactory;
import com.lordevio.core.filter.adjust.ColorAdjustFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

public class EPlayerView extends GLSurfaceView implements VideoListener {

    private ResizeMode resizeMode = ResizeMode.RESIZE_FIT_WIDTH;
    /**
     * Width over height of the displayed picture; it starts at 1, so the view stays square until
     * the first video size arrives.
     */
    private float aspectRatio = 1;
    private final EPlayerRenderer renderer;
    private SimpleExoPlayer player;

    public EPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // GLSurfaceView accepts the context factory and the config chooser only before
        // setRenderer, so these two calls must stay ahead of it.
        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(new EglConfigChooser());
        renderer = new EPlayerRenderer(this);
        setRenderer(renderer);
    }

    public EPlayerView setPlayer(SimpleExoPlayer player) {
        // Any previous player is released before the new one is attached. The argument must not be
        // null, because the view then listens to it.
        if (this.player!=null){
            this.player.release();
            this.player=null;
        }
        this.player = player;
        player.addVideoListener(this);
        renderer.setPlayer(player);
        return this;
    }


    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }


    public Filter2 getEffect() {
        return renderer.getFilter();
    }


    public void setEffect(Filter2 effects) {
        renderer.setFilter(effects);
    }

    public ColorAdjustFilter getFilterOutput(){
        return renderer.getColorAdjustFilter();
    }

    @Override
    public void onRenderedFirstFrame() {

    }


    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Multiplies by the pixel aspect ratio so that non-square pixels are accounted for; for
        // example, 1920 by 1080 with a pixel ratio of 1 gives about 1.778.
        aspectRatio = width * 1.0f / height * pixelWidthHeightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // the first mode derives the height from the width, the second the width from the height
        switch (resizeMode.ordinal()) {
            case 0:
                // With a measured width of 1080 and a ratio of 1.778, the height becomes (int)
                // 607.5 = 607; any other ordinal keeps the size from super.onMeasure.
                height = (int) (width / aspectRatio);
                break;
            case 1:
                width = (int) (height * aspectRatio);
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the renderer is released here; the player stays attached until setPlayer replaces
        // it.
        renderer.release();
    }
}
