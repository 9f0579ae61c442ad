package com.lordevio.ui.stopmo.camera;

import android.view.View;

import com.lordevio.ui.App;

import java.util.Set;

import o.q.b.l_2;
import o.q.c.k_2;

final class TorchStateListener extends k_2 implements l_2<l.a.f.a, o.l_2> {
    final View view;

    TorchStateListener(View view) {
        super(1);
        this.view = view;
    }

    /**
     * Torch counts as supported only when the capabilities are present and list the torch flash
     * mode.
     */
    @Override
    public o.l_2 e(l.a.f.a capabilities) {
        boolean supported = true;
        Set<l.a.p.c> modes;
        if (capabilities == null || (modes = capabilities.c()) == null || !modes.contains(l.a.p.c.e_2.a)) {
            supported = false;
        }
        // The result is posted to the app handler so that view changes run on the main thread, not
        // on the camera callback thread.
        App.getHandler().post(new TorchRunnable(this, supported));
        return o.l_2.a;
    }
}
