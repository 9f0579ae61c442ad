/*
 * Callback contract for the stop-motion record controls; every implementer must handle all four
 * events, because none has a default body.
 */
package com.lordevio.ui.stopmo.widget.record;

/**
 * What the record buttons report: a run of captures starts (resetControls), a tick of the
 * interval passes (onCameraIdle), a frame is due (startCamera), the run stops (onStopCapture).
 */
public interface RecordListener {

    void resetControls();

    void onCameraIdle();

    void startCamera();

    void onStopCapture();
}
