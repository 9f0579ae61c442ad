/*
 * Shows a story header: a title plus background and center images for the story at the StoryCursor
 * position. A StoriesView indicator is set to four stories of 5000 ms each. When the indicator
 * reports a finished story, the cursor advances; when it reports a restart, the cursor steps back.
 * Touch input pauses the indicator on press. On release, it releases the hold, and a short tap on
 * the left half steps back while one on the right half resumes.
 */
package com.lordevio.ui.subscription.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.subscription.stories.StoriesView;
import com.lordevio.ui.subscription.stories.Story;
import com.lordevio.ui.subscription.stories.StoryCursor;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

import com.lordevio.ui.base.FileScanner;

public final class SubscriptionHeader extends ConstraintLayout implements StoriesView.StoriesListener, View.OnTouchListener {
    /**
     * Fixed count passed to the indicator as its number of stories.
     */
    private final int storyCount;
    /**
     * Time of the last ACTION_DOWN, used to tell short taps from holds.
     */
    private long touchDownTime;
    private StoryCursor storyCursor;
    private HashMap viewCache;
    
    
    public SubscriptionHeader(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.storyCount = 4;
        View.inflate(context, R.layout.subscription_story, this);
        this.setOnTouchListener(this);
        this.storyCursor = new StoryCursor();
        // The first story is drawn before the indicator starts, so the header is filled from the
        // outset.
        this.showStory(this.storyCursor.current());
        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).setStoryCount(this.storyCount);
        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).setStoryDuration(5000L);
        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).setListener((StoriesView.StoriesListener)this);
        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).startFirst();
    }
    
    /**
     * Each story supplies three resources: a title string, a background image and a center image.
     */
    private final void showStory(final Story story) {
        final TextView textView = (TextView)this.findCachedViewById(vivi.video.camera.R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "title");
        textView.setText((CharSequence)this.getContext().getString(story.titleRes()));
        final AppCompatImageView appCompatImageView = (AppCompatImageView)this.findCachedViewById(R.id.backgroundImage);
        Intrinsics.checkExpressionValueIsNotNull(appCompatImageView, "backgroundImage");
        FileScanner.loadImage(appCompatImageView, story.backgroundRes());
        final AppCompatImageView appCompatImageView2 = (AppCompatImageView)this.findCachedViewById(R.id.centerImage);
        Intrinsics.checkExpressionValueIsNotNull(appCompatImageView2, "centerImage");
        FileScanner.loadImage(appCompatImageView2, story.centerRes());
    }
    
    public View findCachedViewById(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        if ((view = (View)this.viewCache.get(n)) == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }
    
    @Override
    public void onFinished() {
        // The cursor moves forward only when the indicator reports the current story finished.
        this.showStory(this.storyCursor.next());
    }
    
    @Override
    public void onRestart() {
        this.showStory(this.storyCursor.previous());
    }
    
    @Override
    protected void onDetachedFromWindow() {
        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).resetAll();
        super.onDetachedFromWindow();
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // A null event is not consumed.
        if (motionEvent == null) {
            final boolean handled = false;
            return handled;
        }
        // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is
        // ACTION_CANCEL.
        switch (motionEvent.getAction()) {
            case 1:
            case 3: {
                ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).releaseHold();
                // A short tap switches stories: left half goes back, right half goes on
                if (System.currentTimeMillis() - this.touchDownTime < 300L) {
                    final float x = motionEvent.getX();
                    final Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    // The touch x is in view coordinates but compared with half the screen width;
                    // for example, with width 1080, x = 400 is below 540 and calls showPrevious.
                    if (x < com.lordevio.ui.base.Helpers.screenWidth(context) / 2) {
                        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).showPrevious();
                    }
                    else {
                        ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).resumeCurrent();
                    }
                    break;
                }
                break;
            }
            case 0: {
                // Stamping the time here lets the matching release measure how long the press
                // lasted.
                this.touchDownTime = System.currentTimeMillis();
                ((StoriesView)this.findCachedViewById(R.id.storiesIndicator)).pauseCurrent();
                break;
            }
        }
        // Consuming every non-null event keeps the up and cancel events coming after a down.
        return true;
    }
}
