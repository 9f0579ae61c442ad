/*
 * Implementations may return null for the purchase and the pack, as StickerItem does.
 */
package com.lordevio.core.items;

import com.lordevio.ui.base.billing.InApp;

/** An item the editor applies (filter, font, frame), sold alone or in its pack. */
public interface EditItem {

    InApp getInApp();

    ItemPack<?> getPack();

    String getTitle();

    boolean isAvailable();
}
