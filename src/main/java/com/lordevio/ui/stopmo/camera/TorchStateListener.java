/*
 * Receives the camera's capabilities and reports whether Torch is among its flash modes; missing
 * capabilities or a missing mode set count as unsupported.
 */
package com.lordevio.ui.stopmo.camera;

import android.view.View;


import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.parameter.Flash;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TorchStateListener extends Lambda<Unit> implements Function1<Capabilities, Unit> {
    final View view;

    TorchStateListener(View view) {
        super(1);
        this.view = view;
    }

    @Override
    public Unit invoke(Capabilities capabilities) {
        boolean supported = true;
        Set<Flash> modes;
        if (capabilities == null || (modes = capabilities.getFlashModes()) == null || !modes.contains(Flash.Torch.INSTANCE)) {
            supported = false;
        }
        // Posting hands the result to the view's UI thread, where TorchRunnable runs with it.
        this.view.post(new TorchRunnable(this, supported));
        return Unit.INSTANCE;
    }
}
