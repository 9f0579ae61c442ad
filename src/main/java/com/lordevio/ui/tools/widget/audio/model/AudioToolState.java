/*
 * Four states: MAIN is the tool list, followed by three editors.
 */
package com.lordevio.ui.tools.widget.audio.model;

/** What the music sheet shows: its tool list or one editor. The order is the sheet's (by ordinal). */
public enum AudioToolState {
    MAIN, VOLUME, UP_DOWN, CUT
}
