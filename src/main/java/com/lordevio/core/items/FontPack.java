/*
 * Defines the paid font bundles. Each has a title, a store preview drawable and its size, the
 * constant names of its fonts, and a product entry fetched from ProductCatalog when the enum
 * initializes. getItems turns the stored names into Font constants on first call and caches the
 * list, keeping the order given here. Price and availability come from the app's billing object,
 * using the pack's InApp.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

@Keep
public enum FontPack implements ItemPack<Font> {

    /**
     * Each name must match a Font constant exactly. Each listed Font must also name this pack back
     * through its own pack name, because Font.getPack reads that side.
     */
    Casual("Casual", R.drawable.font_pack_casual, 335, 117, CollectionsKt.listOf(new String[]{"LobsterTwo", "Pacifico", "DeftoneStylus", "Blackchancery"}), ProductCatalog.get("font_pack_casual")),
    Handwritten("Handwritten", R.drawable.font_pack_handwritten, 335, 116, CollectionsKt.listOf(new String[]{"EutemiaI", "Scriptina", "Pecita", "Brownbaglunch"}), ProductCatalog.get("font_pack_handwritten")),
    Brushed("Brushed", R.drawable.font_pack_brushed, 335, 113, CollectionsKt.listOf(new String[]{"Blowbrush", "Paintypaint", "Serpico", "CevicheOne"}), ProductCatalog.get("font_pack_brushed")),
    Vintage("Vintage", R.drawable.font_pack_vintage, 335, 113, CollectionsKt.listOf(new String[]{"Antsypants", "AirstreamNf", "Anakronism"}), ProductCatalog.get("font_pack_vintage")),
    Gothic("Gothic", R.drawable.font_pack_gothic, 335, 107, CollectionsKt.listOf(new String[]{"BradleyGratis", "GotischWeissUnz1a", "CaslonAntique", "AlmendraSc"}), ProductCatalog.get("font_pack_gothic")),
    Cyrillic("Cyrillic", R.drawable.font_pack_cyrillic, 335, 110, CollectionsKt.listOf(new String[]{"NautilusPompilius", "Molot", "Beograd"}), ProductCatalog.get("font_pack_cyrillic")),
    Elegant("Elegant", R.drawable.font_pack_elegant, 335, 79, CollectionsKt.listOf(new String[]{"HighSummit", "Lalytta"}), ProductCatalog.get("font_pack_elegant"));

    private List<? extends Font> _items;
    private String title;
    private final int storeImage;
    private final int storeImageWidth;
    private final int storeImageHeight;
    private final List<String> itemNames;
    private final InApp inApp;
    /**
     * Set once in the constructor from the size of the name list, so it is known without resolving
     * any Font.
     */
    private final int count;

    FontPack(String title, int previewImage, int imageWidth, int imageHeight, List<String> names, InApp inApp) {
        this.title = title;
        this.storeImage = previewImage;
        this.storeImageWidth = imageWidth;
        this.storeImageHeight = imageHeight;
        this.itemNames = names;
        this.inApp = inApp;
        count = itemNames.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public InApp getInApp() {
        return inApp;
    }

    @Override
    public List<Font> getItems() {
        if (_items == null) {
            // collectionSizeOrDefault returns the list's size here because itemNames is a
            // collection, so Casual gets capacity 4. A name with no matching Font makes valueOf
            // throw IllegalArgumentException before _items is assigned, so the next call tries
            // again.
            List<Font> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemNames, 10));
            for (String name : itemNames) {
                list.add(Font.valueOf(name));
            }
            _items = list;
        }
        List<? extends Font> items = _items;
        if (items == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return (List<Font>) items;
    }

    @Override
    public int getOrdinal() {
        // Exposes the declaration position through ItemPack, so reordering the constants changes
        // this value; Casual is 0 and Elegant is 6.
        return ordinal();
    }

    @Override
    public String getPrice() {
        return App.billing().getPrice(getInApp());
    }

    @Override
    public int getStoreImage() {
        return storeImage;
    }

    @Override
    public int getStoreImageHeight() {
        return storeImageHeight;
    }

    @Override
    public int getStoreImageWidth() {
        return storeImageWidth;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        return App.billing().isAvailable(getInApp());
    }

    /**
     * The only mutable field. Enum constants are shared, so after this call every user of this
     * constant sees the new title from getTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
