/*
 * Resolves a placement name to an id string for one of eight app variants. The variant is an
 * integer chosen once through Startmanager, and that call must come before getmanager returns
 * anything. getvalue uses the integer to pick a per-variant HashMap of name-to-id entries, then
 * returns that map's entry for the requested name. Each map is filled on its first lookup and
 * cached in its own field. Because the variant never changes, only one of the eight maps is ever
 * built. The public String constants are the lookup names shared by all maps; each map holds only
 * its own subset of them.
 */
package mobi.alriro.newsticker.AdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton holding one variant key. The eight map fields are per-instance caches,
 * but getvalue only ever calls the init method that matches key, so the other seven fields stay
 * null for the life of the instance.
 */
public class KeyManager {
    /**
     * Shared instance assigned by the first Startmanager call. It stays null until then, which is
     * what getmanager hands back if it is called too early.
     */
    private static KeyManager manager;
    /**
     * Variant selector read on every getvalue call. It is set only in the constructor and never
     * reassigned, and it is expected to be one of the Key_ constants, 0 to 7.
     */
    private int key;
    /**
     * Each map field below is null until its init method runs for the first time. After that the
     * same map object is returned on every lookup instead of being rebuilt.
     */
    private HashMap<String, String> photocollage;
    private HashMap<String, String> Collagemaker;
    private HashMap<String, String> SquarequickLite;
    private HashMap<String, String> Squarequickpro;
    private HashMap<String, String> imagdownload;
    private HashMap<String, String> inSquare;
    private HashMap<String, String> youcollage;
    private HashMap<String, String> photoeditor;


    /**
     * Every one of the eight tables has an entry for this name, so it is the one lookup that
     * resolves for any valid variant key.
     */
    public static final String Appkey = "Appkey";
    /**
     * Each sticker constant's value is identical to its name. Table coverage differs by variant.
     * For example, sticker_roundsticker has an id in the photocollage and Collagemaker tables and
     * an empty string in the photoeditor and inSquare tables. It is absent from the Lite,
     * youcollage, Pro and image tables, where getvalue returns null.
     */
    public static final String sticker_halloween = "sticker_halloween";
    public static final String sticker_xmaspic = "sticker_xmaspic";
    public static final String sticker_xmasfont = "sticker_xmasfont";
    public static final String sticker_headwear = "sticker_headwear";
    public static final String sticker_thanks = "sticker_thanks";
    public static final String sticker_alien = "sticker_alien";
    public static final String sticker_girlboss = "sticker_girlboss";
    public static final String sticker_autumn = "sticker_autumn";
    public static final String sticker_love = "sticker_love";
    public static final String sticker_chaping = "sticker_chaping";
    public static final String sticker_thug = "sticker_thug";
    public static final String sticker_easteregg = "sticker_easteregg";
    public static final String sticker_golden = "sticker_golden";
    public static final String sticker_happybirthday = "sticker_happybirthday";
    public static final String sticker_fathersday = "sticker_fathersday";
    public static final String sticker_mothersday = "sticker_mothersday";
    public static final String sticker_newyear = "sticker_newyear";
    public static final String sticker_girl = "sticker_girl";
    public static final String sticker_doodles = "sticker_doodles";
    public static final String sticker_roundsticker = "sticker_roundsticker";
    /**
     * No brush name appears in the Lite, Pro or image tables, so getvalue yields null for them
     * there. The photoeditor and inSquare tables store an empty string for all six brush_sticker
     * names. brush_chaping is present only in the photocollage and Collagemaker tables.
     */
    public static final String brush_sticker_animalface = "brush_sticker_animalface";
    public static final String brush_sticker_accessories = "brush_sticker_accessories";
    public static final String brush_sticker_femalehairstyle = "brush_sticker_femalehairstyle";
    public static final String brush_sticker_manhairstyle = "brush_sticker_manhairstyle";
    public static final String brush_sticker_beard = "brush_sticker_beard";
    public static final String brush_sticker_lips = "brush_sticker_lips";
    public static final String brush_chaping = "brush_chaping";
    /**
     * Only the SquarequickLite table contains this name; every other variant returns null for it.
     */
    public static final String sticker_last = "sticker_last";

    /**
     * None of the framer names are put into the Lite, Pro or image tables. The remaining tables
     * each give ids to some of them and empty strings or no entry to others.
     */
    public static final String framer_birthday = "framer_birthday";
    public static final String framer_easter = "framer_easter";
    public static final String framer_mothersday = "framer_mothersday";
    public static final String framer_fathersday = "framer_fathersday";
    public static final String framer_newyear = "framer_easter";
    public static final String framer_freshDay = "framer_freshDay";
    public static final String framer_youMe = "framer_youMe";
    public static final String framer_xmas = "framer_xmas";
    public static final String framer_morning = "framer_morning";

    /**
     * The Lite and image tables have no background entries. The Pro table has only bg_xmas,
     * bg_dessert and bg_chaping, so the other six names return null there.
     */
    public static final String bg_chaping = "bg_chaping";
    public static final String bg_xmas = "bg_xmas";
    public static final String bg_colorful = "bg_colorful";
    public static final String bg_line = "bg_line";
    public static final String bg_dessert = "bg_dessert";
    public static final String bg_autumn2 = "bg_autumn2";
    public static final String bg_triangle = "bg_triangle";
    public static final String bg_yellow2 = "bg_yellow2";
    public static final String bg_fathersday = "bg_fathersday";

    /**
     * Only the photocollage and Collagemaker tables hold home_banner_google and
     * home_banner_facebook. home_share_facebook has an id in Collagemaker, is stored as an empty
     * string in the photoeditor and inSquare tables, and is absent elsewhere.
     */
    public static final String home_banner_google = "home_banner_google";
    public static final String home_share_facebook="home_share_facebook";
    public static final String home_banner_facebook = "home_banner_facebook";

    /**
     * shop_chaping is present only in the photocollage and Collagemaker tables. editBannerkey and
     * its _diy and _onepic forms are in every table except the image one.
     */
    public static final String shop_chaping = "shop_chaping";
    public static final String editBannerkey = "editBannerkey";
    public static final String editBannerkey_diy = "editBannerkey_diy";
    public static final String editBannerKey_onepic = "editBannerKey_onepic";
    /**
     * The stored string, editBannerkey_long, differs from the constant's name, so a literal built
     * from the name would miss the entry; always pass the constant. Only the photocollage table
     * has this name, and the same holds for editBannerkey_theme.
     */
    public static final String editBannerkey_longpic = "editBannerkey_long";
    public static final String editBannerkey_theme = "editBannerkey_theme";

    /**
     * Found only in the image-download table, which is also the one table without any banner or
     * save names.
     */
    public static final String albumkey = "albumkey";

    /**
     * Present in every table except the Pro and image ones.
     */
    public static final String saveNativekey = "saveNativekey";
    /**
     * Both pattern names exist only in the photocollage and Collagemaker tables.
     */
    public static final String pattern_golden = "pattern_golden";
    public static final String pattern_love = "pattern_love";



    /**
     * saveFullkey is in every table but the image one. saveBanner is missing from the Lite, Pro
     * and image tables. saveAwardKey appears only in the photocollage, Collagemaker and
     * photoeditor tables.
     */
    public static final String saveBanner = "saveBanner";
    public static final String saveFullkey = "saveFullkey";
    public static final String saveAwardKey = "saveAwardKey";
    /**
     * Both theme names are put only into the photocollage table.
     */
    public static final String themekey = "themekey";
    public static final String theme_chaping = "theme_chaping";

    /**
     * templateBannerkey and collageBannerkey resolve only in the SquarequickPro table.
     */
    public static final String templateBannerkey = "templateBannerkey";
    public static final String homebackkey = "homebackkey";
    public static final String collageBannerkey = "collageBannerkey";

    /**
     * settingBannerkey is Pro-only. galleryBannerkey is found in the photocollage, photoeditor and
     * Pro tables.
     */
    public static final String settingBannerkey = "settingBannerkey";
    public static final String galleryBannerkey = "galleryBannerkey";

    /**
     * giftkey is in all eight tables. giftkey_multi and giftkey_temp are present only in the
     * SquarequickLite table.
     */
    public static final String giftkey = "giftkey";
    public static final String giftkey_multi = "giftkey_multi";
    public static final String giftkey_temp = "giftkey_temp";


    /**
     * Variant ids used as case labels in getvalue. The chain gives Lite 1, Collagemaker 2,
     * photocollage 3, imagedownload 4, photoeditor 5, insquare 6 and youcollage 7. Pro is fixed at
     * 0 outside the chain. The values must stay distinct, because duplicate case labels do not
     * compile. Inserting a constant into the chain shifts the value of every constant after it.
     */
    public static final int Key_SquarequickLite = 1;
    public static final int Key_Collagemaker = Key_SquarequickLite+1;
    public static final int Key_photocollage = Key_Collagemaker+1;
    public static final int Key_imagedownload = Key_photocollage+1;
    /**
     * Pro sits outside the +1 chain. Its 0 does not collide because the chain starts at Lite = 1.
     */
    public static final int Key_SquarequickPro = 0;
    public static final int Key_photoeditor = Key_imagedownload+1;
    public static final int Key_insquare = Key_photoeditor+1;
    public static final int Key_youcollage = Key_insquare+1;



    public static boolean isTestID;

    public static final String testnativebannerid = "ca-app-pub-3940256099942544/2247696110";
    /**
     * The base, _diy and _onepic native-banner names are in every table except the image one. In
     * Lite, Pro, photoeditor and inSquare, the _diy and _onepic names return the same string as
     * the base name.
     */
    public static final String nativebanner_edit = "nativebanner_edit";
    /**
     * The stored value, nativebanner_edit_long, is not the constant's name. This name and
     * nativebanner_edit_theme exist only in the photocollage table.
     */
    public static final String nativebanner_edit_longpic = "nativebanner_edit_long";
    public static final String nativebanner_edit_diy = "nativebanner_edit_diy";
    public static final String nativebanner_edit_onepic = "nativebanner_edit_onepic";
    public static final String nativebanner_edit_theme = "nativebanner_edit_theme";

    /**
     * All four of these native-banner names are put only into the SquarequickPro table.
     */
    public static final String nativebanner_template = "nativebanner_template";
    public static final String nativebanner_gallery = "nativebanner_gallery";
    public static final String nativebanner_setting = "nativebanner_setting";
    public static final String nativebanner_collage = "nativebanner_collage";





    /**
     * Private, so the only way to get an instance is through Startmanager. The key cannot be
     * changed after construction.
     */
    private KeyManager(int key) {
        this.key = key;
    }

    /**
     * Only the first call has any effect. For example, Startmanager(2) followed by Startmanager(3)
     * leaves the variant at 2, Collagemaker, because the second call sees a non-null manager and
     * returns without doing anything.
     */
    public static void Startmanager(int key) {
        if (manager == null) {
            manager = new KeyManager(key);
        }
    }

    /**
     * Returns null until Startmanager has run. Calling getvalue on that result would then throw a
     * NullPointerException.
     */
    public static KeyManager getmanager() {
        return manager;
    }

    /**
     * Looks up name in the table for this instance's variant, building the table first if needed.
     * For example, with key 2 the switch calls initcollage, and getvalue(saveFullkey) returns that
     * table's saveFullkey string. getvalue(albumkey) returns null, because the Collagemaker table
     * has no albumkey entry.
     */
    public String getvalue(String name) {
        // Stays null if key matches no case label. In that case the get on the return line throws
        // a NullPointerException, so key must be one of the eight Key_ constants.
        Map getmap = null;
        // The order of the cases does not matter. Each label is a distinct compile-time constant,
        // and each branch only picks which lazily built table to read.
        switch (key) {
            case Key_photocollage:
                getmap = initphoto();

                break;
            case Key_Collagemaker:
                getmap = initcollage();
                break;
            case Key_SquarequickLite:
                getmap = initlite();
                break;
            // Value 0 reaches this branch, so a manager started with Key_SquarequickPro reads the
            // Pro table.
            case Key_SquarequickPro:
                getmap = initPro();
                break;
            case Key_imagedownload:
                getmap = initimage();
                break;
            case Key_photoeditor:
                getmap = initphotoeditor();
                break;
            case Key_insquare:
                getmap = initInSquare();
                break;
            case Key_youcollage:
                getmap = inityoucollage();

                break;
        }
        // The cast cannot fail, since every value put into any table is a String. A name missing
        // from the table yields null, while a name stored with an empty string yields that empty
        // string, so callers see two different results.
        return (String) getmap.get(name);
    }

    /**
     * photo_collage广告id
     */
    private Map initphoto() {
        // Builds the photocollage table on the first lookup only; later calls skip straight to the
        // return. This is the largest table and the only one holding the theme and longpic names.
        if (photocollage == null) {
            photocollage = new HashMap();
            photocollage.put(Appkey, "YOUR_PHOTOCOLLAGE_ADMOB_APP_ID");
            photocollage.put(home_banner_google, "YOUR_PHOTOCOLLAGE_AD_UNIT_home_banner_google");
            photocollage.put(home_banner_facebook, "YOUR_PHOTOCOLLAGE_FB_PLACEMENT_home_banner_facebook");
            photocollage.put(giftkey, "YOUR_PHOTOCOLLAGE_AD_UNIT_giftkey");
            photocollage.put(shop_chaping, "YOUR_PHOTOCOLLAGE_AD_UNIT_shop_chaping");


            // Here the _diy and _onepic edit-banner names each get their own id, unlike the Lite,
            // photoeditor, inSquare and Pro tables, where they repeat the base editBannerkey id.
            photocollage.put(editBannerkey, "YOUR_PHOTOCOLLAGE_AD_UNIT_editBannerkey");
            photocollage.put(editBannerkey_diy, "YOUR_PHOTOCOLLAGE_AD_UNIT_editBannerkey_diy");

            photocollage.put(editBannerKey_onepic, "YOUR_PHOTOCOLLAGE_AD_UNIT_editBannerKey_onepic");
            photocollage.put(editBannerkey_longpic, "YOUR_PHOTOCOLLAGE_AD_UNIT_editBannerkey_longpic");
            photocollage.put(editBannerkey_theme, "YOUR_PHOTOCOLLAGE_AD_UNIT_editBannerkey_theme");


            photocollage.put(nativebanner_edit, "YOUR_PHOTOCOLLAGE_AD_UNIT_nativebanner_edit");
            photocollage.put(nativebanner_edit_diy, "YOUR_PHOTOCOLLAGE_AD_UNIT_nativebanner_edit_diy");
            photocollage.put(nativebanner_edit_onepic, "YOUR_PHOTOCOLLAGE_AD_UNIT_nativebanner_edit_onepic");
            photocollage.put(nativebanner_edit_longpic, "YOUR_PHOTOCOLLAGE_AD_UNIT_nativebanner_edit_longpic");
            photocollage.put(nativebanner_edit_theme, "YOUR_PHOTOCOLLAGE_AD_UNIT_nativebanner_edit_theme");


            // themekey and theme_chaping are added only in this table.
            photocollage.put(themekey, "YOUR_PHOTOCOLLAGE_AD_UNIT_themekey");
            photocollage.put(theme_chaping, "YOUR_PHOTOCOLLAGE_AD_UNIT_theme_chaping");


            photocollage.put(saveBanner, "YOUR_PHOTOCOLLAGE_AD_UNIT_saveBanner");
            photocollage.put(saveFullkey, "YOUR_PHOTOCOLLAGE_AD_UNIT_saveFullkey");
            photocollage.put(saveAwardKey,"YOUR_PHOTOCOLLAGE_AD_UNIT_saveAwardKey");
            photocollage.put(saveNativekey,"YOUR_PHOTOCOLLAGE_AD_UNIT_saveNativekey");
            photocollage.put(galleryBannerkey,"YOUR_PHOTOCOLLAGE_AD_UNIT_galleryBannerkey");

            // All nine background names get ids here; most other tables have only some of them.
            photocollage.put(bg_xmas, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_xmas");
            photocollage.put(bg_chaping, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_chaping");
            photocollage.put(bg_colorful, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_colorful");
            photocollage.put(bg_line, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_line");
            photocollage.put(bg_dessert, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_dessert");
            photocollage.put(bg_autumn2, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_autumn2");
            photocollage.put(bg_triangle, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_triangle");
            photocollage.put(bg_yellow2, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_yellow2");
            photocollage.put(bg_fathersday, "YOUR_PHOTOCOLLAGE_AD_UNIT_bg_fathersday");


            photocollage.put(sticker_halloween, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_halloween");
            photocollage.put(sticker_xmaspic, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_xmaspic");
            photocollage.put(sticker_xmasfont, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_xmasfont");
            photocollage.put(sticker_headwear, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_headwear");
            photocollage.put(sticker_thanks, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_thanks");
            photocollage.put(sticker_alien, "YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_alien");
            photocollage.put(sticker_girlboss,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_girlboss");
            photocollage.put(sticker_autumn,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_autumn");
            photocollage.put(sticker_love,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_love");
            photocollage.put(sticker_chaping,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_chaping");

            photocollage.put(sticker_thug,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_thug");
            photocollage.put(sticker_easteregg,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_easteregg");
            photocollage.put(sticker_golden,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_golden");
            photocollage.put(sticker_happybirthday,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_happybirthday");
            photocollage.put(sticker_fathersday,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_fathersday");

            photocollage.put(sticker_mothersday,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_mothersday");
            photocollage.put(sticker_newyear,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_newyear");
            photocollage.put(sticker_girl,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_girl");
            photocollage.put(sticker_doodles,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_doodles");
            photocollage.put(sticker_roundsticker,"YOUR_PHOTOCOLLAGE_AD_UNIT_sticker_roundsticker");

            photocollage.put(brush_sticker_animalface,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_animalface");
            photocollage.put(brush_sticker_accessories,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_accessories");
            photocollage.put(brush_sticker_femalehairstyle,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_femalehairstyle");
            photocollage.put(brush_sticker_manhairstyle,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_manhairstyle");
            photocollage.put(brush_sticker_beard,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_beard");

            photocollage.put(brush_sticker_lips,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_sticker_lips");
            photocollage.put(brush_chaping,"YOUR_PHOTOCOLLAGE_AD_UNIT_brush_chaping");

            // This table, Collagemaker and youcollage each give an id to every framer name.
            photocollage.put(framer_birthday,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_birthday");
            photocollage.put(framer_easter,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_easter");
            photocollage.put(framer_mothersday,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_mothersday");
            photocollage.put(framer_freshDay,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_freshDay");
            photocollage.put(framer_youMe,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_youMe");

            photocollage.put(framer_xmas,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_xmas");
            photocollage.put(framer_morning,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_morning");
            photocollage.put(framer_newyear,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_newyear");
            photocollage.put(framer_fathersday,"YOUR_PHOTOCOLLAGE_AD_UNIT_framer_fathersday");


            // One of only two tables with pattern entries.
            photocollage.put(pattern_golden,"YOUR_PHOTOCOLLAGE_AD_UNIT_pattern_golden");
            photocollage.put(pattern_love,"YOUR_PHOTOCOLLAGE_AD_UNIT_pattern_love");
        }
        return photocollage;
    }

    /**
     * collagemaker广告id
     */
    private Map initcollage() {
        // Builds the Collagemaker table once. It covers most photocollage names but lacks the
        // theme, longpic, galleryBanner and native-theme entries. It is the only table giving
        // home_share_facebook a non-empty id.
        if (Collagemaker == null) {
            Collagemaker = new HashMap();
            Collagemaker.put(Appkey, "YOUR_COLLAGEMAKER_ADMOB_APP_ID");
            Collagemaker.put(home_banner_google, "YOUR_COLLAGEMAKER_AD_UNIT_home_banner_google");
            Collagemaker.put(home_banner_facebook, "YOUR_COLLAGEMAKER_FB_PLACEMENT_home_banner_facebook");
            Collagemaker.put(giftkey, "YOUR_COLLAGEMAKER_AD_UNIT_giftkey");
            Collagemaker.put(shop_chaping, "YOUR_COLLAGEMAKER_AD_UNIT_shop_chaping");

            // Each native and edit banner form here has its own id rather than repeating the base
            // one.
            Collagemaker.put(nativebanner_edit, "YOUR_COLLAGEMAKER_AD_UNIT_nativebanner_edit");
            Collagemaker.put(nativebanner_edit_diy, "YOUR_COLLAGEMAKER_AD_UNIT_nativebanner_edit_diy");
            Collagemaker.put(nativebanner_edit_onepic, "YOUR_COLLAGEMAKER_AD_UNIT_nativebanner_edit_onepic");

            Collagemaker.put(editBannerkey, "YOUR_COLLAGEMAKER_AD_UNIT_editBannerkey");
            Collagemaker.put(editBannerkey_diy, "YOUR_COLLAGEMAKER_AD_UNIT_editBannerkey_diy");
            Collagemaker.put(editBannerKey_onepic, "YOUR_COLLAGEMAKER_AD_UNIT_editBannerKey_onepic");
            Collagemaker.put(saveFullkey, "YOUR_COLLAGEMAKER_AD_UNIT_saveFullkey");
            // The one table where home_share_facebook maps to a real id; photoeditor and inSquare
            // store an empty string for it.
            Collagemaker.put(home_share_facebook, "YOUR_COLLAGEMAKER_FB_PLACEMENT_home_share_facebook");
            Collagemaker.put(saveNativekey, "YOUR_COLLAGEMAKER_AD_UNIT_saveNativekey");

            Collagemaker.put(saveBanner, "YOUR_COLLAGEMAKER_AD_UNIT_saveBanner");
            Collagemaker.put(saveAwardKey,"YOUR_COLLAGEMAKER_AD_UNIT_saveAwardKey");

            Collagemaker.put(bg_xmas, "YOUR_COLLAGEMAKER_AD_UNIT_bg_xmas");
            Collagemaker.put(bg_chaping,"YOUR_COLLAGEMAKER_AD_UNIT_bg_chaping");
            Collagemaker.put(bg_dessert,"YOUR_COLLAGEMAKER_AD_UNIT_bg_dessert");
            Collagemaker.put(bg_colorful, "YOUR_COLLAGEMAKER_AD_UNIT_bg_colorful");
            Collagemaker.put(bg_line, "YOUR_COLLAGEMAKER_AD_UNIT_bg_line");

            Collagemaker.put(bg_autumn2, "YOUR_COLLAGEMAKER_AD_UNIT_bg_autumn2");
            Collagemaker.put(bg_triangle, "YOUR_COLLAGEMAKER_AD_UNIT_bg_triangle");
            Collagemaker.put(bg_yellow2, "YOUR_COLLAGEMAKER_AD_UNIT_bg_yellow2");
            Collagemaker.put(bg_fathersday, "YOUR_COLLAGEMAKER_AD_UNIT_bg_fathersday");

            Collagemaker.put(sticker_halloween, "YOUR_COLLAGEMAKER_AD_UNIT_sticker_halloween");
            Collagemaker.put(sticker_xmaspic, "YOUR_COLLAGEMAKER_AD_UNIT_sticker_xmaspic");
            Collagemaker.put(sticker_xmasfont, "YOUR_COLLAGEMAKER_AD_UNIT_sticker_xmasfont");
            Collagemaker.put(sticker_alien,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_alien");
            Collagemaker.put(sticker_girlboss,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_girlboss");
            Collagemaker.put(sticker_thanks,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_thanks");
            Collagemaker.put(sticker_autumn,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_autumn");
            Collagemaker.put(sticker_headwear,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_headwear");
            Collagemaker.put(sticker_love,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_love");
            Collagemaker.put(sticker_thug,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_thug");
            Collagemaker.put(sticker_easteregg,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_easteregg");
            Collagemaker.put(sticker_golden,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_golden");
            Collagemaker.put(sticker_mothersday,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_mothersday");
            Collagemaker.put(sticker_newyear,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_newyear");
            Collagemaker.put(sticker_girl,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_girl");
            Collagemaker.put(sticker_doodles,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_doodles");
            Collagemaker.put(sticker_roundsticker,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_roundsticker");
            Collagemaker.put(sticker_fathersday,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_fathersday");
            Collagemaker.put(sticker_chaping,"YOUR_COLLAGEMAKER_AD_UNIT_sticker_chaping");

            Collagemaker.put(brush_sticker_animalface,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_animalface");
            Collagemaker.put(brush_sticker_accessories,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_accessories");
            Collagemaker.put(brush_sticker_femalehairstyle,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_femalehairstyle");
            Collagemaker.put(brush_sticker_manhairstyle,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_manhairstyle");
            Collagemaker.put(brush_sticker_beard,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_beard");

            Collagemaker.put(brush_sticker_lips,"YOUR_COLLAGEMAKER_AD_UNIT_brush_sticker_lips");
            Collagemaker.put(brush_chaping,"YOUR_COLLAGEMAKER_AD_UNIT_brush_chaping");


            Collagemaker.put(framer_birthday,"YOUR_COLLAGEMAKER_AD_UNIT_framer_birthday");
            Collagemaker.put(framer_easter,"YOUR_COLLAGEMAKER_AD_UNIT_framer_easter");
            Collagemaker.put(framer_mothersday,"YOUR_COLLAGEMAKER_AD_UNIT_framer_mothersday");
            Collagemaker.put(framer_freshDay,"YOUR_COLLAGEMAKER_AD_UNIT_framer_freshDay");
            Collagemaker.put(framer_youMe,"YOUR_COLLAGEMAKER_AD_UNIT_framer_youMe");


            Collagemaker.put(framer_xmas,"YOUR_COLLAGEMAKER_AD_UNIT_framer_xmas");
            Collagemaker.put(framer_morning,"YOUR_COLLAGEMAKER_AD_UNIT_framer_morning");


            Collagemaker.put(framer_newyear,"YOUR_COLLAGEMAKER_AD_UNIT_framer_newyear");
            Collagemaker.put(framer_fathersday,"YOUR_COLLAGEMAKER_AD_UNIT_framer_fathersday");



            Collagemaker.put(pattern_golden,"YOUR_COLLAGEMAKER_AD_UNIT_pattern_golden");
            Collagemaker.put(pattern_love,"YOUR_COLLAGEMAKER_AD_UNIT_pattern_love");
        }
        return Collagemaker;
    }

    /**
     * squarequicklite广告id
     */
    private Map initlite() {
        // Builds the SquarequickLite table once. It has no background, framer or brush entries, so
        // those names return null for variant 1.
        if (SquarequickLite == null) {
            SquarequickLite = new HashMap();
            SquarequickLite.put(Appkey, "YOUR_SQUAREQUICKLITE_ADMOB_APP_ID");
            SquarequickLite.put(editBannerkey, "YOUR_SQUAREQUICKLITE_AD_UNIT_editBannerkey");
            // The _diy and _onepic edit-banner names reuse the base editBannerkey id. For example,
            // getvalue(editBannerKey_onepic) and getvalue(editBannerkey) return the same string.
            SquarequickLite.put(editBannerkey_diy, "YOUR_SQUAREQUICKLITE_AD_UNIT_editBannerkey");
            SquarequickLite.put(editBannerKey_onepic, "YOUR_SQUAREQUICKLITE_AD_UNIT_editBannerkey");

            SquarequickLite.put(nativebanner_edit, "YOUR_SQUAREQUICKLITE_AD_UNIT_nativebanner_edit");
            // The native-banner variants likewise share the base nativebanner_edit id.
            SquarequickLite.put(nativebanner_edit_diy, "YOUR_SQUAREQUICKLITE_AD_UNIT_nativebanner_edit");
            SquarequickLite.put(nativebanner_edit_onepic, "YOUR_SQUAREQUICKLITE_AD_UNIT_nativebanner_edit");


            SquarequickLite.put(saveFullkey, "YOUR_SQUAREQUICKLITE_AD_UNIT_saveFullkey");

            SquarequickLite.put(sticker_halloween, "YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_halloween");
            SquarequickLite.put(sticker_xmaspic, "YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_xmaspic");
            SquarequickLite.put(sticker_xmasfont, "YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_xmasfont");
            SquarequickLite.put(sticker_alien,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_alien");
            SquarequickLite.put(sticker_thanks,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_thanks");
            SquarequickLite.put(sticker_autumn,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_autumn");
            SquarequickLite.put(sticker_headwear,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_headwear");
            // sticker_last appears in this table only.
            SquarequickLite.put(sticker_last, "YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_last");
            // The three gift names all resolve here; giftkey_temp and giftkey_multi resolve in no
            // other table.
            SquarequickLite.put(giftkey, "YOUR_SQUAREQUICKLITE_AD_UNIT_giftkey");
            SquarequickLite.put(giftkey_temp, "YOUR_SQUAREQUICKLITE_AD_UNIT_giftkey_temp");
            SquarequickLite.put(giftkey_multi, "YOUR_SQUAREQUICKLITE_AD_UNIT_giftkey_multi");
            SquarequickLite.put(saveNativekey, "YOUR_SQUAREQUICKLITE_AD_UNIT_saveNativekey");
            SquarequickLite.put(sticker_love,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_love");
            SquarequickLite.put(sticker_thug,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_thug");
            SquarequickLite.put(sticker_easteregg,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_easteregg");
            SquarequickLite.put(sticker_golden,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_golden");
            SquarequickLite.put(sticker_girlboss,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_girlboss");
            SquarequickLite.put(sticker_newyear,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_newyear");
            SquarequickLite.put(sticker_mothersday,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_mothersday");
            SquarequickLite.put(sticker_girl,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_girl");
            SquarequickLite.put(sticker_doodles,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_doodles");
            SquarequickLite.put(sticker_fathersday,"YOUR_SQUAREQUICKLITE_AD_UNIT_sticker_fathersday");
        }
        return SquarequickLite;
    }

    /**
     * youcollage 广告id
     */
    private Map inityoucollage() {
        // Builds the youcollage table once. It covers backgrounds, stickers, brushes and framers,
        // but sticker_roundsticker and the pattern names are absent and return null.
        if (youcollage == null) {
            youcollage = new HashMap();
            youcollage.put(Appkey, "YOUR_YOUCOLLAGE_ADMOB_APP_ID");
            youcollage.put(giftkey, "YOUR_YOUCOLLAGE_AD_UNIT_giftkey");
            // The native and edit banner forms here each carry a distinct id.
            youcollage.put(nativebanner_edit, "YOUR_YOUCOLLAGE_AD_UNIT_nativebanner_edit");
            youcollage.put(nativebanner_edit_diy, "YOUR_YOUCOLLAGE_AD_UNIT_nativebanner_edit_diy");
            youcollage.put(nativebanner_edit_onepic, "YOUR_YOUCOLLAGE_AD_UNIT_nativebanner_edit_onepic");
            youcollage.put(editBannerkey, "YOUR_YOUCOLLAGE_AD_UNIT_editBannerkey");
            youcollage.put(editBannerkey_diy, "YOUR_YOUCOLLAGE_AD_UNIT_editBannerkey_diy");
            youcollage.put(editBannerKey_onepic, "YOUR_YOUCOLLAGE_AD_UNIT_editBannerKey_onepic");

            youcollage.put(saveBanner, "YOUR_YOUCOLLAGE_AD_UNIT_saveBanner");
            youcollage.put(saveFullkey, "YOUR_YOUCOLLAGE_AD_UNIT_saveFullkey");
            youcollage.put(saveNativekey, "YOUR_YOUCOLLAGE_AD_UNIT_saveNativekey");
            youcollage.put(bg_xmas, "YOUR_YOUCOLLAGE_AD_UNIT_bg_xmas");
            youcollage.put(bg_colorful, "YOUR_YOUCOLLAGE_AD_UNIT_bg_colorful");
            youcollage.put(bg_line, "YOUR_YOUCOLLAGE_AD_UNIT_bg_line");
            youcollage.put(bg_dessert,"YOUR_YOUCOLLAGE_AD_UNIT_bg_dessert");
            youcollage.put(bg_autumn2, "YOUR_YOUCOLLAGE_AD_UNIT_bg_autumn2");
            youcollage.put(bg_triangle, "YOUR_YOUCOLLAGE_AD_UNIT_bg_triangle");
            youcollage.put(bg_yellow2, "YOUR_YOUCOLLAGE_AD_UNIT_bg_yellow2");
            youcollage.put(bg_fathersday, "YOUR_YOUCOLLAGE_AD_UNIT_bg_fathersday");
            youcollage.put(bg_chaping, "YOUR_YOUCOLLAGE_AD_UNIT_bg_chaping");


            youcollage.put(sticker_halloween, "YOUR_YOUCOLLAGE_AD_UNIT_sticker_halloween");
            youcollage.put(sticker_xmaspic, "YOUR_YOUCOLLAGE_AD_UNIT_sticker_xmaspic");
            youcollage.put(sticker_xmasfont, "YOUR_YOUCOLLAGE_AD_UNIT_sticker_xmasfont");
            youcollage.put(sticker_headwear,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_headwear");
            youcollage.put(sticker_thanks,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_thanks");
            youcollage.put(sticker_alien,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_alien");
            youcollage.put(sticker_girlboss,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_girlboss");
            youcollage.put(sticker_autumn,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_autumn");
            youcollage.put(sticker_love,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_love");
            youcollage.put(sticker_thug,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_thug");
            youcollage.put(sticker_easteregg,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_easteregg");
            youcollage.put(sticker_golden,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_golden");
            youcollage.put(sticker_fathersday,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_fathersday");
            youcollage.put(sticker_mothersday,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_mothersday");
            youcollage.put(sticker_newyear,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_newyear");
            youcollage.put(sticker_girl,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_girl");
            youcollage.put(sticker_doodles,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_doodles");
            youcollage.put(sticker_chaping,"YOUR_YOUCOLLAGE_AD_UNIT_sticker_chaping");

            youcollage.put(brush_sticker_animalface,"YOUR_YOUCOLLAGE_AD_UNIT_brush_sticker_animalface");
            youcollage.put(brush_sticker_accessories,"YOUR_YOUCOLLAGE_AD_UNIT_brush_sticker_accessories");
            youcollage.put(brush_sticker_femalehairstyle,"YOUR_YOUCOLLAGE_AD_UNIT_brush_sticker_femalehairstyle");
            youcollage.put(brush_sticker_manhairstyle,"YOUR_YOUCOLLAGE_AD_UNIT_brush_sticker_manhairstyle");
            // Beard and lips are stored as empty strings, while the other four brush names have
            // ids. getvalue therefore returns an empty string for these two, not null.
            youcollage.put(brush_sticker_beard,"");

            youcollage.put(brush_sticker_lips,"");


            youcollage.put(framer_birthday,"YOUR_YOUCOLLAGE_AD_UNIT_framer_birthday");
            youcollage.put(framer_easter,"YOUR_YOUCOLLAGE_AD_UNIT_framer_easter");
            youcollage.put(framer_mothersday,"YOUR_YOUCOLLAGE_AD_UNIT_framer_mothersday");
            youcollage.put(framer_freshDay,"YOUR_YOUCOLLAGE_AD_UNIT_framer_freshDay");
            youcollage.put(framer_youMe,"YOUR_YOUCOLLAGE_AD_UNIT_framer_youMe");

            youcollage.put(framer_xmas,"YOUR_YOUCOLLAGE_AD_UNIT_framer_xmas");
            youcollage.put(framer_morning,"YOUR_YOUCOLLAGE_AD_UNIT_framer_morning");
            youcollage.put(framer_newyear,"YOUR_YOUCOLLAGE_AD_UNIT_framer_newyear");
            youcollage.put(framer_fathersday,"YOUR_YOUCOLLAGE_AD_UNIT_framer_fathersday");
        }
        return youcollage;
    }
    /**
     * photo editor 广告id
     */
    private Map initphotoeditor() {
        // Builds the photoeditor table once. Many names are entered with an empty string instead
        // of an id, so getvalue returns an empty string for them rather than null.
        if (photoeditor == null) {
            photoeditor = new HashMap();
            photoeditor.put(Appkey, "YOUR_PHOTOEDITOR_ADMOB_APP_ID");
            photoeditor.put(saveBanner, "YOUR_PHOTOEDITOR_AD_UNIT_saveBanner");
            // Present but empty, so this name returns an empty string for variant 5.
            photoeditor.put(home_share_facebook, "");
            photoeditor.put(giftkey, "YOUR_PHOTOEDITOR_AD_UNIT_giftkey");
            photoeditor.put(editBannerkey, "YOUR_PHOTOEDITOR_AD_UNIT_editBannerkey");

            // The edit-banner variants reuse the base editBannerkey id.
            photoeditor.put(editBannerkey_diy, "YOUR_PHOTOEDITOR_AD_UNIT_editBannerkey");
            photoeditor.put(editBannerKey_onepic, "YOUR_PHOTOEDITOR_AD_UNIT_editBannerkey");

            photoeditor.put(nativebanner_edit, "YOUR_PHOTOEDITOR_AD_UNIT_nativebanner_edit");
            // The native-banner variants repeat the base nativebanner_edit id.
            photoeditor.put(nativebanner_edit_diy, "YOUR_PHOTOEDITOR_AD_UNIT_nativebanner_edit");
            photoeditor.put(nativebanner_edit_onepic, "YOUR_PHOTOEDITOR_AD_UNIT_nativebanner_edit");


            photoeditor.put(saveFullkey, "YOUR_PHOTOEDITOR_AD_UNIT_saveFullkey");
            photoeditor.put(saveAwardKey,"YOUR_PHOTOEDITOR_AD_UNIT_saveAwardKey");
            photoeditor.put(galleryBannerkey,"YOUR_PHOTOEDITOR_AD_UNIT_galleryBannerkey");

            photoeditor.put(bg_xmas, "YOUR_PHOTOEDITOR_AD_UNIT_bg_xmas");
            photoeditor.put(bg_chaping, "YOUR_PHOTOEDITOR_AD_UNIT_bg_chaping");
            photoeditor.put(bg_dessert, "YOUR_PHOTOEDITOR_AD_UNIT_bg_dessert");
            photoeditor.put(bg_colorful, "YOUR_PHOTOEDITOR_AD_UNIT_bg_colorful");
            photoeditor.put(bg_line, "YOUR_PHOTOEDITOR_AD_UNIT_bg_line");
            // The last four background names are stored empty; the first five have ids.
            photoeditor.put(bg_autumn2, "");

            photoeditor.put(bg_triangle, "");
            photoeditor.put(bg_yellow2, "");
            photoeditor.put(bg_fathersday, "");


            photoeditor.put(sticker_halloween, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_halloween");
            photoeditor.put(sticker_xmaspic, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_xmaspic");
            photoeditor.put(sticker_xmasfont, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_xmasfont");
            photoeditor.put(sticker_headwear, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_headwear");
            photoeditor.put(sticker_thanks, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_thanks");
            photoeditor.put(sticker_alien, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_alien");
            photoeditor.put(sticker_girlboss, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_girlboss");
            photoeditor.put(sticker_autumn, "YOUR_PHOTOEDITOR_AD_UNIT_sticker_autumn");
            photoeditor.put(sticker_love,"YOUR_PHOTOEDITOR_AD_UNIT_sticker_love");
            // saveNativekey sits among the sticker entries, but its position has no effect on the
            // lookup.
            photoeditor.put(saveNativekey,"YOUR_PHOTOEDITOR_AD_UNIT_saveNativekey");

            photoeditor.put(sticker_chaping,"YOUR_PHOTOEDITOR_AD_UNIT_sticker_chaping");
            photoeditor.put(sticker_thug,"YOUR_PHOTOEDITOR_AD_UNIT_sticker_thug");
            photoeditor.put(sticker_easteregg,"YOUR_PHOTOEDITOR_AD_UNIT_sticker_easteregg");

            // From here through the brush names, every entry is an empty string.
            photoeditor.put(sticker_fathersday,"");
            photoeditor.put(sticker_mothersday,"");
            photoeditor.put(sticker_newyear,"");
            photoeditor.put(sticker_girl,"");
            photoeditor.put(sticker_doodles,"");
            photoeditor.put(sticker_roundsticker,"");

            photoeditor.put(brush_sticker_animalface,"");
            photoeditor.put(brush_sticker_accessories,"");
            photoeditor.put(brush_sticker_femalehairstyle,"");
            photoeditor.put(brush_sticker_manhairstyle,"");
            photoeditor.put(brush_sticker_beard,"");
            photoeditor.put(brush_sticker_lips,"");

            // Only framer_birthday and framer_easter get ids. The mothersday, freshDay and youMe
            // names are empty, and framer_xmas, framer_morning and framer_fathersday are never
            // put, so they return null.
            photoeditor.put(framer_birthday,"YOUR_PHOTOEDITOR_AD_UNIT_framer_birthday");
            photoeditor.put(framer_easter,"YOUR_PHOTOEDITOR_AD_UNIT_framer_easter");
            photoeditor.put(framer_mothersday,"");
            photoeditor.put(framer_freshDay,"");
            photoeditor.put(framer_youMe,"");

        }
        return photoeditor;
    }

    /**
     * in square 广告id
     */
    private Map initInSquare() {
        // Builds the inSquare table once. It has no saveAwardKey, galleryBannerkey or pattern
        // entries, and many sticker, brush and background names are stored as empty strings.
        if (inSquare == null) {
            inSquare = new HashMap();
            inSquare.put(Appkey, "YOUR_INSQUARE_ADMOB_APP_ID");
            inSquare.put(giftkey, "YOUR_INSQUARE_AD_UNIT_giftkey");
            inSquare.put(home_share_facebook, "");

            inSquare.put(nativebanner_edit, "YOUR_INSQUARE_AD_UNIT_nativebanner_edit");
            // The _diy and _onepic native names reuse the base nativebanner_edit id, and the
            // edit-banner forms below do the same with editBannerkey.
            inSquare.put(nativebanner_edit_diy, "YOUR_INSQUARE_AD_UNIT_nativebanner_edit");
            inSquare.put(nativebanner_edit_onepic, "YOUR_INSQUARE_AD_UNIT_nativebanner_edit");
            inSquare.put(editBannerkey, "YOUR_INSQUARE_AD_UNIT_editBannerkey");

            inSquare.put(editBannerkey_diy, "YOUR_INSQUARE_AD_UNIT_editBannerkey");
            inSquare.put(editBannerKey_onepic, "YOUR_INSQUARE_AD_UNIT_editBannerkey");

            // As in the photoeditor table, only birthday and easter framers have ids, and xmas,
            // morning and fathersday are not present.
            inSquare.put(framer_birthday,"YOUR_INSQUARE_AD_UNIT_framer_birthday");
            inSquare.put(framer_easter,"YOUR_INSQUARE_AD_UNIT_framer_easter");
            inSquare.put(framer_mothersday,"");
            inSquare.put(framer_freshDay,"");
            inSquare.put(framer_youMe,"");


            inSquare.put(bg_xmas, "YOUR_INSQUARE_AD_UNIT_bg_xmas");
            inSquare.put(bg_dessert, "YOUR_INSQUARE_AD_UNIT_bg_dessert");
            inSquare.put(bg_colorful, "YOUR_INSQUARE_AD_UNIT_bg_colorful");
            inSquare.put(bg_line, "YOUR_INSQUARE_AD_UNIT_bg_line");
            inSquare.put(bg_chaping, "YOUR_INSQUARE_AD_UNIT_bg_chaping");

            inSquare.put(sticker_halloween, "YOUR_INSQUARE_AD_UNIT_sticker_halloween");
            inSquare.put(sticker_love,"YOUR_INSQUARE_AD_UNIT_sticker_love");
            inSquare.put(sticker_xmasfont, "YOUR_INSQUARE_AD_UNIT_sticker_xmasfont");
            inSquare.put(sticker_xmaspic, "YOUR_INSQUARE_AD_UNIT_sticker_xmaspic");
            // These four background entries are empty strings, interleaved with sticker puts;
            // order within the block does not change any lookup.
            inSquare.put(bg_autumn2, "");
            inSquare.put(bg_triangle, "");
            inSquare.put(bg_yellow2, "");
            inSquare.put(bg_fathersday, "");
            inSquare.put(sticker_easteregg,"YOUR_INSQUARE_AD_UNIT_sticker_easteregg");
            inSquare.put(sticker_alien, "YOUR_INSQUARE_AD_UNIT_sticker_alien");
            inSquare.put(sticker_thug,"YOUR_INSQUARE_AD_UNIT_sticker_thug");
            inSquare.put(sticker_girlboss,"YOUR_INSQUARE_AD_UNIT_sticker_girlboss");
            inSquare.put(sticker_thanks, "YOUR_INSQUARE_AD_UNIT_sticker_thanks");

            inSquare.put(sticker_chaping,"YOUR_INSQUARE_AD_UNIT_sticker_chaping");

            inSquare.put(sticker_autumn, "YOUR_INSQUARE_AD_UNIT_sticker_autumn");
            inSquare.put(sticker_headwear, "YOUR_INSQUARE_AD_UNIT_sticker_headwear");
            // These six sticker names are stored empty. The brush block below is empty for all six
            // names as well.
            inSquare.put(sticker_fathersday,"");
            inSquare.put(sticker_mothersday,"");
            inSquare.put(sticker_newyear,"");
            inSquare.put(sticker_girl,"");
            inSquare.put(sticker_doodles,"");
            inSquare.put(sticker_roundsticker,"");


            inSquare.put(brush_sticker_animalface,"");
            inSquare.put(brush_sticker_accessories,"");
            inSquare.put(brush_sticker_femalehairstyle,"");
            inSquare.put(brush_sticker_manhairstyle,"");
            inSquare.put(brush_sticker_beard,"");
            inSquare.put(brush_sticker_lips,"");

            // The three save names are added last; inSquare has no saveAwardKey entry.
            inSquare.put(saveFullkey, "YOUR_INSQUARE_AD_UNIT_saveFullkey");
            inSquare.put(saveNativekey, "YOUR_INSQUARE_AD_UNIT_saveNativekey");
            inSquare.put(saveBanner, "YOUR_INSQUARE_AD_UNIT_saveBanner");
        }
        return inSquare;
    }

    /**
     * square quick Pro广告id
     */
    private Map initPro() {
        // Builds the SquarequickPro table once for variant 0. It is the only table with the
        // collage, template and setting screen names and the four screen native-banner names. It
        // has no saveBanner, saveNativekey, brush or framer entries.
        if (Squarequickpro == null) {
            Squarequickpro = new HashMap();
            Squarequickpro.put(Appkey, "YOUR_SQUAREQUICKPRO_ADMOB_APP_ID");
            Squarequickpro.put(nativebanner_edit, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_edit");
            // The native and edit banner variants reuse their base ids, as in the Lite table.
            Squarequickpro.put(nativebanner_edit_diy, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_edit");
            Squarequickpro.put(nativebanner_edit_onepic, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_edit");
            Squarequickpro.put(editBannerkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_editBannerkey");

            Squarequickpro.put(editBannerkey_diy, "YOUR_SQUAREQUICKPRO_AD_UNIT_editBannerkey");
            Squarequickpro.put(editBannerKey_onepic, "YOUR_SQUAREQUICKPRO_AD_UNIT_editBannerkey");

            Squarequickpro.put(saveFullkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_saveFullkey");
            // The screen banner names collageBannerkey, templateBannerkey and settingBannerkey
            // exist only in this table; galleryBannerkey is also found in two others.
            Squarequickpro.put(collageBannerkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_collageBannerkey");
            Squarequickpro.put(templateBannerkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_templateBannerkey");
            Squarequickpro.put(galleryBannerkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_galleryBannerkey");
            Squarequickpro.put(settingBannerkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_settingBannerkey");
            Squarequickpro.put(bg_xmas, "YOUR_SQUAREQUICKPRO_AD_UNIT_bg_xmas");
            Squarequickpro.put(bg_dessert, "YOUR_SQUAREQUICKPRO_AD_UNIT_bg_dessert");
            Squarequickpro.put(bg_chaping,"YOUR_SQUAREQUICKPRO_AD_UNIT_bg_chaping");

            Squarequickpro.put(sticker_halloween, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_halloween");
            Squarequickpro.put(sticker_xmaspic, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_xmaspic");
            Squarequickpro.put(sticker_xmasfont, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_xmasfont");
            Squarequickpro.put(sticker_alien, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_alien");
            Squarequickpro.put(sticker_girlboss, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_girlboss");
            Squarequickpro.put(sticker_thanks,"YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_thanks");
            Squarequickpro.put(sticker_autumn, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_autumn");
            Squarequickpro.put(sticker_headwear, "YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_headwear");
            Squarequickpro.put(sticker_chaping,"YOUR_SQUAREQUICKPRO_AD_UNIT_sticker_chaping");
            Squarequickpro.put(giftkey, "YOUR_SQUAREQUICKPRO_AD_UNIT_giftkey");

            // These four native names resolve only for variant 0.
            Squarequickpro.put(nativebanner_collage, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_collage");
            Squarequickpro.put(nativebanner_template, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_template");
            Squarequickpro.put(nativebanner_gallery, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_gallery");
            Squarequickpro.put(nativebanner_setting, "YOUR_SQUAREQUICKPRO_AD_UNIT_nativebanner_setting");
        }
        return Squarequickpro;
    }

    /**
     * image download广告id
     */
    private Map initimage() {
        // Builds the image-download table once with just three entries: Appkey, giftkey and
        // albumkey. Every other name returns null for variant 4.
        if (imagdownload == null) {
            imagdownload = new HashMap();
            imagdownload.put(Appkey, "YOUR_IMAGEDOWNLOAD_ADMOB_APP_ID");
            imagdownload.put(giftkey, "YOUR_IMAGEDOWNLOAD_AD_UNIT_giftkey");
            imagdownload.put(albumkey, "YOUR_IMAGEDOWNLOAD_AD_UNIT_albumkey");
        }
        return imagdownload;
    }
}
