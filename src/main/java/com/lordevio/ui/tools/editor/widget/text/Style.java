/*
 * Holds an immutable text style made of a packed color int, a fill flag, a font resource id and an
 * alignment int, with a fixed palette of nine colors shared by all instances. Instances are
 * compared and hashed on all four fields. They are written to a Parcel as four ints and rebuilt by
 * CREATOR, which reads them back in the same order. getFillColor and getAltColor derive display
 * colors from the color and fill pair.
 */
package com.lordevio.ui.tools.editor.widget.text;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class Style implements Parcelable {
    private final int color;
    private final boolean fill;
    private final int font;
    public static final Style Companion = null;
    private final int alignment;
    /**
     * Shared palette built once in the static block; the default constructor and getAltColor read
     * entries 0 and 1, so the list must hold at least two colors.
     */
    private static final List<Integer> colors;
    public static final Parcelable.Creator<Style> CREATOR;

    static {
        String[] hexColors = {"#FFFFFF", "#000000", "#3897F1", "#70C04F", "#FDCB5C", "#FF8C2F", "#ED4A57", "#A308BB",
                "#DF8A8F"};
        ArrayList<Integer> list = new ArrayList<>(9);
        // The bound 9 must match the length of hexColors, or the loop throws or drops entries.
        for (int i = 0; i < 9; i++) {
            list.add(Color.parseColor(hexColors[i]));
        }
        colors = list;
    }

    /**
     * Each set bit in i replaces the matching argument with the field from style: bit 1 color, 2
     * fill, 4 font, 8 alignment. For example, i = 5 keeps style's color and font and uses the
     * passed fill and alignment.
     */
    public static Style copy$default(Style style, int color, boolean fill, int font, int alignment, int i) {
        if ((i & 1) != 0) {
            color = style.color;
        }
        if ((i & 2) != 0) {
            fill = style.fill;
        }
        if ((i & 4) != 0) {
            font = style.font;
        }
        if ((i & 8) != 0) {
            alignment = style.alignment;
        }
        if (style == null) {
            throw null;
        }
        return new Style(color, fill, font, alignment);
    }

    public Style(int color, boolean isFill, int font, int alignment) {
        this.color = color;
        this.fill = isFill;
        this.font = font;
        this.alignment = alignment;
    }

    /**
     * The default style is palette entry 0, not filled, the roboto font and alignment 4.
     */
    public Style() {
        this(((Number) colors.get(0)).intValue(), false, R.font.roboto, 4);
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean isFill() {
        return this.fill;
    }

    public final int getFont() {
        return this.font;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    /**
     * Returns the same list instance on every call.
     */
    public static final List getColors() {
        return colors;
    }

    /**
     * An unfilled style yields 0, which as an ARGB int is fully transparent.
     */
    public final int getFillColor() {
        return this.fill ? this.color : 0;
    }

    /**
     * When filled, palette entries 0 and 1 swap with each other, and any other color maps to entry
     * 1. For example, a filled style using entry 0 returns entry 1. When not filled, the style's
     * own color is returned unchanged.
     */
    public final int getAltColor() {
        if (this.fill) {
            int i = this.color;
            return i == ((Number) colors.get(0)).intValue() ? ((Number) colors.get(1)).intValue() : i == ((Number) colors.get(1)).intValue() ? ((Number) colors.get(0)).intValue() : ((Number) colors.get(1)).intValue();
        } else {
            return this.color;
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Style(color=");
        sb.append(this.color);
        sb.append(", isFill=");
        sb.append(this.fill);
        sb.append(", font=");
        sb.append(this.font);
        sb.append(", alignment=");
        return sb.append(this.alignment).append(")").toString();
    }

    public int hashCode() {
        int i = this.color;
        boolean z = this.fill;
        int i2 = 0;
        if (z) {
            i2 = 1;
        }
        // For example, color 1, fill true, font 2 and alignment 4 give ((1*31+1)*31+2)*31+4 =
        // 30818. Real color ints overflow and wrap silently, which is fine for a hash.
        return ((((i * 31) + i2) * 31) + this.font) * 31 + this.alignment;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof Style) && this.color == ((Style) obj).color && this.fill == ((Style) obj).fill && this.font == ((Style) obj).font && this.alignment == ((Style) obj).alignment) {
            return true;
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order color, fill, font, alignment must match createFromParcel exactly, because
     * the Parcel carries no field names.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        parcel.writeInt(this.color);
        parcel.writeInt(this.fill ? 1 : 0);
        parcel.writeInt(this.font);
        parcel.writeInt(this.alignment);
    }

    static {
        CREATOR = new Parcelable.Creator<Style>() {
            @Override
            public Style createFromParcel(Parcel source) {
                Intrinsics.checkParameterIsNotNull(source, "source");
                int color = source.readInt();
                // Only the value 1 restores true, so any other stored int reads back as unfilled.
                boolean fill = 1 == source.readInt();
                int font = source.readInt();
                int alignment = source.readInt();
                return new Style(color, fill, font, alignment);
            }

            @Override
            public Style[] newArray(int size) {
                return new Style[size];
            }
        };
    }
}
