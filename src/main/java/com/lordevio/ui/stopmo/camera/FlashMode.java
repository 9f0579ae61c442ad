/*
 * Each singleton wraps one Camera constant and hands out that camera's lens-position selector and
 * configuration unchanged, so callers choose a lens and its settings by picking On or Off.
 */
package com.lordevio.ui.stopmo.camera;

import editor.video.motion.fast.slow.view.widget.camera.Camera;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.LensPosition;

import kotlin.jvm.functions.Function1;

/**
 * Which lens shoots: On is the front lens (its pictures are mirrored), Off the back lens. Each
 * takes its lens selector and settings from program B's Camera.
 */
public abstract class FlashMode {
    /**
     * The constructor is package-private, so only classes in this package can subclass; On and Off
     * have private constructors and exist only as their INSTANCE.
     */
    private final Camera camera;

    FlashMode(Camera camera) {
        this.camera = camera;
    }

    /**
     * The selector maps the available lens positions to the one to open.
     */
    public final Function1<Iterable<? extends LensPosition>, LensPosition> getSelectorFunction() {
        return this.camera.getLensPosition();
    }

    public final CameraConfiguration getFlashSelector() {
        return this.camera.getConfiguration();
    }

    public static final class On extends FlashMode {
        public static final On INSTANCE = new On();

        private On() {
            super(Camera.Front.INSTANCE);
        }
    }

    public static final class Off extends FlashMode {
        public static final Off INSTANCE = new Off();

        private Off() {
            super(Camera.Back.INSTANCE);
        }
    }
}
