package com.lordevio.ui.stopmo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CameraSceneView extends FrameLayout {
    private f.v.h_2 scene1;
    private f.v.h_2 scene2;

    public f.v.o_2 transition;
    private final f.v.o_2 transitionSet = new f.v.o_2();

    public CameraSceneView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        Intrinsics.checkParameterIsNotNull(context, "context");
        inflate(getContext(), R.layout.preview_scene1, this);
        f.v.h_2 sceneOne = f.v.h_2.d(this, R.layout.preview_scene1, getContext());
        // Both scenes are built from the same view as their root, so each scene swap replaces this
        // view's children.
        Intrinsics.checkExpressionValueIsNotNull(sceneOne, "Scene.getSceneForLayout(\u2026.preview_scene1, context)");
        this.scene1 = sceneOne;
        f.v.h_2 sceneTwo = f.v.h_2.d(this, R.layout.preview_scene2, getContext());
        Intrinsics.checkExpressionValueIsNotNull(sceneTwo, "Scene.getSceneForLayout(\u2026.preview_scene2, context)");
        this.scene2 = sceneTwo;
        // The transition is only configured here; showBitmap is the only place shown that plays
        // it.
        this.transition = new f.v.o_2();
        f.v.o_2 transition1 = this.transition;
        if (transition1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition1.W(new f.v.d());
        f.v.o_2 transition2 = this.transition;
        if (transition2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition2.W(new f.v.c());
        f.v.o_2 transition3 = this.transition;
        if (transition3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        // Ordering 0 runs the two added transitions together rather than one after another.
        transition3.b0(0);
        f.v.o_2 transition4 = this.transition;
        if (transition4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        // 150 ms for the whole swap, sped up toward the end by the accelerate interpolator.
        transition4.Z(150L);
        f.v.o_2 transition5 = this.transition;
        if (transition5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        transition5.O(new AccelerateInterpolator());
        f.v.o_2 transition6 = this.transition;
        if (transition6 != null) {
            transition6.V(new SceneTransitionListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
    }

    public static final f.v.h_2 getScene1(CameraSceneView cameraSceneView) {
        f.v.h_2 scene = cameraSceneView.scene1;
        if (scene != null) {
            return scene;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scene1");
        throw null;
    }

    public final f.v.o_2 getTransitionSet() {
        return this.transitionSet;
    }

    /**
     * Switches to the second scene first and only then looks up imageAnim, because that view
     * exists only once the scene has been entered.
     */
    public final void showBitmap(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        f.v.h_2 scene = this.scene2;
        if (scene == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scene2");
            throw null;
        }
        f.v.o_2 sceneTransition = this.transition;
        if (sceneTransition == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transition");
            throw null;
        }
        // Entering the scene replaces the children of this view, so any view found before this
        // call is gone.
        f.v.m_2.c(scene, sceneTransition);
        View findViewById = findViewById(R.id.imageAnim);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.imageAnim)");
        ((ImageView) findViewById).setImageBitmap(bitmap);
    }
}
