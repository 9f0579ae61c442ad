/*
 * Shows a camera preview area that starts on the first preview layout and, when given a bitmap,
 * animates to the second layout and displays that bitmap in it. The constructor inflates the first
 * layout into itself, builds both layouts as scenes rooted at this view, and configures the shared
 * transition that showBitmap later plays when it switches scenes.
 */
package com.lordevio.ui.stopmo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CameraSceneView extends FrameLayout {
    private Scene scene1;
    private Scene scene2;

    /**
     * Configured once in the constructor and played by showBitmap; it is public, so outside code
     * can alter it between switches.
     */
    public TransitionSet transition;
    private final TransitionSet transitionSet = new TransitionSet();

    public CameraSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        Intrinsics.checkParameterIsNotNull(context, "context");
        // The first layout is inflated directly so the view shows its content before any scene
        // change; the scenes below only describe layouts to enter later.
        inflate(getContext(), R.layout.preview_scene1, this);
        Scene sceneOne = Scene.getSceneForLayout(this, R.layout.preview_scene1, getContext());
        Intrinsics.checkExpressionValueIsNotNull(sceneOne, "Scene.getSceneForLayout(\u2026.preview_scene1, context)");
        this.scene1 = sceneOne;
        Scene sceneTwo = Scene.getSceneForLayout(this, R.layout.preview_scene2, getContext());
        Intrinsics.checkExpressionValueIsNotNull(sceneTwo, "Scene.getSceneForLayout(\u2026.preview_scene2, context)");
        this.scene2 = sceneTwo;
        this.transition = new TransitionSet();
        TransitionSet transition1 = this.transition;
        // The repeated null checks guard a late-initialized field; each follows the assignment
        // just above, so none can fire here.
        if (transition1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition1.addTransition(new Fade());
        TransitionSet transition2 = this.transition;
        if (transition2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition2.addTransition(new ChangeBounds());
        TransitionSet transition3 = this.transition;
        if (transition3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so the fade and the bounds change run at
        // the same time rather than in sequence.
        transition3.setOrdering(0);
        TransitionSet transition4 = this.transition;
        if (transition4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition4.setDuration(150L);
        TransitionSet transition5 = this.transition;
        if (transition5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition5.setInterpolator(new AccelerateInterpolator());
        TransitionSet transition6 = this.transition;
        if (transition6 != null) {
            transition6.addListener(new SceneTransitionListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
    }

    /**
     * Static accessor taking the view as argument; throws the uninitialized-property exception if
     * scene1 was never set.
     */
    public static final Scene getScene1(CameraSceneView cameraSceneView) {
        Scene scene = cameraSceneView.scene1;
        if (scene != null) {
            return scene;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scene1");
        throw null;
    }

    public final TransitionSet getTransitionSet() {
        return this.transitionSet;
    }

    public final void showBitmap(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Scene scene = this.scene2;
        if (scene == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scene2");
            throw null;
        }
        TransitionSet sceneTransition = this.transition;
        if (sceneTransition == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        // Entering the scene replaces this view's children with the second layout, so the image
        // view must be looked up after this call; looking it up earlier would not find the view
        // that gets shown.
        TransitionManager.go(scene, sceneTransition);
        View findViewById = findViewById(R.id.imageAnim);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.imageAnim)");
        ((ImageView) findViewById).setImageBitmap(bitmap);
    }
}
