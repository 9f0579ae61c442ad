/*
 * A zero-argument function whose single shared instance returns FontPack.Casual, which lets
 * Feature.Casual resolve its pack lazily.
 */
package com.lordevio.core.items;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FontPackSupplier extends Lambda<FontPack> implements Function0<FontPack> {
    public static final FontPackSupplier instance = new FontPackSupplier();

    FontPackSupplier() {
        super(0);
    }

    public final FontPack invoke() {
        return FontPack.Casual;
    }
}
