/*
 * Drives the stop-motion capture screen. It asks for camera permission, then reveals and wires the
 * camera, flash, interval and record controls, and saves each shot into a session storage opened
 * on the Stop directory. The session is the shared state. updateCounter recounts it to set the
 * frame counter and shows the toolbar actions once two or more frames exist, and onResume loads
 * its last file as a thumbnail through Glide. setupCameraViews runs only after the permission
 * request, reached from restoreArguments or onPrivacyAccepted. onStart and onStop pair camera
 * start and stop with attaching and detaching the record listener.
 */
package com.lordevio.ui.stopmo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lordevio.ui.base.ViewExtensions;
import editor.video.motion.fast.slow.core.storage.Directory;
import editor.video.motion.fast.slow.core.storage.FileStorage;
import com.lordevio.ui.base.EffectMode;
import editor.video.motion.fast.slow.core.utils.PhotoPreviewTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lordevio.ui.App;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.permission.PermissionMessages;
import com.lordevio.ui.common.widget.toolbar.LazyToolbar;
import com.lordevio.ui.dialog.privacy.PrivacyDialog;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.router.Router;
import com.lordevio.ui.speed.widget.picker.ValuesPickerView;
import com.lordevio.ui.stopmo.camera.CustomCameraView;
import com.lordevio.ui.stopmo.widget.record.RecordListener;
import com.lordevio.ui.stopmo.widget.record.RecordRepeatButton;
import com.lordevio.ui.stopmo.widget.record.WrapperRecordButton;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

/**
 * Registered as the auto-record button's RecordListener in setupCameraViews and onStart, and
 * detached again in onStop.
 */
@Layout(layout = R.layout.v2_fragment_stop_motion)
@Back
public final class StopMotionFragment extends MainBaseFragment
        implements RecordListener, PrivacyDialog.Callback {

    /**
     * Frame storage for this screen, opened once per fragment instance; every count, capture file
     * and thumbnail comes from it.
     */
    private final FileStorage session;
    /**
     * Snapshot of the session size taken in resetControls; other classes in this package read and
     * write it through the static accessors below.
     */
    private int frameCount;
    /**
     * Views keyed by id from the current root view; filled lazily by findCachedView and emptied in
     * onDestroyView.
     */
    private HashMap viewCache10;

    /**
     * Construction already touches storage: the Stop directory is cleaned of empty files and its
     * storage opened before any view exists.
     */
    public StopMotionFragment() {
        Directory directory = Directory.Stop;
        directory.cleanEmptyFiles();
        this.session = directory.storage();
    }

    /**
     * Static entry points that let other classes in this package refresh the counter and reach the
     * private frame count and session.
     */
    public static final void access$refreshCounter(StopMotionFragment $this) {
        $this.updateCounter();
    }

    public static final int access$getFrameCount$p(StopMotionFragment $this) {
        return $this.frameCount;
    }

    public static final FileStorage access$getSession$p(StopMotionFragment $this) {
        return $this.session;
    }

    /**
     * Runs once the camera permission path completes. The switch and flash controls and the record
     * wrapper are shown along with the interval picker, and the camera view is initialised
     * before any listener is attached to it.
     */
    public static final void access$setupCameraViews(StopMotionFragment $this) {
        // The four controls hidden or faded out in restoreArguments are revealed here once the
        // permission step has run.
        ViewExtensions.show((ImageView) $this.findCachedView(R.id.switchCamera));
        ViewExtensions.show((CheckBox) $this.findCachedView(R.id.flash));
        ViewExtensions.show((ValuesPickerView) $this.findCachedView(R.id.intervals));
        ViewExtensions.show((WrapperRecordButton) $this.findCachedView(R.id.wrapperRecord));
        ((CustomCameraView) $this.findCachedView(R.id.camera)).start();
        ((ValuesPickerView) $this.findCachedView(R.id.intervals))
                .setValueListener(new com.lordevio.ui.stopmo.IntervalValueListener($this));
        ((ValuesPickerView) $this.findCachedView(R.id.intervals))
                .setLayoutFinishedCallback(new com.lordevio.ui.stopmo.LayoutFinishedListener($this));
        ImageView switchCamera = (ImageView) $this.findCachedView(R.id.switchCamera);
        CustomCameraView cameraView = (CustomCameraView) $this.findCachedView(R.id.camera);
        CheckBox flash = (CheckBox) $this.findCachedView(R.id.flash);
        // The flash box is required by createClickListener; a missing view ends setup with a
        // NullPointerException before any click listener is attached.
        if (flash == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // The camera view builds the switch handler from both the flash box and the switch
            // icon; the returned function is wrapped as the icon's click listener.
            Function1<View, Unit> switchClick = cameraView.createClickListener(flash,
                    (ImageView) $this.findCachedView(R.id.switchCamera));
            switchCamera.setOnClickListener(new com.lordevio.ui.stopmo.SwitchCameraListener(switchClick));
            flash = (CheckBox) $this.findCachedView(R.id.flash);
            Function2<CompoundButton, Boolean, Unit> flashListener =
                    ((CustomCameraView) $this.findCachedView(R.id.camera)).createCheckedListener();
            flash.setOnCheckedChangeListener(new com.lordevio.ui.stopmo.FlashCheckedListener(flashListener));
            ((CircleImageView) $this.findCachedView(R.id.gallery)).setOnClickListener(new com.lordevio.ui.stopmo.GalleryClickListener($this));
            // The router is asked to run any pending action only when EffectMode is initialized,
            // the same condition that picked the router path in restoreArguments.
            if (EffectMode.state.isInitialized()) {
                Router router = $this.getRouter();
                if (router != null) {
                    router.checkPendingAction();
                }
            }

            LazyToolbar toolbar = (LazyToolbar) $this.findCachedView(R.id.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            ((MaterialButton) toolbar.findCachedView(R.id.actionNext)).setOnClickListener(new com.lordevio.ui.stopmo.NextClickListener($this));
            // Refreshed after wiring so the count and action visibility reflect frames already in
            // the session.
            $this.updateCounter();
            ((CustomCameraView) $this.findCachedView(R.id.camera))
                    .setupTorch((CheckBox) $this.findCachedView(R.id.flash),
                            (ImageView) $this.findCachedView(R.id.switchCamera));
            ((RecordRepeatButton) $this.findCachedView(R.id.recordAuto)).setRecordListener($this);
        }
    }

    public static final void access$setFrameCount$p(StopMotionFragment $this, int frameCount) {
        $this.frameCount = frameCount;
    }

    public static final void access$showGalleryBitmap(StopMotionFragment $this, Bitmap bitmap) {
        $this.updateGalleryPreview(bitmap);
    }

    /**
     * Recounts the session, writes the size into the counter and shows toolbar actions only for
     * two or more frames: 1 frame gives GONE (8), 2 frames give VISIBLE (0). The counter lookup
     * throws when that view is absent, whereas a missing toolbar or actions container is skipped.
     */
    private final void updateCounter() {
        // calculateElements runs first so both size() reads below see a fresh count.
        this.session.calculateElements();
        TextView counter = (AppCompatTextView) this.findCachedView(R.id.counter);
        Intrinsics.checkExpressionValueIsNotNull(counter, "counter");
        counter.setText(String.valueOf(this.session.size()));
        LazyToolbar toolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);
        if (toolbar != null) {
            View actions = (LinearLayout) toolbar.findCachedView(vivi.video.camera.R.id.actions);
            if (actions != null) {
                boolean visible;
                if (this.session.size() >= 2) {
                    visible = true;
                } else {
                    visible = false;
                }

                Intrinsics.checkParameterIsNotNull(actions, "$this$isVisible");
                actions.setVisibility(visible ? 0 : 8);
            }
        }

    }

    /**
     * Mirrors the latest frame into the gallery thumbnail and the previousImage view, or clears
     * both when bitmap is null. Every view is null-checked, so a call made while the view
     * hierarchy is gone does nothing.
     */
    private final void updateGalleryPreview(Bitmap bitmap) {
        if (bitmap == null) {
            FrameLayout galleryDarker = (FrameLayout) this.findCachedView(R.id.galleryDarker);
            if (galleryDarker != null) {
                ViewExtensions.gone(galleryDarker);
            }

            CircleImageView gallery = (CircleImageView) this.findCachedView(R.id.gallery);
            if (gallery != null) {
                gallery.setImageResource(0);
            }

            // The cleared thumbnail stays in layout only if EffectMode reports the gallery as
            // visible; otherwise it is set gone.
            if (!EffectMode.state.isGalleryVisible()) {
                CircleImageView hiddenGallery = (CircleImageView) this.findCachedView(R.id.gallery);
                if (hiddenGallery != null) {
                    ViewExtensions.gone(hiddenGallery);
                }
            }

            AppCompatImageView previousImage = (AppCompatImageView) this.findCachedView(R.id.previousImage);
            if (previousImage != null) {
                previousImage.setImageResource(0);
            }
        } else {
            FrameLayout galleryDarker = (FrameLayout) this.findCachedView(R.id.galleryDarker);
            if (galleryDarker != null) {
                ViewExtensions.show(galleryDarker);
            }

            // Shown again because the null branch may have set the thumbnail gone.
            CircleImageView gallery = (CircleImageView) this.findCachedView(R.id.gallery);
            if (gallery != null) {
                ViewExtensions.show(gallery);
            }

            CircleImageView galleryImage = (CircleImageView) this.findCachedView(R.id.gallery);
            if (galleryImage != null) {
                galleryImage.setImageBitmap(bitmap);
            }

            AppCompatImageView previousImage = (AppCompatImageView) this.findCachedView(R.id.previousImage);
            if (previousImage != null) {
                previousImage.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // Controls stay hidden until the permission flow reaches setupCameraViews.
        ViewExtensions.invisible((ImageView) this.findCachedView(R.id.switchCamera));
        ViewExtensions.invisible((CheckBox) this.findCachedView(R.id.flash));
        ViewExtensions.fadeOut((ValuesPickerView) this.findCachedView(R.id.intervals));
        ViewExtensions.invisible((WrapperRecordButton) this.findCachedView(R.id.wrapperRecord));
        // With EffectMode initialized the router decides whether to ask and, if so, invokes the
        // action below; with no router nothing is requested and the controls stay hidden.
        if (EffectMode.state.isInitialized()) {
            Router router = this.getRouter();
            if (router != null) {
                final class CameraPermissionAction extends Lambda<Unit> implements Function0<Unit> {
                    CameraPermissionAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        // CameraPermissionCallback receives the permission result on behalf of
                        // this fragment.
                        StopMotionFragment.this.getPermissionDelegate().request(PermissionMessages.Camera,
                                new CameraPermissionCallback(StopMotionFragment.this));
                        return Unit.INSTANCE;
                    }
                }

                router.checkCameraPermission(this, new CameraPermissionAction());
            }
        } else {
            final class SetupCameraFallbackAction extends Lambda<Unit> implements Function0<Unit> {
                SetupCameraFallbackAction() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    StopMotionFragment.access$setupCameraViews(StopMotionFragment.this);
                    return Unit.INSTANCE;
                }
            }

            // Without EffectMode initialized, permission is requested directly with an action that
            // runs setupCameraViews.
            this.getPermissionDelegate().request(PermissionMessages.Camera, new SetupCameraFallbackAction());
        }
    }

    @Override
    public void startCamera() {
        try {
            ((CustomCameraView) this.findCachedView(R.id.camera)).takePicture(this.session.getFileFabric().createTempFile(),
                    new CaptureCallback(this));
        } catch (Throwable error) {
            // sneakyThrow always throws the original Throwable, even a checked one; this outer
            // throw only lets the catch block end without returning a value.
            throw sneakyThrow(error);
        }
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onPrivacyAccepted() {
        final class SetupCameraAction extends Lambda<Unit> implements Function0<Unit> {
            SetupCameraAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                StopMotionFragment.access$setupCameraViews(StopMotionFragment.this);
                return Unit.INSTANCE;
            }
        }

        // Same request as the fallback branch of restoreArguments: once the privacy dialog is
        // accepted, camera setup follows the permission request.
        this.getPermissionDelegate().request(PermissionMessages.Camera, new SetupCameraAction());
    }

    @Override
    public void resetControls() {
        LazyToolbar toolbar = (LazyToolbar) this.findCachedView(R.id.toolbar);
        // Unlike updateCounter, this requires the toolbar and its actions view and throws if
        // either is missing.
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        View actions = (LinearLayout) toolbar.findCachedView(vivi.video.camera.R.id.actions);
        Intrinsics.checkExpressionValueIsNotNull(actions, "toolbar.actions");
        // Hidden regardless of frame count; updateCounter in onStopCapture decides their
        // visibility again.
        actions.setVisibility(View.GONE);
        // Records how many frames the session held at this point.
        this.frameCount = this.session.size();
        // Faded out here and shown again in onStopCapture.
        ViewExtensions.fadeOut((ValuesPickerView) this.findCachedView(R.id.intervals));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu, and the counter refresh inside it, would not be
        // called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onStopCapture() {
        this.updateCounter();
        ViewExtensions.show((ValuesPickerView) this.findCachedView(R.id.intervals));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // inflates the fragment's menu only when one is set
        int menuRes = this.getMenuRes();
        if (menuRes != 0) {
            inflater.inflate(menuRes, menu);
        }
        this.updateCounter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes findCachedView look
        // views up again after the view is recreated.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache10;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Returns the view for an id from the cache or the fragment's root view. With no root view it
     * returns null and caches nothing; a null lookup result is stored but counts as a miss next
     * time, so it is looked up again.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache10 == null) {
            this.viewCache10 = new HashMap();
        }

        View view = (View) this.viewCache10.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache10.put(id, view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updateCounter();
        // The last session file becomes the thumbnail, decoded as a bitmap with a transformation
        // built from its EXIF orientation; GalleryBitmapCallback receives the result.
        final File preview = this.session.getLastFile();
        if (preview != null) {
            RequestOptions options = new RequestOptions().transform(new PhotoPreviewTransformation(editor.video.motion.fast.slow.core.extensions.MediaKtKt.getExifOrientation(preview)));
            Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions().transfo\u2026eview.exifOrientation()))");
            RequestBuilder<Bitmap> request = Glide.with(this.requireContext()).asBitmap().load(preview).apply(options);
            Intrinsics.checkExpressionValueIsNotNull(request, "Glide.with(requireContex\u2026d(preview).apply(options)");
            editor.video.motion.fast.slow.core.extensions.GlideKtKt.intoCallback(request, new GalleryBitmapCallback(this));
        } else {
            // An empty session clears the thumbnail and the previous image.
            this.updateGalleryPreview(null);
        }

    }

    @Override
    public boolean hasBackButton() {
        // No back button while EffectMode is initialized; otherwise the base class decides.
        return EffectMode.state.isInitialized() ? false : super.hasBackButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CustomCameraView) this.findCachedView(R.id.camera)).start();
        ((RecordRepeatButton) this.findCachedView(R.id.recordAuto)).setRecordListener(this);
    }

    @Override
    public void onStop() {
        ((CustomCameraView) this.findCachedView(R.id.camera)).stop();
        ((RecordRepeatButton) this.findCachedView(R.id.recordAuto)).setRecordListener(null);
        super.onStop();
    }

    // rethrows the given throwable unchanged, whether checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
