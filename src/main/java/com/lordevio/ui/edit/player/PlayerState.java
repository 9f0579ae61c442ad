package com.lordevio.ui.edit.player;

/**
 * State of a player as its screens see it. Views check it by ordinal (still bars for READY,
 * moving bars for BUFFERING), so the order stays.
 */
public enum PlayerState {
    IDLE, READY, BUFFERING, ENDED
}
