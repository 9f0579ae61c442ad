/*
 * Three quality levels, LOW to HIGH; Keep preserves them under shrinking.
 */
package com.lordevio.core.ffmpeg.entity;

import androidx.annotation.Keep;

@Keep
public enum Quality {
    LOW,
    MEDIUM,
    HIGH
}
