/*
 * Catalogue of the editor's video filters. Each enum constant ties together a preview drawable, an
 * optional InApp and a GlFilter instance, and exposes them through the Item interface. Callers
 * read an entry through key(), preview(), inApp() and title(), where title() builds a display
 * label from the constant name using NAME_EXCEPTIONS. items() sets the list order, and
 * fromString() maps a key back to its constant by scanning that same list, falling back to NONE.
 * The GlFilter objects are built once, when the enum class initialises, so every user of a
 * constant shares one filter instance.
 */
package editor.video.motion.fast.slow.filter

import androidx.annotation.DrawableRes
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.filter.filters.AnaglyphFilter
import editor.video.motion.fast.slow.filter.filters.AsciArtFilter
import editor.video.motion.fast.slow.filter.filters.BeveledFilter
import editor.video.motion.fast.slow.filter.filters.BinaryGlitchEffect
import editor.video.motion.fast.slow.filter.filters.BlackBodyFilter
import editor.video.motion.fast.slow.filter.filters.BleachFilter
import editor.video.motion.fast.slow.filter.filters.BlueFilter
import editor.video.motion.fast.slow.filter.filters.BokehFilter
import editor.video.motion.fast.slow.filter.filters.BwLightFilter
import editor.video.motion.fast.slow.filter.filters.BwStrobeFilter
import editor.video.motion.fast.slow.filter.filters.CGAColorSpaceFilter
import editor.video.motion.fast.slow.filter.filters.ColorBalanceFilter
import editor.video.motion.fast.slow.filter.filters.ColorWheelFilter
import editor.video.motion.fast.slow.filter.filters.CommodoreFilter
import editor.video.motion.fast.slow.filter.filters.ConvolutionFilter
import editor.video.motion.fast.slow.filter.filters.CrossStitchingFilter
import editor.video.motion.fast.slow.filter.filters.CrosshatchingFilter
import editor.video.motion.fast.slow.filter.filters.CrtFilter
import editor.video.motion.fast.slow.filter.filters.DawnbringerFilter
import editor.video.motion.fast.slow.filter.filters.DispersionFilter
import editor.video.motion.fast.slow.filter.filters.DrosteFilter
import editor.video.motion.fast.slow.filter.filters.DrunkFilter
import editor.video.motion.fast.slow.filter.filters.FalseColorFilter
import editor.video.motion.fast.slow.filter.filters.FireFilter
import editor.video.motion.fast.slow.filter.filters.FisheyeFilter
import editor.video.motion.fast.slow.filter.filters.FixedToneFilter
import editor.video.motion.fast.slow.filter.filters.FresnelFilter
import editor.video.motion.fast.slow.filter.filters.FrostedGlassFilter
import editor.video.motion.fast.slow.filter.filters.GameboyFilter
import editor.video.motion.fast.slow.filter.filters.GlBoxBlurFilter
import editor.video.motion.fast.slow.filter.filters.GlGrayScaleFilter
import editor.video.motion.fast.slow.filter.filters.GlHazeFilter
import editor.video.motion.fast.slow.filter.filters.GlInvertFilter
import editor.video.motion.fast.slow.filter.filters.GlSepiaFilter
import editor.video.motion.fast.slow.filter.filters.GlSharpenFilter
import editor.video.motion.fast.slow.filter.filters.GlVignetteFilter
import editor.video.motion.fast.slow.filter.filters.GlitchEffect
import editor.video.motion.fast.slow.filter.filters.GloomyFilter
import editor.video.motion.fast.slow.filter.filters.HalftoneFilter
import editor.video.motion.fast.slow.filter.filters.HighSpeedFilter
import editor.video.motion.fast.slow.filter.filters.HueFilter
import editor.video.motion.fast.slow.filter.filters.KuwaharaFilter
import editor.video.motion.fast.slow.filter.filters.LaplaceFilter
import editor.video.motion.fast.slow.filter.filters.LowQualityFilter
import editor.video.motion.fast.slow.filter.filters.LsdFilter
import editor.video.motion.fast.slow.filter.filters.MatrixFilter
import editor.video.motion.fast.slow.filter.filters.MirrorFilter
import editor.video.motion.fast.slow.filter.filters.MoltenGoldFilter
import editor.video.motion.fast.slow.filter.filters.NightVisionFilter
import editor.video.motion.fast.slow.filter.filters.NoisyMirrorEffect
import editor.video.motion.fast.slow.filter.filters.OldMovieFilter
import editor.video.motion.fast.slow.filter.filters.OrangeTealFilter
import editor.video.motion.fast.slow.filter.filters.PixelationFilter
import editor.video.motion.fast.slow.filter.filters.PlasmaFilter
import editor.video.motion.fast.slow.filter.filters.PolygonsFilter
import editor.video.motion.fast.slow.filter.filters.PosterizationFilter
import editor.video.motion.fast.slow.filter.filters.PsychedelicFilter
import editor.video.motion.fast.slow.filter.filters.RadialBlurFilter
import editor.video.motion.fast.slow.filter.filters.RainFilter
import editor.video.motion.fast.slow.filter.filters.SeventyFilter
import editor.video.motion.fast.slow.filter.filters.SketchFilter
import editor.video.motion.fast.slow.filter.filters.SmoothToneFilter
import editor.video.motion.fast.slow.filter.filters.SnowFilter
import editor.video.motion.fast.slow.filter.filters.SoberEdgeFilter
import editor.video.motion.fast.slow.filter.filters.SolarizationFilter
import editor.video.motion.fast.slow.filter.filters.SpiralsFilter
import editor.video.motion.fast.slow.filter.filters.SplitColorFilter
import editor.video.motion.fast.slow.filter.filters.SpyGlassFilter
import editor.video.motion.fast.slow.filter.filters.ThermalFilter
import editor.video.motion.fast.slow.filter.filters.TilesFilter
import editor.video.motion.fast.slow.filter.filters.TvShopFilter
import editor.video.motion.fast.slow.filter.filters.UltravioletFilter
import editor.video.motion.fast.slow.filter.filters.WarpFilter
import editor.video.motion.fast.slow.filter.filters.WavyFilter
import editor.video.motion.fast.slow.filter.filters.WispFilter

/**
 * Each constant fixes three values at enum initialisation: the drawable id for its preview tile,
 * an InApp that defaults to null, and one GlFilter object. That object comes from the constructor,
 * factory call or member reference written in the entry. Because enum constants are created once,
 * this GlFilter instance is shared by every caller of the constant, and any state it holds
 * persists between uses. Entries pass their arguments by name, which is what lets most of them
 * leave out inApp.
 */
@Suppress("unused")
enum class Filter(
  val previewRes: Int,
  val inApp: InApp? = null,
  val filter: GlFilter
): Item
{
  // Only GRAYSCALE passes an inApp, so inApp() is null for every other entry. Constant names do
  // not track the filter classes (LENS holds FisheyeFilter and FISH_EYE holds FresnelFilter). The
  // name alone drives key(), title() and fromString(), so renaming a constant changes all three. A
  // new entry must also be added to items(), or fromString() will not find it. NONE holds a plain
  // GlFilter() and doubles as the fallback that fromString() returns.
  NONE              (previewRes = R.drawable.normal                , filter = GlFilter()                        ),
  SEPIA             (previewRes = R.drawable.minif_sepia           , filter = GlSepiaFilter()                   ),
  INVERT            (previewRes = R.drawable.minif_invert          , filter = GlInvertFilter()                  ),
  GRAYSCALE         (previewRes = R.drawable.minif_grayscale       , filter = GlGrayScaleFilter(), inApp = InApps.GRAYSCALE     ),
  HAZE              (previewRes = R.drawable.minif_haze            , filter = GlHazeFilter()                    ),
  SHARPEN           (previewRes = R.drawable.minif_sharpen         , filter = GlSharpenFilter()                 ),
  VIGNETTE          (previewRes = R.drawable.minif_vignette        , filter = GlVignetteFilter()                ),
  BLUR              (previewRes = R.drawable.minif_blur            , filter = GlBoxBlurFilter()                 ),
  PICASSO           (previewRes = R.drawable.minif_picaso          , filter = KuwaharaFilter()                  ),
  PIXELATION        (previewRes = R.drawable.minif_pixelation      , filter = PixelationFilter()                ),
  TUOPA             (previewRes = R.drawable.minif_tuopa           , filter = ConvolutionFilter()               ),
  SKETCH            (previewRes = R.drawable.minif_sketch          , filter = SketchFilter()                    ),
  WU                (previewRes = R.drawable.minif_wu              , filter = HalftoneFilter()                  ),
  PASA              (previewRes = R.drawable.minif_pasa            , filter = FixedToneFilter()                 ),
  SMOOTH            (previewRes = R.drawable.minif_smooth          , filter = SmoothToneFilter()                ),
  DIBUJO            (previewRes = R.drawable.minif_dibujo          , filter = SoberEdgeFilter()                 ),
  FASHION           (previewRes = R.drawable.minif_fashion         , filter = FalseColorFilter.redAndBlue()     ),
  HOLA              (previewRes = R.drawable.minif_hola            , filter = HueFilter.hue110                  ),
  VERDE             (previewRes = R.drawable.minif_verde           , filter = HueFilter.hue150                  ),
  TURQUOISE         (previewRes = R.drawable.minif_turquoise       , filter = HueFilter.hue180                  ),
  AZUL              (previewRes = R.drawable.minif_azul            , filter = HueFilter.hue210                  ),
  VIOLET            (previewRes = R.drawable.minif_violet          , filter = HueFilter.hue285                  ),
  ROSY              (previewRes = R.drawable.minif_rosy            , filter = ColorBalanceFilter()              ),
  KLO               (previewRes = R.drawable.minif_klo             , filter = CGAColorSpaceFilter()             ),
  DISCO             (previewRes = R.drawable.minif_disco           , filter = WispFilter()                      ),
  CHAMELEON         (previewRes = R.drawable.minif_chameleon       , filter = ColorWheelFilter()                ),
  DRUNK             (previewRes = R.drawable.minif_drunk           , filter = DrunkFilter()                     ),
  ORANGE            (previewRes = R.drawable.minif_orange          , filter = BlackBodyFilter()                 ),
  RGB               (previewRes = R.drawable.minif_rgb             , filter = SplitColorFilter()                ),
  FRESCO            (previewRes = R.drawable.minif_fresco          , filter = PolygonsFilter()                  ),
  GOLD              (previewRes = R.drawable.minif_gold            , filter = MoltenGoldFilter()                ),
  GLOOMY            (previewRes = R.drawable.minif_gloomy          , filter = GloomyFilter()                    ),
  SMURF             (previewRes = R.drawable.minif_smurf           , filter = BlueFilter()                      ),
  VIA_B             (previewRes = R.drawable.minif_viab            , filter = CommodoreFilter()                 ),
  DISPERSION        (previewRes = R.drawable.minif_dispersion      , filter = DispersionFilter()                ),
  GAME              (previewRes = R.drawable.minif_game            , filter = DawnbringerFilter()               ),
  GINGI             (previewRes = R.drawable.minif_gingi           , filter = AsciArtFilter()                   ),
  LOCO              (previewRes = R.drawable.minif_loco            , filter = WarpFilter()                      ),
  RUPI              (previewRes = R.drawable.minif_rupi            , filter = BeveledFilter()                   ),
  LENS              (previewRes = R.drawable.minif_lens            , filter = FisheyeFilter()                   ),
  GO_FAST           (previewRes = R.drawable.minif_gofast          , filter = HighSpeedFilter()                 ),
  WAVE_1            (previewRes = R.drawable.minif_wave            , filter = WavyFilter()                      ),
  CUADROS           (previewRes = R.drawable.minif_cuadros         , filter = DrosteFilter()                    ),
  RITAY             (previewRes = R.drawable.minif_ritay           , filter = BokehFilter()                     ),
  DSL               (previewRes = R.drawable.minif_dsl             , filter = LsdFilter()                       ),
  CALDERON          (previewRes = R.drawable.minif_calderon        , filter = SeventyFilter()                   ),
  GREY_B            (previewRes = R.drawable.minif_greyb           , filter = LaplaceFilter()                   ),
  BLANCO            (previewRes = R.drawable.minif_blanco          , filter = RadialBlurFilter()                ),
  GASOLINA          (previewRes = R.drawable.minif_gasolina        , filter = PlasmaFilter()                    ),
  AMSTERDAM         (previewRes = R.drawable.minif_amsterdam       , filter = PsychedelicFilter()               ),
  CINE              (previewRes = R.drawable.minif_cine            , filter = BleachFilter()                    ),
  RAIN              (previewRes = R.drawable.minif_rain            , filter = RainFilter()                      ),
  SUNSET            (previewRes = R.drawable.minif_sunset          , filter = OrangeTealFilter()                ),
  FISH_EYE          (previewRes = R.drawable.minif_fisheye         , filter = FresnelFilter()                   ),
  FUCHSIA           (previewRes = R.drawable.minif_fuchsia         , filter = UltravioletFilter()               ),
  CONNECT           (previewRes = R.drawable.minif_connect         , filter = BwLightFilter()                   ),
  GREY_C            (previewRes = R.drawable.minif_greyc           , filter = BwStrobeFilter()                  ),
  EMERALD           (previewRes = R.drawable.minif_emerald         , filter = MatrixFilter()                    ),
  SNAIL             (previewRes = R.drawable.minif_snail           , filter = SpiralsFilter()                   ),
  NORD              (previewRes = R.drawable.minif_nord            , filter = PosterizationFilter()             ),
  GREEN             (previewRes = R.drawable.minif_green           , filter = GameboyFilter()                   ),
  LMP               (previewRes = R.drawable.minif_lmp             , filter = CrtFilter()                       ),
  MOVIE             (previewRes = R.drawable.minif_movie           , filter = OldMovieFilter()                  ),
  PSH               (previewRes = R.drawable.minif_psh             , filter = LowQualityFilter()                ),
  SNOW              (previewRes = R.drawable.minif_snow            , filter = SnowFilter()                      ),
  FROSTED           (previewRes = R.drawable.minif_frosted         , filter = FrostedGlassFilter()              ),
  FUEGO             (previewRes = R.drawable.minif_fuego           , filter = FireFilter()                      ),
  PUNTOS            (previewRes = R.drawable.minif_puntos          , filter = CrossStitchingFilter()            ),
  COMICS            (previewRes = R.drawable.minif_comics          , filter = CrosshatchingFilter()             ),
  TILES             (previewRes = R.drawable.minif_tiles           , filter = TilesFilter()                     ),
  TV_CAST           (previewRes = R.drawable.minif_tvcast          , filter = TvShopFilter()                    ),
  SPY               (previewRes = R.drawable.minif_spy             , filter = SpyGlassFilter()                  ),
  LIBIDO            (previewRes = R.drawable.minif_libido          , filter = ThermalFilter()                   ),
  NIGHT             (previewRes = R.drawable.minif_night           , filter = NightVisionFilter()               ),
  MIA               (previewRes = R.drawable.minif_mia             , filter = SolarizationFilter()              ),
  WAVE_2            (previewRes = R.drawable.minif_waves           , filter = NoisyMirrorEffect()               ),
  GLITCH_1          (previewRes = R.drawable.minif_glitch1         , filter = GlitchEffect()                    ),
  GLITCH_2          (previewRes = R.drawable.minif_glitch2         , filter = BinaryGlitchEffect()              ),
  ANAGLYPH          (previewRes = R.drawable.minief0               , filter = AnaglyphFilter()                  ),
  MIRH              (previewRes = R.drawable.minief1               , filter = MirrorFilter.leftToRight()        ),
  MIRV              (previewRes = R.drawable.minief2               , filter = MirrorFilter.topToBottom()        ),
  ;

  // The key is the enum name, for example "GREY_B". fromString() turns it back into the constant
  // by comparing it with the name of each entry in items().
  override fun key(): String = name
  // The annotation lets lint check that callers treat the returned previewRes as a drawable id.
  @DrawableRes
  override fun preview(): Int = previewRes
  // Returns the constructor's inApp unchanged, so a null result means the entry was declared
  // without one.
  override fun inApp(): InApp? = inApp

  // Splits the name at "_"; listed parts stay upper case ("ANAGLYPH" shows as "3D"), others are capitalized.
  override fun title(): String =
    name.split("_").joinToString(" ") {
      // Each underscore-separated part is mapped on its own, and the parts are rejoined with
      // single spaces. TV_CAST becomes ["TV", "CAST"] and then "TV Cast", GREY_B becomes "Grey B",
      // and ANAGLYPH becomes "3D". The membership test is exact and case-sensitive, and a listed
      // item only applies when it equals a whole part, which is how "TV" takes effect through
      // TV_CAST.
      if (it in NAME_EXCEPTIONS) {
        // ANAGLYPH is the only listed part whose text is replaced. The others (TV, PSH, DSL, RGB,
        // LMP) are returned as written and keep their capitals.
        if (it == "ANAGLYPH") "3D" else it
      } else {
        // Lowercasing first and then raising the first character turns "SEPIA" into "Sepia" and
        // the FAST part of GO_FAST into "Fast". Kotlin's lowercase() is locale-independent, so the
        // label does not change with the device language.
        it.lowercase().replaceFirstChar { c -> c.uppercaseChar() }
      }
    }

  // Members are reached through the enum type, as in Filter.items() or Filter.fromString(key).
  companion object {
    /**
     * title() compares this list against whole name parts, never against whole names. Adding a
     * part here keeps it upper case in titles. A new text replacement, however, also needs its own
     * branch in title(), like the one for ANAGLYPH.
     */
    internal val NAME_EXCEPTIONS = listOf("TV", "PSH", "DSL", "RGB", "LMP", "ANAGLYPH")

    /**
     * Builds a new array on every call, holding each of the 81 constants exactly once. Its order
     * is unrelated to declaration order: SEPIA is second, but INVERT is thirty-sixth. Code that
     * needs this order must use items() rather than values() or entries. fromString() depends on
     * the array containing every constant.
     */
    fun items() = arrayOf(
      NONE, SEPIA, HAZE, SHARPEN, VIGNETTE, BLUR,
      WU, PASA, SMOOTH, DIBUJO, GOLD, GLOOMY, GINGI,
      RUPI, LENS, CUADROS, RITAY, DSL, CALDERON, GREY_B,
      BLANCO, CINE, RAIN, AZUL, SUNSET, CONNECT, EMERALD,
      NORD, GREEN, LMP, SNOW, FROSTED, TILES, SPY,
      NIGHT, INVERT, TUOPA, SKETCH, VERDE, TURQUOISE,
      HOLA, TV_CAST, VIA_B, PICASSO, GASOLINA, AMSTERDAM,
      ANAGLYPH, GRAYSCALE, GREY_C, MOVIE, DISCO, PSH,
      GLITCH_2, GLITCH_1, COMICS, PUNTOS, GAME, LIBIDO,
      FUCHSIA, MIA, RGB, DRUNK, DISPERSION, MIRH, MIRV,
      FUEGO, FASHION, LOCO, GO_FAST, FISH_EYE, SNAIL,
      WAVE_1, WAVE_2, PIXELATION, FRESCO, KLO, ROSY,
      SMURF, CHAMELEON, VIOLET, ORANGE,
    )

    /**
     * Looks up a key by a linear scan over items(), so each call allocates that array and compares
     * up to 81 names. Matching is exact and case-sensitive: "GREY_B" yields GREY_B, while "grey_b"
     * or an unknown name yields NONE. The declared return type is Item, so callers must cast to
     * reach Filter members such as filter.
     */
    fun fromString(text: String): Item {
      // Stops at the first match. Enum names are unique, so the first match is the only one.
      for (filter in items())
        if (filter.name == text) return filter
      // Reached when no entry's name equals text, and gives NONE rather than null or an exception.
      return NONE
    }
  }
}
