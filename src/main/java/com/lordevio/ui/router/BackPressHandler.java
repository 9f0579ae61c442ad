/*
 * Returning true means the screen consumed the back key.
 */
package com.lordevio.ui.router;

/**
 * A screen that handles the back key itself; returns false to let the activity go back.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
