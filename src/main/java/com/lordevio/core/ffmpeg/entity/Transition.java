/*
 * NONE is the only value; parcels store the ordinal, so the order of values matters.
 */
package com.lordevio.core.ffmpeg.entity;

/**
 * Transition into a segment; segments are written to a parcel by ordinal.
 */
public enum Transition {
    NONE
}
