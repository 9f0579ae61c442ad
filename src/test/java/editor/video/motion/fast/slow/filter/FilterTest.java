/*
 * Checks the Filter enum three ways: the shader class and fixed settings behind each constant, how
 * constants are found by key and shown by title, and whether a chosen constant survives a
 * FilterRange and a Parcel round trip. The first test reads the FILTERS table in pairs. Each
 * constant holds one shader instance that every getFilter call returns, and the range and parcel
 * tests depend on that. The tests share no other state.
 */
package editor.video.motion.fast.slow.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import editor.video.motion.fast.slow.core.data.InApps;
import editor.video.motion.fast.slow.filter.filters.FalseColorFilter;
import editor.video.motion.fast.slow.filter.filters.HueFilter;
import editor.video.motion.fast.slow.filter.filters.MirrorFilter;
import editor.video.motion.fast.slow.filter.multi.FilterRange;
import editor.video.motion.fast.slow.filter.multi.FilterRangesKt;
import editor.video.motion.fast.slow.view.widget.modifier.FilterProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which shader each filter of program B's list yields, how the list names and finds them, and how a chosen one travels. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** Each constant, then the class of the filter it yields. */
    private static final String[] FILTERS = {
            "NONE", "GlFilter", "SEPIA", "GlSepiaFilter", "INVERT", "GlInvertFilter",
            "GRAYSCALE", "GlGrayScaleFilter", "HAZE", "GlHazeFilter", "SHARPEN", "GlSharpenFilter",
            "VIGNETTE", "GlVignetteFilter", "BLUR", "GlBoxBlurFilter", "PICASSO", "KuwaharaFilter",
            "PIXELATION", "PixelationFilter", "TUOPA", "ConvolutionFilter", "SKETCH", "SketchFilter",
            "WU", "HalftoneFilter", "PASA", "FixedToneFilter", "SMOOTH", "SmoothToneFilter",
            "DIBUJO", "SoberEdgeFilter", "FASHION", "FalseColorFilter", "HOLA", "HueFilter", "VERDE", "HueFilter",
            "TURQUOISE", "HueFilter", "AZUL", "HueFilter", "VIOLET", "HueFilter", "ROSY", "ColorBalanceFilter",
            "KLO", "CGAColorSpaceFilter", "DISCO", "WispFilter", "CHAMELEON", "ColorWheelFilter",
            "DRUNK", "DrunkFilter", "ORANGE", "BlackBodyFilter", "RGB", "SplitColorFilter",
            "FRESCO", "PolygonsFilter", "GOLD", "MoltenGoldFilter", "GLOOMY", "GloomyFilter",
            "SMURF", "BlueFilter", "VIA_B", "CommodoreFilter", "DISPERSION", "DispersionFilter",
            "GAME", "DawnbringerFilter", "GINGI", "AsciArtFilter", "LOCO", "WarpFilter", "RUPI", "BeveledFilter",
            "LENS", "FisheyeFilter", "GO_FAST", "HighSpeedFilter", "WAVE_1", "WavyFilter",
            "CUADROS", "DrosteFilter", "RITAY", "BokehFilter", "DSL", "LsdFilter", "CALDERON", "SeventyFilter",
            "GREY_B", "LaplaceFilter", "BLANCO", "RadialBlurFilter", "GASOLINA", "PlasmaFilter",
            "AMSTERDAM", "PsychedelicFilter", "CINE", "BleachFilter", "RAIN", "RainFilter",
            "SUNSET", "OrangeTealFilter", "FISH_EYE", "FresnelFilter", "FUCHSIA", "UltravioletFilter",
            "CONNECT", "BwLightFilter", "GREY_C", "BwStrobeFilter", "EMERALD", "MatrixFilter",
            "SNAIL", "SpiralsFilter", "NORD", "PosterizationFilter", "GREEN", "GameboyFilter", "LMP", "CrtFilter",
            "MOVIE", "OldMovieFilter", "PSH", "LowQualityFilter", "SNOW", "SnowFilter",
            "FROSTED", "FrostedGlassFilter", "FUEGO", "FireFilter", "PUNTOS", "CrossStitchingFilter",
            "COMICS", "CrosshatchingFilter", "TILES", "TilesFilter", "TV_CAST", "TvShopFilter",
            "SPY", "SpyGlassFilter", "LIBIDO", "ThermalFilter", "NIGHT", "NightVisionFilter",
            "MIA", "SolarizationFilter", "WAVE_2", "NoisyMirrorEffect", "GLITCH_1", "GlitchEffect",
            "GLITCH_2", "BinaryGlitchEffect", "ANAGLYPH", "AnaglyphFilter", "MIRH", "MirrorFilter",
            "MIRV", "MirrorFilter"
    };

    @Test
    public void eachConstantYieldsItsOwnFilter() {
        // One row pair per constant is required, so an enum constant added without a pair here, or
        // a pair added without a constant, fails this count before the loop runs.
        assertEquals(Filter.values().length * 2, FILTERS.length);
        for (int i = 0; i < FILTERS.length; i += 2) {
            // valueOf throws for a name that is no constant, so a misspelt row errors out. The
            // constant name is the failure message. Only simple class names are compared, so the
            // five HueFilter rows pass here without being told apart.
            assertEquals(FILTERS[i], FILTERS[i + 1], Filter.valueOf(FILTERS[i]).getFilter().getClass().getSimpleName());
        }
        // The hue constants share one class and differ only in their rotation, so the degrees are
        // read back in table order.
        float[] degrees = {((HueFilter) Filter.HOLA.getFilter()).getDegrees(), ((HueFilter) Filter.VERDE.getFilter()).getDegrees(),
                ((HueFilter) Filter.TURQUOISE.getFilter()).getDegrees(), ((HueFilter) Filter.AZUL.getFilter()).getDegrees(),
                ((HueFilter) Filter.VIOLET.getFilter()).getDegrees()};
        // A zero delta demands exact floats, so any change to a hue constant's degrees must be
        // mirrored here.
        assertArrayEquals(new float[]{110f, 150f, 180f, 210f, 285f}, degrees, 0f);
        // MIRH and MIRV likewise share MirrorFilter and differ only in the horizontal flag.
        assertTrue(((MirrorFilter) Filter.MIRH.getFilter()).getHorizontal());
        assertTrue(!((MirrorFilter) Filter.MIRV.getFilter()).getHorizontal());
        // FASHION's FalseColorFilter must carry exactly these six values, in this order.
        assertArrayEquals(new float[]{0.6f, 0f, 0.1f, 0.2f, 0.5f, 1f}, ((FalseColorFilter) Filter.FASHION.getFilter()).getValues(), 0f);
        // Only GRAYSCALE is tied to an in-app item, and it must be the very InApps object. Every
        // other constant must return null, so tying another filter to a purchase means widening
        // this branch.
        for (Filter filter : Filter.values()) {
            if (filter == Filter.GRAYSCALE) assertSame(InApps.INSTANCE.getGRAYSCALE(), filter.inApp());
            else assertNull(filter.name(), filter.inApp());
        }
    }

    @Test
    public void namesAreFoundByKeyAndShownAsTitles() {
        // items() must have one entry per constant. Only the count is checked, not the order.
        assertEquals(Filter.values().length, Filter.Companion.items().length);
        // Every key must lead back to its own constant, so two constants sharing a key would make
        // one of them fail here.
        for (Filter filter : Filter.values()) assertSame(filter, Filter.Companion.fromString(filter.key()));
        // An unknown string falls back to NONE rather than failing. Because SEPIA's key still
        // finds SEPIA, the key cannot be the lower-case name.
        assertSame(Filter.NONE, Filter.Companion.fromString("sepia"));
        // An empty string falls back to NONE as well.
        assertSame(Filter.NONE, Filter.Companion.fromString(""));
        // Titles do not follow one rule from names: TV_CAST keeps its capitals, ANAGLYPH shows
        // other text, underscores become spaces, and RGB stays upper case.
        assertEquals("TV Cast", Filter.TV_CAST.title());
        assertEquals("3D", Filter.ANAGLYPH.title());
        assertEquals("Glitch 1", Filter.GLITCH_1.title());
        assertEquals("Via B", Filter.VIA_B.title());
        assertEquals("RGB", Filter.RGB.title());
    }

    @Test
    public void aChosenFilterKeepsItsShaderInARangeAndThroughAParcel() {
        // A range built from a constant holds that constant's own shader instance, not a new one,
        // so the range and the enum share one object.
        FilterRange range = FilterRangesKt.FilterRange(0.25f, 0.5f, Filter.FUEGO);
        assertSame(Filter.FUEGO.getFilter(), range.getFilter());
        assertEquals(0.25f, range.getStart(), 0f);
        assertEquals(0.5f, range.getEnd(), 0f);

        // The second argument comes back as getResColor, and the third and fourth as start and
        // end.
        FilterProperty property = new FilterProperty("SNOW", 7, 0.1f, 0.9f, Filter.SNOW);
        Parcel parcel = Parcel.obtain();
        property.writeToParcel(parcel, 0);
        // Reading must start from position 0, or createFromParcel would begin at the end of the
        // written data.
        parcel.setDataPosition(0);
        FilterProperty read = FilterProperty.CREATOR.createFromParcel(parcel);
        // The parcel is released once read, because the values checked below already live in the
        // new object.
        parcel.recycle();
        // The enum comes back as the same constant, so its filter is again that constant's shared
        // shader rather than a copy.
        assertSame(Filter.SNOW, read.getValue());
        assertSame(Filter.SNOW.getFilter(), read.getFilter());
        assertEquals("SNOW", read.getKey());
        assertEquals(7, read.getResColor());
        assertEquals(0.1f, read.getStart(), 0f);
        assertEquals(0.9f, read.getEnd(), 0f);
    }
}
