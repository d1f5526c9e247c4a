/*
 * Maps a symbolic ad slot key to a configured ad unit string, with the set of keys chosen by the
 * application package the code runs under. selectVariant turns a package name into a static
 * numeric code and creates the shared instance. getAdUnit then switches on that code to pick one
 * of the per-variant builder methods, each of which fills its HashMap on first use and returns the
 * cached map afterwards. The code and flags are static, while the cached maps belong to the single
 * instance that getInstance or selectVariant creates. Call selectVariant before any lookup: until
 * then the code is 0, which matches no case, so every key yields an empty string.
 */
package app.ads;

import labels.text.TextBeanLabels;

import events.keys.EventKeys;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import app.strings.AppStrings;

import midatix.github.com.base_libs.view.scrollview.strings.ScrollViewStrings;

import com.google.firebase.firestore.LmXT.NoDnjKDI;

import java.util.HashMap;
import java.util.Map;

import mobi.alriro.module_gpuimage.lib.filter.glitch.messages.MiscStrings;

public class AdUnitRegistry {

    public static String testBannerId="ca-app-pub-3940256099942544/9214589741";
    public static String testInterstitialId="ca-app-pub-3940256099942544/1033173712";
    public static String testNativeId="ca-app-pub-3940256099942544/2247696110";
    public static String testRewardedId="ca-app-pub-3940256099942544/5224354917";
    /**
     * Static, so the value set by selectVariant is shared by every caller and read fresh by
     * getAdUnit on each lookup; its starting value 0 has no case in that switch.
     */
    private static int variantCode = 0;
    /**
     * Created lazily by selectVariant or getInstance, whichever runs first, and never replaced
     * afterwards.
     */
    private static AdUnitRegistry instance;
    public static boolean adsFlag =false;
    public static int adsCounter=0;
    public static  long intervalSeconds=60;
    public static  long lastShownTime = 0;
    public static boolean debugMode=false;
    /**
     * Private, so instances come only from selectVariant or getInstance. Because variantCode is
     * static, this writes the shared field rather than a per-instance copy, and both callers pass
     * that field's own current value.
     */
    private AdUnitRegistry(int variantCode) {
        this.variantCode = variantCode;
    }

    // Picks the ad unit set from the application package name.
    public static void selectVariant(String packageName) {
        // Each comparison is an exact, case-sensitive equals on the argument, so a null name
        // throws NullPointerException here. A name matching no branch leaves variantCode at
        // whatever it already held, which is 0 on a first call.
        if (packageName.equals("nocrop.photoeditor.squarequick")){
            variantCode=1;
        }else if (packageName.equals("photoeditor.collagemaker.collage.photocollage")){
            variantCode=1001;
        }
        else if (packageName.equals("photoeditor.collagemaker.xcollage")){
            variantCode=2001;
        }else if (packageName.equals("piccollage.collagemaker.photoeditor")){
            variantCode=2004;
        }else if (packageName.equals("mobi.alriro.quicksquarenew")){
            variantCode=2003;
        }else if (packageName.equals("xyz.youworkshop.collagemaker")){
            variantCode=2002;
        }else if (packageName.equals("photoslideshow.videomaker.slideshow.fotoslider")){
            variantCode=802;
        }else if (packageName.equals("videoeditor.videomaker.slideshow.fotoplay")){
            variantCode=902;
        }else if (packageName.equals("mobi.alriro.fotocollage")){
            variantCode=302;
        }else if (packageName.equals(NoDnjKDI.KKKiBJBxYzr)){
            variantCode=2005;
        }else if (packageName.equals("Test")){
            variantCode=-1;
        }



        // The instance is created only once, yet a later call with another package still switches
        // lookups, because getAdUnit reads the static code rather than anything captured here.
        // Example: selecting the code-1 package and then the code-1001 package makes getAdUnit use
        // photoCollageAdUnits on the same instance, while the code-1 map stays cached in its
        // field.
        if (instance == null) {
            instance = new AdUnitRegistry(variantCode);
        }
    }

    /**
     * Returns the shared instance, creating it with the current code if selectVariant has not run;
     * lookups still follow whatever code is current when getAdUnit is called.
     */
    public static AdUnitRegistry getInstance() {
        if (instance == null) {
            instance = new AdUnitRegistry(variantCode);
        }
        return instance;
    }


    public static void setDebugMode(boolean debugMode) {
        AdUnitRegistry.debugMode = debugMode;
    }

    /**
     * Produces one of three outcomes. It returns the unit string when the current variant's map
     * holds the key. It returns null when the variant has a case but its map lacks the key,
     * because HashMap.get returns null. It returns the empty string when the code has no case or
     * an exception is thrown. Example: with code 0 any key returns ""; with code 7, "BackAndSave"
     * returns the misc entry and "Gift" returns null.
     */
    public String getAdUnit(String key) {
        try {
            Map<String, String> adUnitMap = null;
            // Each case calls a builder that fills its map on its first call and returns the same
            // cached map on later calls, so only the first lookup for a variant pays the
            // construction cost.
            switch (variantCode) {
                case -1:
                    adUnitMap=testAdUnits();
                    break;
                case 1:
                    adUnitMap = noCropAdUnits();
                    break;
                case 1001:
                    adUnitMap=photoCollageAdUnits();
                    break;
                case 2001:
                    adUnitMap=xCollageAdUnits();
                    break;
                case 7:
                    adUnitMap=miscAdUnits();
                    break;
                case 2004:
                    adUnitMap=picCollageAdUnits();
                    break;
                case 2003:
                    adUnitMap=quickSquareAdUnits();
                    break;
                case 2002:
                    adUnitMap=xyzCollageAdUnits();
                    break;
                case 302:
                    adUnitMap=fotoCollageAdUnits();
                    break;
                case 802:
                    adUnitMap=fotoSliderAdUnits();
                    break;
                case 902:
                    adUnitMap=fotoPlayAdUnits();
                    break;
                case 2005:
                    adUnitMap=extraAppAdUnits();
                    break;
            }

            // A null map means the code matched no case, so control falls through to the
            // empty-string return below.
            if (adUnitMap != null) {
                String value = adUnitMap.get(key);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Built once per instance. The entry keyed by insertOneKey uses that public field's value at
     * build time, so reassigning the field afterwards does not rekey this map. The
     * Reward_Insert_Other value is read from a constant in another class at the same moment.
     */
    private Map<String, String> noCropAdUnits(){
        if (noCropMap==null){
            noCropMap = new HashMap<>();
            noCropMap.put("Appkey", "YOUR_ADMOB_APP_ID_1");
            noCropMap.put("Gift", "YOUR_AD_UNIT_ID_1");
            noCropMap.put("RewardSticker", "YOUR_AD_UNIT_ID_2");
            noCropMap.put("RewardBg", "YOUR_AD_UNIT_ID_3");
            noCropMap.put("Reward_Other", "YOUR_AD_UNIT_ID_4");
            noCropMap.put("Reward_Insert_Other", TextBeanLabels.noCropRewardInsertId);
            // Shares its unit value with "Gift", so both keys resolve to the same string.
            noCropMap.put(insertOneKey, "YOUR_AD_UNIT_ID_1");
            noCropMap.put("QuickLite_Save", "YOUR_AD_UNIT_ID_5");
            noCropMap.put("QuickLite_Back_Collage", "YOUR_AD_UNIT_ID_6");
            noCropMap.put("QuickLite_Back_Onepic", "YOUR_AD_UNIT_ID_7");
            noCropMap.put("QuickLite_Back_Multi", "YOUR_AD_UNIT_ID_8");
        }

        return noCropMap;
    }

    /**
     * Holds nine keys, and several native keys share one unit string. Any other key, such as
     * "BackAndSave", returns null while the code is -1.
     */
    private  Map<String, String> testAdUnits(){
        if (testMap==null){
            testMap = new HashMap<>();
            testMap.put("Appkey","ca-app-pub-3940256099942544~3347511713");
            testMap.put("Gift", ScrollViewStrings.testGiftId);
            testMap.put("NativeBanner_Other", "ca-app-pub-3940256099942544/2247696110");
            testMap.put("NativeBanner", "ca-app-pub-3940256099942544/2247696110");

            testMap.put("NativeSave", "ca-app-pub-3940256099942544/2247696110");
            testMap.put("NativeHome", "ca-app-pub-3940256099942544/2247696110");
            testMap.put("AdaptiveBanner", "ca-app-pub-3940256099942544/6300978111");
            testMap.put("AdaptiveHome", "ca-app-pub-3940256099942544/9214589741");


            testMap.put("RewardSticker", "ca-app-pub-3940256099942544/5224354917");
        }
        return testMap;
    }

    /**
     * Holds twelve literal entries and none keyed by the insertOneKey fields, so those keys return
     * null under code 1001.
     */
    private Map<String, String> photoCollageAdUnits() {
        if (photoCollageMap == null) {
            photoCollageMap = new HashMap<>();
            photoCollageMap.put("Appkey", "YOUR_ADMOB_APP_ID_2");
            photoCollageMap.put("Gift", "YOUR_AD_UNIT_ID_9");
            photoCollageMap.put("Enter", "YOUR_AD_UNIT_ID_10");
            photoCollageMap.put("BackAndSave", "YOUR_AD_UNIT_ID_11");
            photoCollageMap.put("NativeBanner", "YOUR_AD_UNIT_ID_12");
            photoCollageMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_13");
            photoCollageMap.put("NativeSave", "YOUR_AD_UNIT_ID_14");
            photoCollageMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_15");

            photoCollageMap.put("RewardSticker", "YOUR_AD_UNIT_ID_16");
            photoCollageMap.put("RewardBg", "YOUR_AD_UNIT_ID_17");
            photoCollageMap.put("Reward_Other", "YOUR_AD_UNIT_ID_18");
            photoCollageMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_19");
        }
        return photoCollageMap;
    }

    /**
     * The largest set: it holds entries for all nine insertOneKey fields, each with its own unit,
     * plus three OpenAd keys and a BannerHome key.
     */
    private Map<String, String> fotoCollageAdUnits() {
        if (fotoCollageMap == null) {
            fotoCollageMap = new HashMap<>();
            fotoCollageMap.put("Appkey", "YOUR_ADMOB_APP_ID_3");
            fotoCollageMap.put("Gift", "YOUR_AD_UNIT_ID_20");
            fotoCollageMap.put("NativeHome", "YOUR_AD_UNIT_ID_21");
            fotoCollageMap.put("AdaptiveHome", "YOUR_AD_UNIT_ID_22");
            fotoCollageMap.put("ThemeReward", "YOUR_AD_UNIT_ID_23");
            fotoCollageMap.put("Enter", "YOUR_AD_UNIT_ID_24");
            fotoCollageMap.put("Enter_T2", "YOUR_AD_UNIT_ID_25");
            fotoCollageMap.put("BackAndSave", "YOUR_AD_UNIT_ID_26");
            fotoCollageMap.put("BackAndSave_Diy", "YOUR_AD_UNIT_ID_27");
            fotoCollageMap.put("BackAndSave_OnePic", "YOUR_AD_UNIT_ID_28");
            fotoCollageMap.put("BackAndSave_Other", "YOUR_AD_UNIT_ID_29");
            fotoCollageMap.put("BackAndSave_T2", "YOUR_AD_UNIT_ID_30");
            fotoCollageMap.put("BackAndSave_Diy_T2", "YOUR_AD_UNIT_ID_31");
            fotoCollageMap.put("NativeBanner", "YOUR_AD_UNIT_ID_32");
            fotoCollageMap.put("NativeBanner_Onepic", "YOUR_AD_UNIT_ID_33");
            fotoCollageMap.put("NativeBanner_Other", "YOUR_AD_UNIT_ID_34");
            fotoCollageMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_35");
            fotoCollageMap.put("NativeSave", "YOUR_AD_UNIT_ID_36");
            fotoCollageMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_37");
            fotoCollageMap.put("RewardStickerRecommended", "YOUR_AD_UNIT_ID_38");
            fotoCollageMap.put("RewardBgRecommended", "YOUR_AD_UNIT_ID_39");
            fotoCollageMap.put("Reward_HomeMaterial", "YOUR_AD_UNIT_ID_40");
            fotoCollageMap.put("RewardSticker", "YOUR_AD_UNIT_ID_41");
            fotoCollageMap.put("RewardBg", "YOUR_AD_UNIT_ID_42");
            fotoCollageMap.put("RewardFont", "YOUR_AD_UNIT_ID_43");
            fotoCollageMap.put("Reward_Other", "YOUR_AD_UNIT_ID_44");
            fotoCollageMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_45");
            fotoCollageMap.put(insertOneKey, "YOUR_AD_UNIT_ID_46");
            fotoCollageMap.put(insertOneKeyT2, "YOUR_AD_UNIT_ID_47");
            fotoCollageMap.put(insertOneKey2, "YOUR_AD_UNIT_ID_48");
            fotoCollageMap.put(insertOneKey3, "YOUR_AD_UNIT_ID_49");
            fotoCollageMap.put(insertOneKey8, "YOUR_AD_UNIT_ID_50");
            fotoCollageMap.put(insertOneKey5, "YOUR_AD_UNIT_ID_51");
            fotoCollageMap.put(insertOneKey7, "YOUR_AD_UNIT_ID_52");
            fotoCollageMap.put(insertOneKey4, "YOUR_AD_UNIT_ID_53");
            fotoCollageMap.put(insertOneKey6, "YOUR_AD_UNIT_ID_54");

            fotoCollageMap.put("OpenAd", "YOUR_AD_UNIT_ID_55");
            fotoCollageMap.put("OpenAdT2", "YOUR_AD_UNIT_ID_56");
            fotoCollageMap.put("OpenAdT3", "YOUR_AD_UNIT_ID_57");
            fotoCollageMap.put("BannerHome", "YOUR_AD_UNIT_ID_58");
        }
        return fotoCollageMap;
    }

    /**
     * RewardSticker and Reward_Other both read the same constant from another class, so they
     * resolve to one value. No entry is keyed by an insertOneKey field.
     */
    private Map<String, String> fotoPlayAdUnits() {
        if (fotoPlayMap == null) {
            fotoPlayMap = new HashMap<>();
            fotoPlayMap.put("Appkey", "YOUR_ADMOB_APP_ID_4");
            fotoPlayMap.put("Gift", "YOUR_AD_UNIT_ID_59");

            fotoPlayMap.put("BackAndSave", "YOUR_AD_UNIT_ID_60");
            fotoPlayMap.put("BackAndSave_Template", "YOUR_AD_UNIT_ID_61");

            fotoPlayMap.put("Reward_Music", "YOUR_AD_UNIT_ID_62");
            fotoPlayMap.put("Reward_TextToSpeech", "YOUR_AD_UNIT_ID_63");


            fotoPlayMap.put("Reward_UnlockOnce", "YOUR_AD_UNIT_ID_64");
            fotoPlayMap.put("RewardSticker", MiscStrings.adUnitId);
            fotoPlayMap.put("RewardTenor", "YOUR_AD_UNIT_ID_65");
            fotoPlayMap.put("RewardWatermark", "YOUR_AD_UNIT_ID_66");

            fotoPlayMap.put("Reward_Template", "YOUR_AD_UNIT_ID_67");
            fotoPlayMap.put("RewardFont", "YOUR_AD_UNIT_ID_68");

            fotoPlayMap.put("Reward_TextAnimation", "YOUR_AD_UNIT_ID_69");
            fotoPlayMap.put("Reward_Music2", "YOUR_AD_UNIT_ID_70");



            fotoPlayMap.put("Reward_Other", MiscStrings.adUnitId);
            fotoPlayMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_71");
            fotoPlayMap.put("OpenAd", "YOUR_AD_UNIT_ID_72");
            fotoPlayMap.put("OpenAdT2", "YOUR_AD_UNIT_ID_73");

            fotoPlayMap.put("NativeSave", "YOUR_AD_UNIT_ID_74");
            fotoPlayMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_75");
            fotoPlayMap.put("NativeSave_HomeDraft", "YOUR_AD_UNIT_ID_76");
            fotoPlayMap.put("AdaptiveSave_HomeDraft", "YOUR_AD_UNIT_ID_77");

            fotoPlayMap.put("T2_Pro_Reward_AppLovin", "YOUR_APPLOVIN_AD_UNIT_ID");
            fotoPlayMap.put("T2_Pro_Reward_Admob", "YOUR_AD_UNIT_ID_78");
            fotoPlayMap.put("T2_Pro_Insert_Admob", "YOUR_AD_UNIT_ID_79");

        }
        return fotoPlayMap;
    }

    /**
     * Reached only through case 7 in getAdUnit, and holds just two keys, so every other key
     * returns null for that code.
     */
    private Map<String, String> miscAdUnits() {
        if (miscMap == null) {
            miscMap = new HashMap<>();
            miscMap.put("Appkey", "YOUR_ADMOB_APP_ID_5");
            miscMap.put("BackAndSave", "YOUR_AD_UNIT_ID_80");
        }
        return miscMap;
    }

    /**
     * Several keys share a value: NativeBanner and NativeBanner_Other, AdaptiveSave and
     * AdaptiveHome, and ALlReward and Reward_Other each resolve to the same unit.
     */
    private Map<String, String> xCollageAdUnits() {
        if (xCollageMap == null) {
            xCollageMap = new HashMap<>();
            xCollageMap.put("Appkey", "YOUR_ADMOB_APP_ID_6");
            xCollageMap.put(insertOneKey, "YOUR_AD_UNIT_ID_81");
            xCollageMap.put(insertOneKeyT2, "YOUR_AD_UNIT_ID_82");
            xCollageMap.put("BackAndSave_Other", "YOUR_AD_UNIT_ID_83");
            xCollageMap.put("NativeBanner", "YOUR_AD_UNIT_ID_84");
            xCollageMap.put("NativeBanner_Onepic", "YOUR_AD_UNIT_ID_85");
            xCollageMap.put("NativeSave", "YOUR_AD_UNIT_ID_86");
            xCollageMap.put("NativeBanner_Other", "YOUR_AD_UNIT_ID_84");
            xCollageMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_87");
            xCollageMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_88");
            xCollageMap.put("AdaptiveHome", "YOUR_AD_UNIT_ID_88");
            xCollageMap.put("ALlReward", "YOUR_AD_UNIT_ID_89");
            xCollageMap.put("Reward_Other", "YOUR_AD_UNIT_ID_89");
            xCollageMap.put("OpenAd", "YOUR_AD_UNIT_ID_90");
        }
        return xCollageMap;
    }

    /**
     * One entry takes its key from a constant in one class and its value from a constant in
     * another; both are read when the map is first built.
     */
    private Map<String, String> picCollageAdUnits() {
        if (picCollageMap == null) {
            picCollageMap = new HashMap<>();
            picCollageMap.put("Appkey", "YOUR_ADMOB_APP_ID_7");
            picCollageMap.put(insertOneKey, "YOUR_AD_UNIT_ID_91");
            picCollageMap.put("OpenAd", "YOUR_AD_UNIT_ID_92");
            picCollageMap.put("NativeBanner", "YOUR_AD_UNIT_ID_93");
            picCollageMap.put("NativeSave", "YOUR_AD_UNIT_ID_94");
            picCollageMap.put(zJQldAS.ytGLOVJPyMebCjx, EventKeys.picCollageAdUnitId);
            picCollageMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_95");
            picCollageMap.put("Reward_Other", "YOUR_AD_UNIT_ID_96");
            picCollageMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_97");

        }
        return picCollageMap;
    }


    /**
     * Uses the same nine keys as xyzCollageAdUnits, each with a different unit value.
     */
    private Map<String, String> quickSquareAdUnits() {
        if (quickSquareMap == null) {
            quickSquareMap = new HashMap<>();
            quickSquareMap.put("Appkey","YOUR_ADMOB_APP_ID_8");
            quickSquareMap.put(insertOneKey, "YOUR_AD_UNIT_ID_98");
            quickSquareMap.put("OpenAd", "YOUR_AD_UNIT_ID_99");
            quickSquareMap.put("NativeBanner", "YOUR_AD_UNIT_ID_100");
            quickSquareMap.put("NativeSave", "YOUR_AD_UNIT_ID_101");
            quickSquareMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_102");
            quickSquareMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_103");
            quickSquareMap.put("Reward_Other", "YOUR_AD_UNIT_ID_104");
            quickSquareMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_105");
        }
        return quickSquareMap;
    }

    /**
     * NativeSave takes its value from another class's constant, while the other entries are
     * literals. Lookups must use the exact key strings stored here, spelling included.
     */
    private Map<String, String> fotoSliderAdUnits() {
        if (fotoSliderMap == null) {
            fotoSliderMap = new HashMap<>();
            fotoSliderMap.put("Appkey", "YOUR_ADMOB_APP_ID_9");
            fotoSliderMap.put("Gift", "YOUR_AD_UNIT_ID_106");
            fotoSliderMap.put("NativeBanner", "YOUR_AD_UNIT_ID_107");
            fotoSliderMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_108");
            fotoSliderMap.put("Rewar_ThemeTemplate", "YOUR_AD_UNIT_ID_109");
            fotoSliderMap.put("Reward_Music", "YOUR_AD_UNIT_ID_110");
            fotoSliderMap.put("RewardWatermark", "YOUR_AD_UNIT_ID_111");
            fotoSliderMap.put("Reward_Other", "YOUR_AD_UNIT_ID_112");
            fotoSliderMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_113");
            fotoSliderMap.put("BackAndSave", "YOUR_AD_UNIT_ID_114");


            fotoSliderMap.put("NativeSave", AppStrings.fotoSliderNativeSaveId);
            fotoSliderMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_115");
        }
        return fotoSliderMap;
    }

    private Map<String, String> xyzCollageAdUnits() {
        if (xyzCollageMap == null) {
            xyzCollageMap = new HashMap<>();
            xyzCollageMap.put("Appkey","YOUR_ADMOB_APP_ID_10");
            xyzCollageMap.put(insertOneKey, "YOUR_AD_UNIT_ID_116");
            xyzCollageMap.put("OpenAd", "YOUR_AD_UNIT_ID_117");
            xyzCollageMap.put("NativeBanner", "YOUR_AD_UNIT_ID_118");
            xyzCollageMap.put("NativeSave", "YOUR_AD_UNIT_ID_119");
            xyzCollageMap.put("AdaptiveBanner", "YOUR_AD_UNIT_ID_120");
            xyzCollageMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_121");
            xyzCollageMap.put("Reward_Other", "YOUR_AD_UNIT_ID_122");
            xyzCollageMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_123");
        }
        return xyzCollageMap;
    }

    /**
     * Reward_Music, RewardWatermark and Reward_Other share one unit, and BackAndSave reuses the
     * Gift unit.
     */
    private Map<String, String> extraAppAdUnits() {
        if (extraAppMap == null) {
            extraAppMap = new HashMap<>();
            extraAppMap.put("Appkey", "YOUR_ADMOB_APP_ID_11");
            extraAppMap.put("Gift", "YOUR_AD_UNIT_ID_124");
            extraAppMap.put("Reward_Music", "YOUR_AD_UNIT_ID_125");
            extraAppMap.put("RewardWatermark", "YOUR_AD_UNIT_ID_125");
            extraAppMap.put("Reward_Other", "YOUR_AD_UNIT_ID_125");
            extraAppMap.put("Reward_Insert_Other", "YOUR_AD_UNIT_ID_126");
            extraAppMap.put("BackAndSave", "YOUR_AD_UNIT_ID_124");
            extraAppMap.put("NativeSave", "YOUR_AD_UNIT_ID_127");
            extraAppMap.put("AdaptiveSave", "YOUR_AD_UNIT_ID_128");
        }
        return extraAppMap;
    }

    /**
     * Cache fields, one per builder. Each stays null until its builder's first call and is never
     * cleared in this class, so a map built once keeps its contents for the life of the instance.
     */
    private Map<String, String> noCropMap=null;

    private Map<String, String> photoCollageMap=null;

    private Map<String, String> miscMap=null;

    private Map<String, String> fotoCollageMap=null;

    private Map<String, String> xCollageMap=null;

    private Map<String, String> testMap=null;

    private Map<String, String> quickSquareMap=null;

    private Map<String, String> picCollageMap=null;

    private Map<String, String> fotoSliderMap=null;

    private Map<String, String> xyzCollageMap=null;

    private Map<String, String> extraAppMap=null;

    private Map<String, String> fotoPlayMap=null;

    /**
     * Public, non-final keys shared by callers and the builders. A builder copies the current
     * value on its first run, so changing one of these afterwards makes lookups with the new value
     * return null for maps already built.
     */
    public static String insertOneKey="NewInsertOne";
    public static String insertOneKey2="NewInsertOne_2";
    public static String insertOneKey3="NewInsertOne_3";
    public static String insertOneKey4="NewInsertOne_4";
    public static String insertOneKey5="NewInsertOne_5";
    public static String insertOneKey6="NewInsertOne_6";
    public static String insertOneKey7="NewInsertOne_7";
    public static String insertOneKey8="NewInsertOne_8";
    public static String insertOneKeyT2="NewInsertOne_T2";


    public enum AdScene {
        Edit, Edit2, Home, Share,Draft,FotoPlayDraft
    }

    public enum AdPlacement {
        Tenor, Sticker, StickerRecommended,Bg,BgRecommended,Theme, Other,Reward_HomeMaterial,Cutout,MagicWatermark,Watermark,TextToSpeech,FotoPlay_Music,FotoPlay_Music2,UnlockOnce,FotoPlay_Template,Font,Slide_Theme,FotoPlay_TextAnimation
    }

}
