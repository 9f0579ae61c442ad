/*
 * Describes the overlay frames a video can be given. Each has a title, a preview drawable, three
 * asset file names for different aspect ratios, and, for paid frames, a product entry from
 * ProductCatalog. src picks one of the three names from a RatioFormat's ordinal, and pathByRatio
 * places that name under the frames asset folder. isAvailable asks the app's billing object about
 * the frame's InApp.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import editor.video.motion.fast.slow.ffmpeg.entity.RatioFormat;
import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

import vivi.video.camera.R;

@Keep
public enum Frame implements EditItem {

    /**
     * Mask 60 is 0x3C, so all four default bits are set: the three sources become empty strings
     * rather than null, and inApp becomes null.
     */
    Original("None", R.drawable.normal, null, null, null, null, 60, null),
    /**
     * Mask 32 is 0x20, so only inApp is defaulted to null and the three file names are kept.
     */
    Red("Red", R.drawable.mini_frame_red, "frame_red.png", "frame_red_vert.png", "frame_red_square.png", null, 32, null),
    Food("Food", R.drawable.mini_frame_food, "frame_food.png", "frame_food_vert.png", "frame_food_square.png", null, 32, null),
    Kodak("Kodak", R.drawable.mini_frame_kodak, "frame_kodak.png", "frame_kodak_vert.png", "frame_kodak_square.png", null, 32, null),
    Triangle("Triangle", R.drawable.mini_frame_triangle, "frame_triangle.png", "frame_triangle_vert.png", "frame_triangle_square.png", null, 32, null),
    WeAreYoung("We Are Young", R.drawable.mini_frame_young, "frame_young.png", "frame_young_vert.png", "frame_young_square.png", null, 32, null),
    BluePaint("Blue Paint", R.drawable.mini_frame_bluepaint, "frame_bluepaint.png", "frame_bluepaint_vert.png", "frame_bluepaint_square.png", null, 32, null),

    /**
     * These constants use the plain constructor and carry a product entry, so their availability
     * depends on billing.
     */
    Rainbow("Rainbow", R.drawable.mini_frame_rainbow, "frame_rainbow.png", "frame_rainbow_vert.png", "frame_rainbow_square.png", ProductCatalog.get("frame_rainbow")),
    Glitch("Glitch", R.drawable.mini_frame_glitch, "frame_glitch.png", "frame_glitch_vert.png", "frame_glitch_square.png", ProductCatalog.get("frame_glitch")),
    Clock("Clock", R.drawable.mini_frame_digitalclock, "frame_digitalclock.png", "frame_digitalclock_vert.png", "frame_digitalclock_square.png", ProductCatalog.get("frame_digitalclock")),
    Stars("Stars", R.drawable.mini_frame_goldenstars, "frame_goldenstars.png", "frame_goldenstars_vert.png", "frame_goldenstars_square.png", ProductCatalog.get("frame_goldenstars")),
    Rec("Rec", R.drawable.mini_frame_rec, "frame_rec.png", "frame_rec_vert.png", "frame_rec_square.png", ProductCatalog.get("frame_rec")),
    RedPaint("Red Paint", R.drawable.mini_frame_redpaint, "frame_redpaint.png", "frame_redpaint_vert.png", "frame_redpaint_square.png", ProductCatalog.get("frame_redpaint")),
    Dollar("Dollar", R.drawable.mini_frame_dollar, "frame_dollar.png", "frame_dollar_vert.png", "frame_dollar_square.png", ProductCatalog.get("frame_dollar")),

    Winter("Winter", R.drawable.mini_frame_winter, "frame_winter.png", "frame_winter_vert.png", "frame_winter_square.png", ProductCatalog.get("frame_hellowinter"));

    private ItemPack<?> pack;
    private final String title;
    private final int previewRes;
    private final String src;
    private final String srcVert;
    private final String srcSquare;
    /**
     * Null for free frames. getInApp returns it directly, unlike Font, which goes through a pack.
     */
    private final InApp inApp;

    Frame(String name, int icon, String src, String srcVert, String srcSquare, InApp inApp) {
        this.title = name;
        previewRes = icon;
        this.src = src;
        this.srcVert = srcVert;
        this.srcSquare = srcSquare;
        this.inApp = inApp;
    }

    // Bits of mask select defaults: "" for the three sources, null for inApp.
    Frame(String name, int icon, String src, String srcVert, String srcSquare, InApp inApp, int mask,
            DefaultConstructorMarker marker) {
        this(name, icon, (mask & 4) != 0 ? "" : src, (mask & 8) != 0 ? "" : srcVert,
                (mask & 0x10) != 0 ? "" : srcSquare, (mask & 0x20) != 0 ? null : inApp);
    }

    @Override
    public InApp getInApp() {
        return inApp;
    }

    @Override
    public ItemPack<?> getPack() {
        return pack;
    }

    public final int getPreviewRes() {
        return previewRes;
    }

    public final String getSrc() {
        return src;
    }

    public final String getSrcSquare() {
        return srcSquare;
    }

    public final String getSrcVert() {
        return srcVert;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        return App.billing().isAvailable(getInApp());
    }

    public final String pathByRatio(RatioFormat ratioFormat) {
        // Example: Red with a RatioFormat of ordinal 1 yields frame_red_vert.png under
        // resources/frames/, behind the Android asset URI prefix. For Original the name is empty,
        // so the path ends at the folder.
        String name = src(ratioFormat);
        String path = "resources/frames/" + name;
        return "file:///android_asset/" + path;
    }

    public final String src(RatioFormat ratioFormat) {
        // The mapping relies on RatioFormat's declaration order: ordinal 0 gives src, 1 gives
        // srcVert, 2 gives srcSquare, and any other value throws NoWhenBranchMatchedException. A
        // null ratioFormat fails here with NullPointerException. Reordering or adding RatioFormat
        // constants changes or breaks this choice.
        int ordinal = ratioFormat.ordinal();
        String result;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                result = srcSquare;
            } else {
                result = srcVert;
            }
        } else {
            result = src;
        }
        return result;
    }
}
