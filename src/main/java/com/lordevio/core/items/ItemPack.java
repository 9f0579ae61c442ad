/*
 * Describes a pack for the store: its purchase, its items and their count, the price text, its
 * order, and its store image as an int with a width and height.
 */
package com.lordevio.core.items;

import com.lordevio.ui.base.billing.InApp;

import java.util.List;

/** A store pack of edit items (filters, fonts). */
public interface ItemPack<T> {

    int getCount();

    InApp getInApp();

    List<T> getItems();

    int getOrdinal();

    String getPrice();

    int getStoreImage();

    int getStoreImageHeight();

    int getStoreImageWidth();

    String getTitle();

    boolean isAvailable();
}
