/*
 * A zero-argument function that picks a FilterPack by index and serves as the lazy initializer for
 * two Feature constants: index 0 yields VanillaSky and index 1 yields BlackAndWhite.
 */
package com.lordevio.core.items;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterPackSupplier extends Lambda<FilterPack> implements Function0<FilterPack> {
    public static final FilterPackSupplier blackAndWhite = new FilterPackSupplier(1);
    public static final FilterPackSupplier vanillaSky = new FilterPackSupplier(0);
    public final int index;

    public FilterPackSupplier(int i) {
        super(0);
        this.index = i;
    }

    public final FilterPack invoke() {
        int i = this.index;
        if (i == 0) {
            return FilterPack.VanillaSky;
        }
        if (i != 1) {
            // Any other index throws a NullPointerException, because throw null raises one.
            throw null;
        }
        return FilterPack.BlackAndWhite;
    }
}
