/*
 * Sends a click to one of WatermarkCloseDialog's static handlers by code: 0 to
 * handleRemoveWatermark, 1 to handleClose and 2 to handleBuyPro. The owner is stored as an Object
 * and is cast to WatermarkCloseDialog on each click.
 */
package com.lordevio.ui.dialog.watermark;

import android.view.View;

public final class WatermarkCloseClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public WatermarkCloseClickListener(int i, Object obj) {
        this.id = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            WatermarkCloseDialog.handleRemoveWatermark((WatermarkCloseDialog) this.owner);
        } else if (i == 1) {
            WatermarkCloseDialog.handleClose((WatermarkCloseDialog) this.owner);
        } else if (i == 2) {
            WatermarkCloseDialog.handleBuyPro((WatermarkCloseDialog) this.owner);
        } else {
            throw null;
        }
    }
}
