/*
 * Embeds a Fotoapparat camera preview, keeps a two-state flash mode whose selectors configure the
 * camera, and captures photos as scaled bitmaps. The constructor inflates the layout and calls
 * initCamera, which creates and starts the camera, so every other method relies on the camera
 * field being set from then on. The click listener built by createClickListener rotates an icon,
 * flips the flash mode, reconfigures the camera and refreshes the torch and front-lens views; the
 * checked listener switches the torch directly. takePicture saves the photo to a file and hands an
 * asynchronous bitmap to the caller.
 */
package com.lordevio.ui.stopmo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import editor.video.motion.fast.slow.core.extensions.BitmapKt;
import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.log.LoggerKt;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.io.File;
import java.util.HashMap;

import io.reactivex.Single;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

public final class CustomCameraView extends FrameLayout {
    /**
     * Starts Off; only On and Off are handled, and its selector function and flash selector are
     * what the camera is built and switched with.
     */
    private FlashMode flashMode;
    private Fotoapparat fotoapparat;
    private final Animation rotateAnimation;
    /**
     * Created lazily by findView; maps view ids to the views found for them.
     */
    private HashMap viewCache;

    public CustomCameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Must be set before initCamera runs below, since initCamera reads this mode's selectors.
        this.flashMode = FlashMode.Off.INSTANCE;
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.button_rotate);
        inflate(getContext(), R.layout.layout_custom_camera, this);
        initCamera();
    }

    /**
     * Flips On to Off and Off to On, throwing for any other mode, then switches the camera to the
     * new mode's selector function and flash selector; both arguments come from the same updated
     * mode.
     */
    public static final void toggleFlashMode(CustomCameraView customCameraView) {
        FlashMode flashMode;
        FlashMode flashMode2 = customCameraView.flashMode;
        if (Intrinsics.areEqual(flashMode2, FlashMode.On.INSTANCE)) {
            flashMode = FlashMode.Off.INSTANCE;
        } else if (Intrinsics.areEqual(flashMode2, FlashMode.Off.INSTANCE)) {
            flashMode = FlashMode.On.INSTANCE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        customCameraView.flashMode = flashMode;
        Fotoapparat camera = customCameraView.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.switchTo(flashMode.getSelectorFunction(), customCameraView.flashMode.getFlashSelector());
    }

    public static final void updateTorch(CustomCameraView customCameraView, boolean enabled) {
        Fotoapparat camera = customCameraView.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // With torch enabled, the torch mode is preferred and off() is the
        // fallback; when disabled, only that value is used.
        UpdateConfiguration update = new UpdateConfiguration(enabled ? SelectorsKt.firstAvailable(SelectorsKt.torch(), SelectorsKt.off()) : SelectorsKt.off());
        camera.updateConfiguration(update);
    }

    public static final FlashMode getFlashMode(CustomCameraView customCameraView) {
        return customCameraView.flashMode;
    }

    public static final Animation getRotateAnimation(CustomCameraView customCameraView) {
        return customCameraView.rotateAnimation;
    }

    /**
     * A view found once is served from the cache on later calls; a null lookup is cached too but
     * counts as a miss, so that id is searched again next time.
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
     * Hides or shows view2 depending on whether the camera has a front lens; the
     * capability listener updates view from a separate callback.
     */
    public final void setupTorch(View view, View view2) {
        Fotoapparat camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // The capabilities arrive through a callback, so the first view is updated later by
        // TorchStateListener, while the second view below is set right away.
        camera.getCapabilities().whenAvailable(new TorchStateListener(view));
        Fotoapparat camera2 = this.fotoapparat;
        if (camera2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        boolean available = camera2.isAvailable(SelectorsKt.front());
        if (view2 != null) {
            if (available) {
                com.lordevio.ui.base.ViewExtensions.show(view2);
            } else {
                com.lordevio.ui.base.ViewExtensions.gone(view2);
            }
        }
    }

    public final void initCamera() {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        CameraView cameraView = (CameraView) findView(R.id.cameraView);
        Intrinsics.checkExpressionValueIsNotNull(cameraView, "cameraView");
        FocusView focusView = (FocusView) findView(R.id.focus);
        io.fotoapparat.log.Logger logger = LoggerKt.logcat();
        Function1 selectorFunction = this.flashMode.getSelectorFunction();
        io.fotoapparat.configuration.CameraConfiguration flashSelector = this.flashMode.getFlashSelector();
        // Built from the current flash mode so the camera opens with the same selectors that
        // toggleFlashMode would switch to for that mode.
        Fotoapparat cVar = new Fotoapparat(context, cameraView, focusView, logger, selectorFunction, flashSelector);
        this.fotoapparat = cVar;
        if (cVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // The camera is started here, during construction, before the preview view is made
        // visible.
        cVar.start();
        com.lordevio.ui.base.ViewExtensions.show((CameraView) findView(R.id.cameraView));
    }

    /**
     * Requires initCamera to have run; the constructor ensures this.
     */
    public final void start() {
        Fotoapparat camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.start();
    }

    public final void stop() {
        Fotoapparat camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        camera.stop();
    }

    public final void takePicture(File file, Function1<? super Single<Bitmap>, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(file, "target");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Fotoapparat camera = this.fotoapparat;
        if (camera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoapparat");
            throw null;
        }
        // Focuses before capture; the same result is then both written to the target file and
        // converted to a bitmap.
        camera.autoFocus();
        PhotoResult result = camera.takePicture();
        result.saveToFile(file);
        CameraView cameraView = (CameraView) findView(R.id.cameraView);

        // Delivers the captured photo to the callback, mirrored when the "On" mode is active
        final class ImageCallback extends Lambda<Unit> implements Function1<BitmapPhoto, Unit> {
            ImageCallback() {
                super(1);
            }

            @Override
            public Unit invoke(BitmapPhoto photo) {
                // A null photo ends here without calling the callback, so the caller receives
                // nothing for that capture.
                if (photo != null) {
                    FlashMode mode = CustomCameraView.getFlashMode(CustomCameraView.this);
                    // The mode is read when the bitmap arrives, not when the picture was taken, so
                    // a toggle in between changes the flag.
                    Single<Bitmap> bitmap = BitmapKt.previewAsync(photo, Intrinsics.areEqual(mode, FlashMode.On.INSTANCE));
                    callback.invoke(bitmap);
                }
                return Unit.INSTANCE;
            }
        }
        result.toBitmap(new ViewSizeTransformer(cameraView, 0.5F)).whenAvailable(new ImageCallback());
    }

    /**
     * Returns a click handler: view2 is both the icon that rotates and the front-lens view that
     * setupTorch shows or hides, view the one updated with torch support.
     */
    public final Function1<View, Unit> createClickListener(View view, View view2) {
        final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            ClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                if (view2 != null) {
                    view2.startAnimation(CustomCameraView.getRotateAnimation(CustomCameraView.this));
                }
                CustomCameraView.toggleFlashMode(CustomCameraView.this);
                // Runs after the toggle so both views are refreshed against the camera as
                // reconfigured for the new mode.
                CustomCameraView.this.setupTorch(view, view2);
                return Unit.INSTANCE;
            }
        }
        return new ClickHandler();
    }

    /**
     * Returns a checked-change handler that ignores the button and passes its checked state
     * straight to updateTorch.
     */
    public final Function2<CompoundButton, Boolean, Unit> createCheckedListener() {
        final class CheckedHandler extends Lambda<Unit> implements Function2<CompoundButton, Boolean, Unit> {
            CheckedHandler() {
                super(2);
            }

            @Override
            public Unit invoke(CompoundButton button, Boolean checked) {
                Intrinsics.checkParameterIsNotNull(button, "<anonymous parameter 0>");
                CustomCameraView.updateTorch(CustomCameraView.this, checked);
                return Unit.INSTANCE;
            }
        }
        return new CheckedHandler();
    }
}
