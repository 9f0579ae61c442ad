/*
 * Lists purchasable features, each with an image resource and an optional pack resolved lazily
 * through a supplier, so the pack's enum is not touched until getPack is first called.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import vivi.video.camera.R;

@Keep
public enum Feature {
    Pro(R.drawable.feature_premium, null, 2, null),
    VanillaSky(R.drawable.feature_filter_pack_vanilla_sky, LazyKt.lazy(FilterPackSupplier.vanillaSky)),
    BlueAndWhite(R.drawable.feature_filter_pack_black_and_white, LazyKt.lazy(FilterPackSupplier.blackAndWhite)),
    Casual(R.drawable.fearute_font_pack_casual, LazyKt.lazy(FontPackSupplier.instance));
    
    private final int imageRes;
    private final Lazy<ItemPack<?>> _pack;

    private Feature(int imageRes, Lazy<? extends ItemPack<?>> pack) {
        this.imageRes = imageRes;
        this._pack = (Lazy<ItemPack<?>>) (Lazy) pack;
    }

    /**
     * When bit 2 of mask is set, the pack argument is replaced by null; Pro passes mask 2, so it
     * has no pack and getPack returns null for it.
     */
    Feature(int imageRes, Lazy pack, int mask, DefaultConstructorMarker marker) {
        this(imageRes, (mask & 2) != 0 ? null : pack);
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final ItemPack<?> getPack() {
        Lazy lazyPack = this._pack;
        return lazyPack != null ? (ItemPack) lazyPack.getValue() : null;
    }

    public final Lazy<ItemPack<?>> get_pack() {
        return this._pack;
    }
}
