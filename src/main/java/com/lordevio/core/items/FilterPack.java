/*
 * A catalogue of filter packs, each tying together a title, demo and store images, a list of
 * Filter names and an InApp product, with price and availability answered by the app's billing
 * object. The title string and the product are looked up while the enum constants are created, so
 * the app context and ProductCatalog must be ready before any FilterPack is first used. Filter
 * objects are built from their names only on the first getItems call and then cached.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

@Keep
public enum FilterPack implements ItemPack<Filter> {
    /**
     * The arguments are the title, thumbnail demo, demo and store images, store width and height,
     * the filter names, the product and a mask; ProductCatalog.products.byId runs once for each
     * constant during enum initialization.
     */
    VanillaSky(R.string.vanilla_sky, R.drawable.demo_vanilla_sky_thumb, R.drawable.demo_vanilla_sky, R.drawable.preview_vanilla_sky, 0, 0, CollectionsKt.listOf(new String[]{"Filter7", "Filter6", "Filter5"}), ProductCatalog.products.byId("pack_vanilla_sky"), 48, null),
    GoFreaky(R.string.pseudo_collection, R.drawable.demo_go_freaky_thumb, R.drawable.demo_go_freaky, R.drawable.preview_go_freaky, 0, 0, CollectionsKt.listOf(new String[]{"Anaglyph", "Psychedelic", "Plasma"}), ProductCatalog.products.byId("pack_pseudo_collection"), 48, null),
    BlackAndWhite(R.string.black_and_white, R.drawable.demo_black_and_white_thumb, R.drawable.demo_black_and_white, R.drawable.preview_black_and_white, 0, 0, CollectionsKt.listOf(new String[]{"Grayscale", "OldMovie", "BwStrobe"}), ProductCatalog.products.byId("pack_black_and_white"), 48, null),
    Glitch(R.string.glitch, R.drawable.demo_glitch_thumb, R.drawable.demo_glitch, R.drawable.preview_glitch, 0, 0, CollectionsKt.listOf(new String[]{"Filter11", "Filter10", "LowQuality", "Glitch", "BinaryGlitch"}), ProductCatalog.products.byId("pack_glitch"), 48, null),
    MysteriousJapan(R.string.mysterious_japan, R.drawable.demo_mysterious_japan_thumb, R.drawable.demo_mysterious_japan, R.drawable.preview_mysterious_japan, 0, 0, CollectionsKt.listOf(new String[]{"AnaglyphFuji", "AnaglyphKyoto", "AnaglyphTokyo", "AnaglyphNagano", "AnaglyphJapan"}), ProductCatalog.products.byId("pack_mysterious_japan"), 48, null),
    North(R.string.north, R.drawable.demo_north_thumb, R.drawable.demo_north, R.drawable.preview_north, 0, 0, CollectionsKt.listOf(new String[]{"Reptile", "Bleach", "AnaglyphColdNight"}), ProductCatalog.products.byId("pack_north"), 48, null),
    Dreamy(R.string.drunk, R.drawable.demo_dreamy_thumb, R.drawable.demo_dreamy, R.drawable.preview_dreamy, 0, 0, CollectionsKt.listOf(new String[]{"Drunk", "SplitColor", "Dispersion"}), ProductCatalog.products.byId("pack_drunk"), 48, null),
    NeonJungle(R.string.neon, R.drawable.demo_neon_jungle_thumb, R.drawable.demo_neon_jungle, R.drawable.preview_neon_jungle, 0, 0, CollectionsKt.listOf(new String[]{"Thermal", "Ultraviolet", "Solarization"}), ProductCatalog.products.byId("pack_neon"), 48, null),
    OnFire(R.string.fire_baby, R.drawable.demo_on_fire_thumb, R.drawable.demo_on_fire, R.drawable.preview_on_fire, 0, 0, CollectionsKt.listOf(new String[]{"FalseColor", "Fire"}), ProductCatalog.products.byId("pack_fire_baby"), 48, null),
    Disco(R.string.catch_the_rainbow, R.drawable.demo_disco_thumb, R.drawable.demo_disco, R.drawable.preview_disco, 0, 0, CollectionsKt.listOf("Wisp"), ProductCatalog.products.byId("pack_catch_the_rainbow"), 48, null),
    Colors(R.string.color_life, R.drawable.demo_colors_thumb, R.drawable.demo_colors, R.drawable.preview_colors, 0, 0, CollectionsKt.listOf(new String[]{"ColorBalance", "Violet", "ColorWheel", "ColorPulse"}), ProductCatalog.products.byId("pack_color_life"), 48, null),
    WhatsOnTv(R.string.tv_cast, R.drawable.demo_whats_on_tv_thumb, R.drawable.demo_whats_on_tv, R.drawable.preview_whats_on_tv, 0, 0, CollectionsKt.listOf("TvShop"), ProductCatalog.products.byId("pack_whats_on_tv"), 48, null),
    PixelMachine(R.string.pixel_art, R.drawable.demo_pixel_machine_thumb, R.drawable.demo_pixel_machine, R.drawable.preview_pixel_machine, 0, 0, CollectionsKt.listOf(new String[]{"Pixelation", "Polygons", "CGAColorSpace", "Rombus"}), ProductCatalog.products.byId("pack_pixel_art"), 48, null),
    InTheGreentime(R.string.green_world, R.drawable.demo_in_the_greentime_thumb, R.drawable.demo_in_the_greentime, R.drawable.preview_in_the_greentime, 0, 0, CollectionsKt.listOf(new String[]{"Matrix", "Verde", "Turquoise", "Hola"}), ProductCatalog.products.byId("pack_in_the_greentime"), 48, null),
    FishEye(R.string.crazy_guy, R.drawable.demo_fish_eye_thumb, R.drawable.demo_fish_eye, R.drawable.preview_fish_eye, 0, 0, CollectionsKt.listOf(new String[]{"GoFast", "Warp", "NoisyMirror", "Wavy", "Spirals"}), ProductCatalog.products.byId("pack_crazy_guy"), 48, null),
    Comics(R.string.comics, R.drawable.demo_comics_thumb, R.drawable.demo_comics, R.drawable.preview_comics, 0, 0, CollectionsKt.listOf(new String[]{"Dawnbringer", "Crosshatching", "CrossStitching"}), ProductCatalog.products.byId("pack_comics"), 48, null),
    Mirror(R.string.mirror, R.drawable.demo_mirror_thumb, R.drawable.demo_mirror, R.drawable.preview_mirror, 0, 0, CollectionsKt.listOf(new String[]{"MirrorLTR", "MirrorTTB"}), ProductCatalog.products.byId("pack_mirror"), 48, null);
    
    /**
     * Null until getItems first runs, then the cached Filter list.
     */
    private List<? extends Filter> _items;
    private final int count;
    private final int demoImage;
    private final InApp inApp;
    private final List<String> itemNames;
    private final int storeImage;
    private final int storeImageHeight;
    private final int storeImageWidth;
    private final int thumbDemoImage;
    /**
     * Resolved once from titleRes in the constructor; setTitleRes later changes only what
     * getTitleRes returns, not this string.
     */
    private final String title;
    private int titleRes;

    private FilterPack(int titleRes, int thumbDemoImage, int demoImage, int storeImage, int storeImageWidth, int storeImageHeight, List<String> itemNames, InApp inApp) {
        this.titleRes = titleRes;
        this.thumbDemoImage = thumbDemoImage;
        this.demoImage = demoImage;
        this.storeImage = storeImage;
        this.storeImageWidth = storeImageWidth;
        this.storeImageHeight = storeImageHeight;
        this.itemNames = itemNames;
        this.inApp = inApp;
        // This runs while the enum constants are created in static initialization, so an exception
        // here shows up as an ExceptionInInitializerError on the first use of FilterPack.
        String string = App.context().getString(this.titleRes);
        Intrinsics.checkExpressionValueIsNotNull(string, "App.context().getString(titleRes)");
        this.title = string;
        // count comes from the name list, so it is known without building any Filter.
        this.count = this.itemNames.size();
    }

    FilterPack(int titleRes, int thumbDemoImage, int demoImage, int storeImage, int storeImageWidth, int storeImageHeight, List itemNames, InApp inApp, int mask, DefaultConstructorMarker marker) {
        // Every constant passes mask 48, which is 0x10 | 0x20, so both bits are set and store
        // width and height become -1 whatever values are passed; clearing a bit would keep that
        // argument instead.
        this(titleRes, thumbDemoImage, demoImage, storeImage, (mask & 0x10) != 0 ? -1 : storeImageWidth, (mask & 0x20) != 0 ? -1 : storeImageHeight, itemNames, inApp);
    }

    public final int getDemoImage() {
        return this.demoImage;
    }

    public int getCount() {
        return this.count;
    }

    public InApp getInApp() {
        return this.inApp;
    }

    /**
     * On the first call, maps each name with Filter.valueOf, which throws IllegalArgumentException
     * for a name that is not a Filter constant, and stores the list in _items; later calls return
     * that same list.
     */
    public List<Filter> getItems() {
        if (this._items == null) {
            Iterable<String> names = this.itemNames;
            // collectionSizeOrDefault uses the list size as the initial capacity, for example 3
            // for VanillaSky, and falls back to 10 for an iterable with no known size.
            Collection<Filter> filters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
            for (String name : names) {
                filters.add(Filter.valueOf(name));
            }
            this._items = (List) filters;
        }
        List<? extends Filter> list = this._items;
        if (list != null) {
            return (List<Filter>) list;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Reflects declaration order, so reordering the constants changes the value returned for each
     * pack.
     */
    public int getOrdinal() {
        return ordinal();
    }

    /**
     * Price and availability are delegated to App.billing() with this pack's InApp on each call
     * rather than stored.
     */
    public String getPrice() {
        return App.billing().getPrice(getInApp());
    }

    public int getStoreImage() {
        return this.storeImage;
    }

    public int getStoreImageHeight() {
        return this.storeImageHeight;
    }

    public int getStoreImageWidth() {
        return this.storeImageWidth;
    }

    public final int getThumbDemoImage() {
        return this.thumbDemoImage;
    }

    public String getTitle() {
        return this.title;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public boolean isAvailable() {
        return App.billing().isAvailable(getInApp());
    }

    public final void setTitleRes(int i) {
        this.titleRes = i;
    }
}
