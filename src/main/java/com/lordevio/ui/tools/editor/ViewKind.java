/*
 * A plain enum without fields or methods; TEXT is ordinal 0 and IMAGE ordinal 1.
 */
package com.lordevio.ui.tools.editor;

/**
 * The kinds of item view the editor inflates.
 */
public enum ViewKind {
    TEXT,
    IMAGE
}
