package com.lordevio.ui.stopmo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.HashMap;

import o.q.b.l_2;
import o.q.b.p_2;
import kotlin.jvm.internal.Intrinsics;
import o.q.c.k_2;

import vivi.video.camera.R;

public final class CustomCameraView extends FrameLayout {
    private FlashMode flashMode;
    private l.a.c fotoapparat;
    private final Animation rotateAnimation;
    private HashMap viewCache;

    public CustomCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        this.flashMode = FlashMode.Off.INSTANCE;
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.button_rotate);
        inflate(getContext(), R.layout.layout_custom_camera, this);
        initCamera();
    }

    /**
     * Flips between On and Off; any other mode throws, so a new mode needs its own branch here.
     */
    public static final void toggleFlashMode(CustomCameraView customCameraView) {
        FlashMode flashMode;
        FlashMode flashMode2 = customCameraView.flashMode;
        if (Intrinsics.areEqual(flashMode2, FlashMode.On.INSTANCE)) {
            flashMode = FlashMode.Off.INSTANCE;
        } else if (Intrinsics.areEqual(flashMode2, FlashMode.Off.INSTANCE)) {
            flashMode = FlashMode.On.INSTANCE;
        } else {
            throw new o.e_2();
        }
        // The field is set before the camera update so that both arguments below come from the new
        // mode.
        customCameraView.flashMode = flashMode;
        l.a.c camera = customCameraView.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.j(flashMode.getSelectorFunction(), customCameraView.flashMode.getFlashSelector());
    }

    public static final void updateTorch(CustomCameraView customCameraView, boolean enabled) {
        l.a.c camera = customCameraView.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // With torch enabled, the torch mode is preferred and the value from l.a.e_2.s() is the
        // fallback; when disabled, only that value is used.
        l.a.i.c update = new l.a.i.c(enabled ? l.a.t.a.c(l.a.t.a.f(l.a.p.c.e_2.a), l.a.e_2.s()) : l.a.e_2.s(), null, null, null, null, null, null, null, null, null, 1022);
        camera.l(update);
    }

    public static final FlashMode getFlashMode(CustomCameraView customCameraView) {
        return customCameraView.flashMode;
    }

    public static final Animation getRotateAnimation(CustomCameraView customCameraView) {
        return customCameraView.rotateAnimation;
    }

    /**
     * Lookups are cached by id, and a null result is cached too, so an id that is missing on its
     * first lookup stays missing.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Hides or shows view2 depending on whether the camera reports l.a.e_2.f() as available; the
     * capability listener updates view from a separate callback.
     */
    public final void setupTorch(View view, View view2) {
        l.a.c camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.f().e(new TorchStateListener(view));
        l.a.c camera2 = this.fotoapparat;
        if (camera2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        boolean available = camera2.g(l.a.e_2.f());
        if (view2 != null) {
            if (available) {
                h.c.a.c.a.t(view2);
            } else {
                h.c.a.c.a.k(view2);
            }
        }
    }

    /**
     * Runs from the constructor after inflation, so cameraView and focus must already exist in
     * layout_custom_camera; it also starts the camera right away.
     */
    public final void initCamera() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        CameraView cameraView = (CameraView) findView(R.id.cameraView);
        Intrinsics.checkExpressionValueIsNotNull(cameraView, "cameraView");
        FocusView focusView = (FocusView) findView(R.id.focus);
        l.a.o.b logger = new l.a.o.b();
        l_2 selectorFunction = this.flashMode.getSelectorFunction();
        l.a.i.a flashSelector = this.flashMode.getFlashSelector();
        // The selector and flash values come from the current flashMode, which is Off when called
        // from the constructor.
        l.a.c cVar = new l.a.c(context, cameraView, focusView, selectorFunction, null, flashSelector, null, null, logger, 208);
        this.fotoapparat = cVar;
        if (cVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        cVar.h();
        h.c.a.c.a.t((CameraView) findView(R.id.cameraView));
    }

    public final void start() {
        l.a.c camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.h();
    }

    public final void stop() {
        l.a.c camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.i();
    }

    /**
     * Focuses, captures, saves the photo to file, then scales the image to the camera view's size
     * with a 0.5 factor before the callback runs.
     */
    public final void takePicture(File file, l_2<? super l.b.l_2<Bitmap>, o.l_2> callback) {
        Intrinsics.checkParameterIsNotNull(file, "target");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        l.a.c camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // Focusing is requested before the capture.
        camera.e();
        l.a.r.g_2 result = camera.k();
        result.a(file);
        CameraView cameraView = (CameraView) findView(R.id.cameraView);

        // Delivers the captured photo to the callback, mirrored when the "On" mode is active
        final class ImageCallback extends k_2 implements l_2<l.a.r.b, o.l_2> {
            ImageCallback() {
                super(1);
            }

            @Override
            public o.l_2 e(l.a.r.b photo) {
                // A null photo skips the callback completely, so the caller gets no result in that
                // case.
                if (photo != null) {
                    FlashMode mode = CustomCameraView.getFlashMode(CustomCameraView.this);
                    // The second argument is true only in the On mode.
                    l.b.l_2<Bitmap> bitmap = h.c.a.c.a.p(photo, Intrinsics.areEqual(mode, FlashMode.On.INSTANCE));
                    callback.e(bitmap);
                }
                return o.l_2.a;
            }
        }
        result.b(new ViewSizeTransformer(cameraView, 0.5F)).e(new ImageCallback());
    }

    /**
     * Each click starts the rotation on view2, flips the flash mode, then checks availability
     * again with the new mode.
     */
    public final l_2<View, o.l_2> createClickListener(View view, View view2) {
        final class ClickHandler extends k_2 implements l_2<View, o.l_2> {
            ClickHandler() {
                super(1);
            }

            @Override
            public o.l_2 e(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (view2 != null) {
                    view2.startAnimation(CustomCameraView.getRotateAnimation(CustomCameraView.this));
                }
                CustomCameraView.toggleFlashMode(CustomCameraView.this);
                CustomCameraView.this.setupTorch(view, view2);
                return o.l_2.a;
            }
        }
        return new ClickHandler();
    }

    public final p_2<CompoundButton, Boolean, o.l_2> createCheckedListener() {
        final class CheckedHandler extends k_2 implements p_2<CompoundButton, Boolean, o.l_2> {
            CheckedHandler() {
                super(2);
            }

            @Override
            public o.l_2 f(CompoundButton button, Boolean checked) {
                Intrinsics.checkParameterIsNotNull(button, "<anonymous parameter 0>");
                // The button parameter is never used; only the checked state is passed on.
                CustomCameraView.updateTorch(CustomCameraView.this, checked);
                return o.l_2.a;
            }
        }
        return new CheckedHandler();
    }
}
