/*
 * The order of the constants is the parcelled value. Reordering or inserting constants changes
 * what already parcelled items read back as.
 */
package com.lordevio.ui.gallery.model;

/**
 * Kind of a picked media item; parcelled by ordinal (Video 0, Image 1).
 */
public enum MediaType {
    Video,
    Image
}
