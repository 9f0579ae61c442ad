/*
 * Maps each constant to an asset key and a display title, and builds the source path from the key.
 * Stickers have no purchase or pack, so availability is asked of billing with null.
 */
package com.lordevio.core.items;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;

/**
 * A sticker of the tools screen; its source is a PNG under the assets stickers folder. Kept by
 * ordinal in parcels (StickerProperty), so the order of the constants must stay.
 */
public enum StickerItem implements EditItem {
    Heart("heart", "Heart"),
    Star("star", "Star"),
    Smile("smile", "Smile"),
    Fire("fire", "Fire");

    private final String key;
    private final String title;

    StickerItem(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public static StickerItem[] all() {
        return values();
    }

    public final String getKey() {
        return key;
    }

    /** What Glide loads into the sticker view. */
    public final String getSource() {
        // The key fills the file name, so Heart loads heart.png from the stickers folder.
        return "file:///android_asset/resources/stickers/" + key + ".png";
    }

    @Override
    public InApp getInApp() {
        return null;
    }

    @Override
    public ItemPack<?> getPack() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        // getInApp returns null here, so the result rests on how billing treats a missing
        // purchase.
        return App.billing().isAvailable(getInApp());
    }
}
