/*
 * Sends a click to one of WatermarkBetterDialog's static handlers by code: 0 to handleLater, 1 to
 * handleClose and 2 to handleRemoveWatermark. The owner is stored as an Object and is cast to
 * WatermarkBetterDialog on each click.
 */
package com.lordevio.ui.dialog.watermark;

import android.view.View;

public final class WatermarkBetterClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public WatermarkBetterClickListener(int i, Object obj) {
        this.id = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            WatermarkBetterDialog.handleLater((WatermarkBetterDialog) this.owner);
        } else if (i == 1) {
            WatermarkBetterDialog.handleClose((WatermarkBetterDialog) this.owner);
        } else if (i == 2) {
            WatermarkBetterDialog.handleRemoveWatermark((WatermarkBetterDialog) this.owner);
        } else {
            throw null;
        }
    }
}
