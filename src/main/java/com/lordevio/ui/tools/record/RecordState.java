/*
 * ClickListeners chooses each button's action by these four constants.
 */
package com.lordevio.ui.tools.record;

/**
 * States of the record button; RecordButton picks its icon by ordinal (mic, stop, play, stop).
 */
public enum RecordState {
    RECORD_READY,
    RECORDING,
    PLAY_READY,
    PLAYING
}
