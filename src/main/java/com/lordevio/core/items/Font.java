/*
 * Lists the fonts offered for text editing. Each one ties a display title to a font resource and
 * to script flags, and the later constants also name a paid FontPack and a license page. Pack
 * membership is held twice: a Font stores its pack's constant name, and FontPack lists its fonts
 * by constant name, so both sides must be edited together. getPack turns the stored name into a
 * FontPack on first use and caches it. getInApp reads the product from that pack, and isAvailable
 * hands it to the app's billing object.
 */
package com.lordevio.core.items;

import androidx.annotation.Keep;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.InApp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

/**
 * FontPack looks up these constants by string through Font.valueOf, so renaming a constant breaks
 * that lookup at runtime rather than at compile time.
 */
@Keep
public enum Font implements EditItem {

    /**
     * Every constant up to Znikomitno24 goes through the masked constructor with mask 48, so its
     * pack name and license URL end up null. These fonts belong to no pack, and getInApp returns
     * null for them.
     */
    Original("Original", R.font.roboto, true, true, null, null, 48, null),
    Zizheba("Зижёба", R.font.zizheba, true, false, null, null, 48, null),
    AnsleyDisplay("Ansley Display", R.font.ansley_display, false, true, null, null, 48, null),
    Antre("antre", R.font.antre, false, true, null, null, 48, null),
    Audrey("Audrey", R.font.audrey, false, true, null, null, 48, null),
    Bandycyr("BandyCyr", R.font.bandy_cyr, true, true, null, null, 48, null),
    BloggerSans("Blogger Sans", R.font.blogger_sans, true, true, null, null, 48, null),
    BryndanHandwriting("Bryndan Handwriting", R.font.bryndan_handwriting, true, true, null, null, 48, null),
    BryndanWrite("Bryndan Write", R.font.bryndan_write, true, true, null, null, 48, null),
    ComicAndy("comic andy", R.font.comic_andy, false, true, null, null, 48, null),
    Cornerstone("Cornerstone", R.font.cornerstone, false, true, null, null, 48, null),
    Decorlz("Decorlz", R.font.decorlz, true, true, null, null, 48, null),
    EarwigFactory("Earwig Factory", R.font.earwig_factory, false, true, null, null, 48, null),
    FakeReceipt("Fake Receipt", R.font.fake_receipt, false, true, null, null, 48, null),
    Foglihtenbps01("FoglihtenBPS01", R.font.foglihten_bps_01, true, true, null, null, 48, null),
    Glametrix("Glametrix", R.font.glametrix, true, true, null, null, 48, null),
    HamurzFreeVersion("Hamurz Free Version", R.font.hamurz_free_version, false, true, null, null, 48, null),
    Hetarosia("hetarosia", R.font.hetarosia, false, true, null, null, 48, null),
    IntruderAlert("Intruder Alert", R.font.intruder_alert, true, true, null, null, 48, null),
    Library3Am("LIBRARY 3 AM", R.font.library_3_am, true, true, null, null, 48, null),
    Manjiroscript("ManjiroScript", R.font.manjiro_script, true, true, null, null, 48, null),
    MaquinadaSerif("Maquinada Serif ", R.font.maquinada_serif, false, true, null, null, 48, null),
    MetalMacabre("Metal Macabre", R.font.metal_macabre, false, true, null, null, 48, null),
    Miludaland("Miludaland", R.font.miludaland, false, true, null, null, 48, null),
    NinjaNaruto("Ninja Naruto", R.font.ninja_naruto, false, true, null, null, 48, null),
    Pixograd("Pixograd", R.font.pixograd, false, true, null, null, 48, null),
    Precious("Precious", R.font.precious, false, true, null, null, 48, null),
    RmAlbion("RM Albion", R.font.rm_albion, false, true, null, null, 48, null),
    RuslanDisplay("Ruslan Display", R.font.ruslan_display, true, true, null, null, 48, null),
    Selima("Selima", R.font.selima, false, true, null, null, 48, null),
    ShellaheraScriptDemo("Shellahera Script Demo", R.font.shellahera_script_demo, false, true, null, null, 48, null),
    Simplifica("Simplifica", R.font.simplifica, false, true, null, null, 48, null),
    Sophia("Sophia", R.font.sophia, false, true, null, null, 48, null),
    StillTime("Still Time", R.font.still_time, false, true, null, null, 48, null),
    SwistblnkDuwhoersBrush("Swistblnk Duwhoers Brush", R.font.swistblnk_duwhoers_brush, false, true, null, null, 48,
            null),
    SwistblnkNeaments("Swistblnk Neaments", R.font.swistblnk_neaments, false, true, null, null, 48, null),
    Tahu("Tahu!", R.font.tahu, false, true, null, null, 48, null),
    TruetypewriterPolyglott("Truetypewriter PolyglOTT", R.font.truetypewriter_polygl_ott, true, true, null, null, 48,
            null),
    VarianeScript("Variane Script", R.font.variane_script, false, true, null, null, 48, null),
    Znikomitno24("ZnikomitNo24", R.font.znikomit_no_24, true, true, null, null, 48, null),


    /**
     * From here each constant uses the plain constructor and names a pack. The string must match a
     * FontPack constant name exactly, including case, or the first getPack call throws
     * IllegalArgumentException from valueOf. Order here need not match FontPack's list: Casual
     * lists Pacifico before Blackchancery.
     */
    LobsterTwo("Lobster Two", R.font.lobster_two, false, true, "Casual", "https://scripts.sil.org/cms/scripts/page.php?item_id=OFL_web"),
    Blackchancery("BlackChancery", R.font.black_chancery, false, true, "Casual", "https://www.1001fonts.com/blackchancery-font.html#license"),
    Pacifico("Pacifico", R.font.pacifico, false, true, "Casual", "https://scripts.sil.org/cms/scripts/page.php?item_id=OFL_web"),
    DeftoneStylus("Deftone Stylus", R.font.deftone_stylus, false, true, "Casual", "https://www.1001fonts.com/deftone-stylus-font.html#license"),
    EutemiaI("Eutemia I", R.font.eutemia_i, false, true, "Handwritten", "https://www.1001fonts.com/eutemia-i-font.html#license"),
    Scriptina("Scriptina", R.font.scriptina, false, true, "Handwritten", "https://www.1001fonts.com/scriptina-font.html#license"),
    Pecita("Pecita", R.font.pecita, false, true, "Handwritten", "https://www.1001fonts.com/pecita-font.html#license"),
    Brownbaglunch("BrownBagLunch", R.font.brown_bag_lunch, false, true, "Handwritten", "https://www.1001fonts.com/brownbaglunch-font.html#license"),
    Blowbrush("BlowBrush", R.font.blow_brush, false, true, "Brushed", "https://www.1001fonts.com/blowbrush-font.html#license"),
    Paintypaint("PaintyPaint", R.font.painty_paint, false, true, "Brushed", "https://www.1001fonts.com/paintypaint-font.html#license"),
    Serpico("Serpico", R.font.serpico, false, true, "Brushed", "https://www.1001fonts.com/serpico-font.html#license"),
    CevicheOne("Ceviche One", R.font.ceviche_one, false, true, "Brushed", "https://www.1001fonts.com/ceviche-one-font.html#license"),
    Antsypants("AntsyPants", R.font.antsy_pants, false, true, "Vintage", "https://www.1001fonts.com/antsypants-font.html#license"),
    AirstreamNf("Airstream NF", R.font.airstream_nf, false, true, "Vintage", "https://www.1001fonts.com/airstream-font.html#license"),
    Anakronism("AnAkronism", R.font.an_akronism, false, true, "Vintage", "https://www.1001fonts.com/anakronism-font.html#license"),
    BradleyGratis("Bradley Gratis", R.font.bradley_gratis, false, true, "Gothic", "https://www.1001fonts.com/bradley-gratis-font.html#license"),
    GotischWeissUnz1a("Gotisch Weiss UNZ1A", R.font.gotisch_weiss_unz1a, false, true, "Gothic", "https://www.1001fonts.com/gotisch-weiss-unz1a-font.html#license"),
    CaslonAntique("Caslon Antique", R.font.caslon_antique, false, true, "Gothic", "https://www.1001fonts.com/caslon-antique-font.html#license"),
    AlmendraSc("Almendra SC", R.font.almendra_sc, false, true, "Gothic", "https://www.1001fonts.com/almendra-sc-font.html#license"),
    NautilusPompilius("Nautilus Pompilius", R.font.nautilus_pompilius, true, true, "Cyrillic", "https://www.1001fonts.com/nautilus-pompilius-font.html#license"),
    Beograd("Beograd", R.font.beograd, true, true, "Cyrillic", "https://www.1001fonts.com/beograd-font.html#license"),
    Molot("Molot", R.font.molot, true, true, "Cyrillic", "https://www.1001fonts.com/molot-font.html#license"),
    HighSummit("High Summit", R.font.high_summit, false, true, "Elegant", "https://www.1001fonts.com/high-summit-font.html#license"),
    Lalytta("Lalytta", R.font.lalytta, false, true, "Elegant", "https://www.1001fonts.com/lalytta-font.html#license");

    /**
     * Cache for getPack, filled on the first call for a font with a pack name and reused
     * afterwards. It stays null for fonts without a pack.
     */
    private FontPack _pack;
    private final String title;
    private final int font;
    /**
     * The two script flags are independent: Original sets both, Zizheba sets only the Cyrillic
     * one, and AnsleyDisplay sets only the Latin one.
     */
    private final boolean isCyrillic;
    private final boolean isLatin;
    /**
     * Holds a FontPack constant name, not a display title; null means the font is not part of a
     * pack.
     */
    private final String packName;
    private final String license_url;

    Font(String title, int font, boolean isCyrillic, boolean isLatin, String packName, String license_url) {
        this.title = title;
        this.font = font;
        this.isCyrillic = isCyrillic;
        this.isLatin = isLatin;
        this.packName = packName;
        this.license_url = license_url;
    }

    // Bits 0x10 and 0x20 of mask fall back to null for packName and license_url.
    Font(String title, int font, boolean isCyrillic, boolean isLatin, String packName, String license_url, int mask,
            DefaultConstructorMarker marker) {
        // Example: mask 48 is 0x30, so both bits test non-zero and packName and license_url become
        // null whatever was passed. The other four arguments are forwarded unchanged.
        this(title, font, isCyrillic, isLatin, (mask & 0x10) != 0 ? null : packName,
                (mask & 0x20) != 0 ? null : license_url);
    }

    /**
     * Returns the R.font resource id given at construction, not a loaded typeface.
     */
    public final int getFont() {
        return font;
    }

    @Override
    public InApp getInApp() {
        // Goes through getPack, so the first call on a packed font also fills the pack cache;
        // fonts without a pack yield null here.
        FontPack pack = getPack();
        return pack != null ? pack.getInApp() : null;
    }

    public final String getLicense_url() {
        return license_url;
    }

    @Override
    public FontPack getPack() {
        // Checked before the cache, so fonts without a pack never reach valueOf.
        String packName = this.packName;
        if (packName == null) {
            return null;
        }
        if (_pack == null) {
            // Resolved here on first use rather than in the constructor, so creating the Font
            // constants never needs the FontPack constants, which are themselves built with
            // ProductCatalog entries.
            _pack = FontPack.valueOf(packName);
        }
        FontPack pack = _pack;
        if (pack == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return pack;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        // Availability is whatever the billing object reports for this font's InApp, which is null
        // for fonts without a pack. FontPack and Frame use the same call pattern.
        return App.billing().isAvailable(getInApp());
    }

    public final boolean isCyrillic() {
        return isCyrillic;
    }

    public final boolean isLatin() {
        return isLatin;
    }
}
