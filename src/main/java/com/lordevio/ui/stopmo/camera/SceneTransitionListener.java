/*
 * When the transition it listens to ends, it starts another at once, going to the view's first
 * scene with the view's transition set; it ignores every other transition event.
 */
package com.lordevio.ui.stopmo.camera;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

/**
 * Once the captured frame has flown in, the camera scene comes back at once.
 */
final class SceneTransitionListener extends TransitionListenerAdapter {
    private final CameraSceneView view;

    SceneTransitionListener(CameraSceneView view) {
        this.view = view;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        TransitionManager.go(CameraSceneView.getScene1(this.view), this.view.getTransitionSet());
    }
}
