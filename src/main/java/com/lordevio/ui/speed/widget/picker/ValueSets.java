/*
 * Static factories for the picker's label formatters; each call builds a new one with US symbols,
 * so the decimal separator is always a dot.
 */
package com.lordevio.ui.speed.widget.picker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats of the picker's labels: speed factors keep one decimal place, intervals none.
 */
public final class ValueSets {
    public static final Companion Companion = new Companion();

    private ValueSets() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final NumberFormat decimalFormat() {
            // With 0.0#, 2 prints as 2.0 and 0.25 as 0.25, so up to two decimals appear.
            return new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.US));
        }

        public final NumberFormat integerFormat() {
            // Rounds to a whole number: 3.0 prints as 3.
            return new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        }
    }
}
