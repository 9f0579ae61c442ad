/*
 * Lists the editing actions a Project can have; parcels store them by ordinal.
 */
package com.lordevio.ui.router;

import androidx.annotation.Keep;

@Keep
public enum Action {
    None,
    Slow,
    Fast,
    SlowFast,
    Reverse,
    StopMotion,
    Merge,
    Collage,
    Music
}
