/*
 * Catalogues every selectable photo filter as an enum constant that pairs a display title with an
 * optional pack name and a zero-argument factory producing the Filter2 to apply. The three
 * constructors chain down to one: the title-only form supplies OriginalBuilder, and the
 * title-and-builder form leaves the pack name null. Pack membership is resolved by name into a
 * FilterPack on first request and cached in _pack, and the in-app purchase item comes from that
 * pack. Availability is left to the app's billing service, which receives that item, or null for
 * constants with no pack.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import com.lordevio.core.filter.Filter2;
import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;

import kotlin.jvm.functions.Function0;

@Keep
public enum Filter implements EditItem {
    /**
     * Original names neither pack nor builder, so it gets OriginalBuilder and a null pack, and
     * getInApp returns null for it.
     */
    Original("ORIGINAL"),
    /**
     * Constants declared with only a title and builder, like these, have a null packName, so
     * getPack and getInApp both return null for them.
     */
    Filter1("NATURAL 01", Filter1Builder.INSTANCE),
    Filter2("NATURAL 02", Filter2Builder.INSTANCE),
    Filter3("NATURAL 03", Filter3Builder.INSTANCE),
    Haze("NATURAL 04", HazeBuilder.INSTANCE),
    Vignette("NATURAL 05", VignetteBuilder.INSTANCE),
    Sharpen("NATURAL 06", SharpenBuilder.INSTANCE),
    Filter12("LIGHT 01", Filter12Builder.INSTANCE),
    Filter13("LIGHT 02", Filter13Builder.INSTANCE),
    Filter14("LIGHT 03", Filter14Builder.INSTANCE),
    Filter9("LIGHT 04", Filter9Builder.INSTANCE),
    Sepia("VINTAGE 01", SepiaBuilder.INSTANCE),
    Filter8("VINTAGE 02", Filter8Builder.INSTANCE),
    Crt("LMP", CrtBuilder.INSTANCE),
    Gloomy("COLD", GloomyBuilder.INSTANCE),
    // Black and White
    Grayscale("BW 01", "BlackAndWhite", GrayscaleBuilder.INSTANCE), OldMovie("BW 02", "BlackAndWhite", OldMovieBuilder.INSTANCE), BwStrobe("BW 03", "BlackAndWhite", BwStrobeBuilder.INSTANCE),
    // Vanilla Sky
    Filter7("VS 01", "VanillaSky", Filter7Builder.INSTANCE), Filter6("VS 02", "VanillaSky", Filter6Builder.INSTANCE), Filter5("VS 03", "VanillaSky", Filter5Builder.INSTANCE),
    // Mysterious Japan
    AnaglyphFuji("RGB 01", "MysteriousJapan", AnaglyphFujiBuilder.INSTANCE), AnaglyphKyoto("RGB 02", "MysteriousJapan", AnaglyphKyotoBuilder.INSTANCE), AnaglyphTokyo("RGB 03", "MysteriousJapan", AnaglyphTokyoBuilder.INSTANCE), AnaglyphNagano("RGB 04", "MysteriousJapan", AnaglyphNaganoBuilder.INSTANCE), AnaglyphJapan("RGB 05", "MysteriousJapan", AnaglyphJapanBuilder.INSTANCE),
    // Glitch
    Filter11("GLT 01", "Glitch", Filter11Builder.INSTANCE), Filter10("GLT 02", "Glitch", Filter10Builder.INSTANCE), LowQuality("GLT 03", "Glitch", LowQualityBuilder.INSTANCE), Glitch("GLT 04", "Glitch", GlitchBuilder.INSTANCE), BinaryGlitch("GLT 05", "Glitch", BinaryGlitchBuilder.INSTANCE),
    // North
    Reptile("NTH 01", "North", ReptileBuilder.INSTANCE), Bleach("NTH 02", "North", BleachBuilder.INSTANCE), AnaglyphColdNight("NTH 03", "North", AnaglyphColdNightBuilder.INSTANCE),
    // PixelMachine
    Pixelation("PM 01", "PixelMachine", PixelationBuilder.INSTANCE), Polygons("PM 02", "PixelMachine", PolygonsBuilder.INSTANCE), CGAColorSpace("PM 03", "PixelMachine", CGAColorSpaceBuilder.INSTANCE), Rombus("PM 04", "PixelMachine", RombusBuilder.INSTANCE),
    // What's on TV?
    TvShop("TV", "WhatsOnTv", TvShopBuilder.INSTANCE),
    // In the Greentime
    Matrix("GT 01", "InTheGreentime", MatrixBuilder.INSTANCE), Verde("GT 02", "InTheGreentime", VerdeBuilder.INSTANCE), Turquoise("GT 03", "InTheGreentime", TurquoiseBuilder.INSTANCE), Hola("GT 04", "InTheGreentime", HolaBuilder.INSTANCE),
    // On Fire
    FalseColor("ONF 01", "OnFire", FalseColorBuilder.INSTANCE), Fire("ONF 02", "OnFire", FireBuilder.INSTANCE),
    // Disco Time
    Wisp("DISCO", "Disco", WispBuilder.INSTANCE),
    // Neon Jungle
    Thermal("NJ 01", "NeonJungle", ThermalBuilder.INSTANCE), Ultraviolet("NJ 02", "NeonJungle", UltravioletBuilder.INSTANCE), Solarization("NJ 03", "NeonJungle", SolarizationBuilder.INSTANCE),
    // Mirror
    MirrorLTR("MIR 01", "Mirror", MirrorLTRBuilder.INSTANCE), MirrorTTB("MIR 02", "Mirror", MirrorTTBBuilder.INSTANCE),
    // Fish Eye
    GoFast("FE 01", "FishEye", GoFastBuilder.INSTANCE), Warp("FE 02", "FishEye", WarpBuilder.INSTANCE), Fisheye("FE 04", FisheyeBuilder.INSTANCE), NoisyMirror("FE 03", "FishEye", NoisyMirrorBuilder.INSTANCE), Spirals("FE 05", "FishEye", SpiralsBuilder.INSTANCE),
    // Dreamy
    Drunk("DRM 01", "Dreamy", DrunkBuilder.INSTANCE), SplitColor("DRM 02", "Dreamy", SplitColorBuilder.INSTANCE), Dispersion("DRM 03", "Dreamy", DispersionBuilder.INSTANCE),
    // Colors
    ColorBalance("CLR 01", "Colors", ColorBalanceBuilder.INSTANCE), Violet("CLR 02", "Colors", VioletBuilder.INSTANCE), ColorWheel("CLR 03", "Colors", ColorWheelBuilder.INSTANCE), ColorPulse("CLR 04", "Colors", ColorPulseBuilder.INSTANCE),
    //Comics
    Dawnbringer("CMS 01", "Comics", DawnbringerBuilder.INSTANCE), Crosshatching("CMS 02", "Comics", CrosshatchingBuilder.INSTANCE), CrossStitching("CMS 03", "Comics", CrossStitchingBuilder.INSTANCE),
    //Go Freaky
    Anaglyph("GFR 01", "GoFreaky", AnaglyphBuilder.INSTANCE), Psychedelic("GFR 02", "GoFreaky", PsychedelicBuilder.INSTANCE), Plasma("GRF 03", "GoFreaky", PlasmaBuilder.INSTANCE),
    //Tinted
    Azul("TINTED 01", AzulBuilder.INSTANCE), BlackBody("TINTED 02", BlackBodyBuilder.INSTANCE), Filter4("TINTED 03", Filter4Builder.INSTANCE),
    //Other
    FixedTone("Pasa", FixedToneBuilder.INSTANCE), NightVision("GRN 01", NightVisionBuilder.INSTANCE), Gameboy("GRN 02", GameboyBuilder.INSTANCE), OrangeTeal("Sunset", OrangeTealBuilder.INSTANCE), Seventy("Calderon", SeventyBuilder.INSTANCE), SmoothTone("Smooth", SmoothToneBuilder.INSTANCE), Beveled("Rupi", BeveledBuilder.INSTANCE), Wavy("Wave 1", "FishEye", WavyBuilder.INSTANCE), Lsd("DSL", LsdBuilder.INSTANCE), Laplace("Grey B", LaplaceBuilder.INSTANCE), RadialBlur("Blanco", RadialBlurBuilder.INSTANCE), Fresnel("Fish Eye", FresnelBuilder.INSTANCE), BwLight("Connect", BwLightBuilder.INSTANCE), Posterization("NORD", PosterizationBuilder.INSTANCE), FrostedGlass("Frosted", FrostedGlassBuilder.INSTANCE),
    /**
     * Declaration order across all constants is the order values() returns and ordinal() reports,
     * so reordering or inserting constants changes both.
     */
    Tiles("TILES", TilesBuilder.INSTANCE), SpyGlass("SPY", SpyGlassBuilder.INSTANCE), Invert("INVERT", InvertBuilder.INSTANCE), Snow("SNOW", SnowBuilder.INSTANCE), Rain("RAIN", RainBuilder.INSTANCE), Blur("BLUR", BlurBuilder.INSTANCE), Halftone("WU", HalftoneBuilder.INSTANCE);

    /**
     * Display text returned unchanged by getTitle, taken verbatim from the constant's declaration.
     */
    private final String title;
    /**
     * Name of a FilterPack constant, or null when the filter belongs to no pack; getPack resolves
     * it with valueOf, so it must match a FilterPack name exactly, including case.
     */
    private final String packName;
    /**
     * Factory called afresh on each builder() request; the enum never caches its result.
     */
    private final Function0<? extends Filter2> builder;

    /**
     * Cache filled by the first getPack call for a packed filter; it stays null for pack-less ones
     * and is written without synchronisation, so concurrent first calls may each resolve it.
     */
    private FilterPack _pack;

    /**
     * Canonical constructor to which the other two delegate.
     */
    Filter(String title, String packName, Function0<? extends Filter2> builder) {
        this.title = title;
        this.packName = packName;
        this.builder = builder;
    }

    /**
     * For filters outside any pack: packName becomes null.
     */
    Filter(String title, Function0<? extends Filter2> builder) {
        this(title, null, builder);
    }

    // Without an own builder the plain base filter is used
    Filter(String title) {
        this(title, OriginalBuilder.INSTANCE);
    }

    /**
     * Returns whatever the stored factory produces; each builder in this package constructs a new
     * effect per call, so every caller receives a distinct Filter2 whose state it can change
     * without affecting others.
     */
    public final Filter2 builder() {
        return builder.invoke();
    }

    @Override
    public InApp getInApp() {
        FilterPack pack = getPack();
        // Without a pack there is no in-app item, so null is returned and FilterPack is never
        // consulted.
        return pack != null ? pack.getInApp() : null;
    }

    @Override
    public FilterPack getPack() {
        // Pack-less filters return here before the cache is touched, so _pack is never set for
        // them.
        if (packName == null) return null;
        if (_pack == null) {
            // Name resolution happens on first use, so any problem with packName surfaces at this
            // call rather than when the enum loads.
            _pack = FilterPack.valueOf(packName);
        }
        return _pack;
    }

    /**
     * App title of filter
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        // Delegates the decision to the app-wide billing service, passing null for filters without
        // a pack; what null means is decided there.
        return App.billing().isAvailable(getInApp());
    }
}
