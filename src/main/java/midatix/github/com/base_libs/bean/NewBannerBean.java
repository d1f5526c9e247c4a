/*
 * Holds one store item (sticker, background, pattern, font or frame) and derives its remote and
 * on-device resource paths and its display name in the user's language. A caller fills the fields
 * (type, only, banner, sample, effect and so on) and then calls initBanner with the store kind.
 * initBanner sets the banner paths and then calls initLayoutBanner, which reads the type field to
 * set the icon and archive paths, so setType must be called first. initLanguage copies
 * per-language names from a LanguageBean map into the language fields that getItemName chooses
 * from, while getItemName2 looks the name up again in BaseActivity.languageMaps on every call.
 * Comma-separated sample and effect lists become paths through shared static helpers.
 */
package midatix.github.com.base_libs.bean;

import logging.Logger;

import app.common.AppConfig;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.remoteconfig.ResourceDownloader;
import midatix.github.com.base_libs.activity.base.BaseActivity;

public class NewBannerBean extends ShopBean implements Serializable {

    /**
     * Store-kind keys that initBanner and initLayoutBanner compare against; Frame and BrushSticker
     * are checked only in initLayoutBanner, so initBanner sets no banner path for them.
     */
    public static final String Frame = "frame";
    public static final String Font = "font";
    public static final String Background = "bg";
    public static final String Sticker = "sticker";
    public static final String BrushSticker = "brush_sticker";
    public static final String Pattern = "pattern";

    /**
     * Remote folder prefixes that initBanner puts before only or banner: stickers and patterns use
     * the first, backgrounds the second.
     */
    private static String BannerOnline = "shopping/banner/";
    private static String BgBigBanner = "fotocollage/bg/big_banner/";

    /**
     * One display name per language, filled together by initLanguage and read by getItemName. en
     * starts as "" so that the English fallback is an empty string rather than null before any
     * names are loaded. The id entry is the same field that setId and getId use.
     */
    private String en = "", ar, az, bg, cn, hk, hr, cz, da, nl, fr, de, gr, in, hu, id, it, jp, kr, my, ir, pl, pt, ro, ru, rs, sk, es, se, th, tr;//语言包
    private String bannerOnline,resPath,layoutBannerOnline, banner, sample, downPath, size, country;
    /**
     * column defaults to 4 and keeps that value unless setColumn changes it; the other counters
     * start at 0.
     */
    private int recommend, bgIcon, column = 4, number, recommend_sort, shop_recommend_sort, m_id;
    private String type, parent, effect, special;
    private String group;
    private String only, only_temp;
    private String price;//收费
    private String singlePro;
    private boolean pro;
    private boolean buy;//是否购买
    private boolean fakepro;//假收费
    private boolean fotoplay;
    public boolean progress;
    private boolean prePosition;//置顶
    private boolean sortNotDelete;//排序时不被删除
    public boolean isFontHidden;//字体隐藏
    private String adKey;//广告key
    private boolean ad;
    private boolean cover;
    private boolean singleDown;//单独下载
    private boolean isLocal;//是否本地
    /**
     * Default shop colours, which initBanner puts back if they have been set to null or empty.
     */
    private String shopTextColor= "#000000";
    private String shopBgColor= "#ffffff";
    private String buyKey;
    /**
     * Suffix for sticker images; it starts as the PNG suffix from ResourceDownloader.
     */
    private String imgType=ResourceDownloader.pngSuffix;//sticker图片后缀

    private List<NewBannerBean> beans;
    private boolean show;
    private boolean showNew;//商城标签
    private List<NewFrameItemBean> frameBeans;//划格内的边框列表
    /**
     * Starts true, and only setBgCollage changes it.
     */
    private boolean bgCollage=true;//背景是否上传铺排
    private String homeBannerOnline,newBannerOnline;
    /**
     * Items count as online unless setOnline(false) is called.
     */
    private boolean online =true;

    /**
     * noBanner can only be switched on, through setNoBanner; nothing here clears it.
     */
    private boolean noBanner = false;
    private boolean loadBanner = false;

    /**
     * Returns true when every character passes Character.isDigit, which also accepts non-ASCII
     * digits; an empty string returns true and a null string throws. getItemName2 uses it to test
     * whether the tail of a name is all digits.
     */
    public static boolean checkStrIsNum01(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (Character.isDigit(str.charAt(i))) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Writes the same id field that initLanguage later overwrites with the LanguageBean's id
     * entry, and that getItemName returns for one language, so these uses share one value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public List<NewBannerBean> getBeans() {
        return beans;
    }

    public void setBeans(List<NewBannerBean> beans) {
        this.beans = beans;
    }

    public boolean isSingleDown() {
        return singleDown;
    }

    public void setSingleDown(boolean singleDown) {
        this.singleDown = singleDown;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getBuyKey() {
        return buyKey;
    }

    public void setBuyKey(String buyKey) {
        this.buyKey = buyKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getShopTextColor() {
        return shopTextColor;
    }

    public void setShopTextColor(String shopTextColor) {
        this.shopTextColor = shopTextColor;
    }

    public String getShopBgColor() {
        return shopBgColor;
    }

    public void setShopBgColor(String shopBgColor) {
        this.shopBgColor = shopBgColor;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    /**
     * Numeric label, set and read only through setTag and getTag, and printed by toString.
     */
    private int tag;//标签

    public boolean isSortNotDelete() {
        return sortNotDelete;
    }

    public void setSortNotDelete(boolean sortNotDelete) {
        this.sortNotDelete = sortNotDelete;
    }

    public void setEn(String en) {
        this.en = en;
    }


    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public boolean isPrePosition() {
        return prePosition;
    }

    public void setPrePosition(boolean prePosition) {
        this.prePosition = prePosition;
    }

    public boolean isFotoplay() {
        return fotoplay;
    }

    public void setFotoplay(boolean fotoplay) {
        this.fotoplay = fotoplay;
    }

    public boolean isFakepro() {
        return fakepro;
    }

    public void setFakepro(boolean fakepro) {
        this.fakepro = fakepro;
    }

    public String getSinglePro() {
        return singlePro;
    }

    public void setSinglePro(String singlePro) {
        this.singlePro = singlePro;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /** The group's identifier under the name the sticker screens read: the same value as only. */
    public String getIcon() {
        return only;
    }

    /** The store group (sticker, bg, font, pattern ...): the kind initBanner was given, else its type. */
    public String getGroup() {
        return group != null ? group : type;
    }

    public String getOnly() {
        return only;
    }

    public void setOnly(String only) {
        this.only = only;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getOnly_temp() {
        return only_temp;
    }

    public void setOnly_temp(String only_temp) {
        this.only_temp = only_temp;
    }

    public String getHomeBannerOnline() {
        return homeBannerOnline;
    }

    public void setHomeBannerOnline(String homeBannerOnline) {
        this.homeBannerOnline = homeBannerOnline;
    }

    public String getNewBannerOnline() {
        return newBannerOnline;
    }

    public void setNewBannerOnline(String newBannerOnline) {
        this.newBannerOnline = newBannerOnline;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isBgCollage() {
        return bgCollage;
    }

    public void setBgCollage(boolean bgCollage) {
        this.bgCollage = bgCollage;
    }

    public int getRecommend_sort() {
        return recommend_sort;
    }

    public void setRecommend_sort(int recommend_sort) {
        this.recommend_sort = recommend_sort;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Remote path of the brush effect image: only plus the WebP suffix, in the same folder that
     * getEffectOnline uses.
     */
    public String getBrushEffect() {
        return "shopping/bg_sticker_2/"+only+ ResourceDownloader.webpSuffix;
    }

    public String getBannerOnline() {
        return bannerOnline;
    }

    public void setBannerOnline(String bannerOnline) {
        this.bannerOnline = bannerOnline;
    }

    /** The sample images, named comma-separated in sample, where they are kept on the device. */
    public List<String> getSampleSave() {
        return savedPaths(sample);
    }

    /**
     * One remote path per comma-separated sample name, each placed under shopping/sticker_bg_2/.
     */
    public List<String> getSampleOnline() {
        return onlinePaths("shopping/sticker_bg_2/", sample);
    }

    /** The effect images, named comma-separated in effect. */
    public List<String> getEffectSave() {
        return savedPaths(effect);
    }

    /**
     * One remote path per comma-separated effect name, each placed under shopping/bg_sticker_2/.
     */
    public List<String> getEffectOnline() {
        return onlinePaths("shopping/bg_sticker_2/", effect);
    }

    /**
     * Splits on commas, trims each piece and drops blank pieces, so " a.png, ,b.png" gives [a.png,
     * b.png]. A null or empty input gives an empty list, never null.
     */
    private static List<String> names(String list) {
        List<String> names = new java.util.ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            for (String name : list.split(",")) {
                if (!name.trim().isEmpty()) names.add(name.trim());
            }
        }
        return names;
    }

    /**
     * Each name goes under the downloader's base directory plus /photocollage/.shopping/, so
     * sample and effect files end up in the same folder on the device.
     */
    private static List<String> savedPaths(String list) {
        List<String> paths = new java.util.ArrayList<>();
        for (String name : names(list)) {
            paths.add(midatix.github.com.base_libs.download.StickerDownloader.basePath + "/photocollage/.shopping/" + name);
        }
        return paths;
    }

    /**
     * Plain concatenation, so dir must end with a slash; both callers pass directories that do.
     */
    private static List<String> onlinePaths(String dir, String list) {
        List<String> paths = new java.util.ArrayList<>();
        for (String name : names(list)) {
            paths.add(dir + name);
        }
        return paths;
    }

    /** The background colour the store shows the item's samples on. */
    public String getColor() {
        return shopBgColor;
    }

    /** The ad unit that unlocks the item: the one its ad key names. */
    public String getAdValue() {
        return adKey;
    }

    /**
     * Uses the raw sample value without splitting it. It therefore gives the same path as the
     * single entry of getSampleOnline only when sample holds one name.
     */
    public String getSamplePath() {
        return "shopping/sticker_bg_2/"+sample;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getLayoutBannerOnline() {
        return layoutBannerOnline;
    }

    public void setLayoutBannerOnline(String layoutBannerOnline) {
        this.layoutBannerOnline = layoutBannerOnline;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        // Logs every banner value before storing it. initBanner reads this value for the pattern,
        // font and banner_out paths.
        Logger.info("json1:" + banner);
        this.banner = banner;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    /**
     * One-way switch: once set, getNoBanner stays true for this object.
     */
    public void setNoBanner() {
        this.noBanner = true;
    }

    public boolean getNoBanner() {
        return noBanner;
    }

    public List<NewFrameItemBean> getFrameBeans() {
        return frameBeans;
    }

    public void setFrameBeans(List<NewFrameItemBean> frameBeans) {
        this.frameBeans = frameBeans;
    }

    public String getType() {
        return type;
    }

    public boolean isLoadBanner() {
        return loadBanner;
    }

    public void setLoadBanner(boolean loadBanner) {
        this.loadBanner = loadBanner;
    }

    public int getBgIcon() {
        return bgIcon;
    }

    public void setBgIcon(int bgIcon) {
        this.bgIcon = bgIcon;
    }

    /**
     * The parameter type is the store kind and is kept as group; the type field is separate and is
     * read later by initLayoutBanner. The parameter must be non-null or the equals calls throw.
     * Example: with kind "sticker" and only "heart", bannerOnline becomes "shopping/banner/heart"
     * plus the WebP suffix. Sticker, background and pattern also get a newBannerOnline path. Font
     * and banner_out take their banner from the banner field. Any other kind keeps the existing
     * banner paths.
     */
    public void initBanner(String type) {
        group = type;
        // Put the default colours back if a caller or parsed data left them empty, so the shop
        // never shows a blank colour.
        if (TextUtils.isEmpty(shopBgColor))shopBgColor="#ffffff";
        if (TextUtils.isEmpty(shopTextColor))shopTextColor="#000000";
        if (type.equals(NewBannerBean.Sticker)) { //贴纸
            setBannerOnline(BannerOnline + only +  ResourceDownloader.webpSuffix);
            setNewBannerOnline("sticker_2/sticker_banner/"+only+  ResourceDownloader.webpSuffix);
        } else if (type.equals(NewBannerBean.Background)) {
            setBannerOnline(BgBigBanner + only +  ResourceDownloader.webpSuffix);
            setNewBannerOnline("fotocollage/bg/banner/"+only+  ResourceDownloader.webpSuffix);
        } else if (type.equals(NewBannerBean.Pattern)) {
            setBannerOnline(BannerOnline + banner);
            setNewBannerOnline("pattern/pattern_banner/"+only+  ResourceDownloader.webpSuffix);
        }else if (type.equals(NewBannerBean.Font)) {
            setBannerOnline("font/banner/"+banner);
        }else if (type.equals("banner_out")) {
            setBannerOnline("font/banner_out/"+banner);
        }
        // Runs last, and branches on the type field rather than this method's parameter, so the
        // field must already be set or this throws.
        initLayoutBanner();
    }

    /**
     * Sets the icon path (layoutBannerOnline) and the archive path (resPath) from the type field.
     * Brush stickers share the sticker paths, and backgrounds also take their archive from
     * sticker_resource. The pattern archive path starts with a slash, fonts set nothing, and
     * frames get only an icon. Any other type leaves both fields as they were.
     */
    public void initLayoutBanner(){
        if (type.equals(NewBannerBean.Sticker)|| type.equals(NewBannerBean.BrushSticker)){
            layoutBannerOnline = "sticker_2/sticker_icon/"+only+  ResourceDownloader.pngSuffix;
            resPath = "sticker_2/sticker_resource/"+only+  ResourceDownloader.zipSuffix;
        }else if (type.equals(NewBannerBean.Background)){
            layoutBannerOnline = "fotocollage/bg/icon/"+only+  ResourceDownloader.pngSuffix;
            resPath = "sticker_2/sticker_resource/"+only+  ResourceDownloader.zipSuffix;
        }else if (type.equals(NewBannerBean.Pattern)){
            layoutBannerOnline = "pattern/pattern_icon/pattern_"+only+  ResourceDownloader.pngSuffix;
            resPath = "/pattern/"+only+  ResourceDownloader.zipSuffix;
        }else if (type.equals(NewBannerBean.Font)){
            //字体没有图标
        }else if (type.equals(NewBannerBean.Frame)){
            layoutBannerOnline = "newFramer_2/frame_icon/"+only+ ResourceDownloader.pngSuffix;
        }
    }

    /**
     * Overwrites both paths with the aicut_ icon variant whatever the type is. Call it after
     * initBanner, because initBanner's call to initLayoutBanner would overwrite a background's
     * paths again.
     */
    public void initLayoutBannerAIcut() {
        layoutBannerOnline = "fotocollage/bg/icon/aicut_"+only+  ResourceDownloader.pngSuffix;
        resPath = "sticker_2/sticker_resource/"+only+  ResourceDownloader.zipSuffix;
    }

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    /**
     * Chooses the stored name by device language. Each branch checks whether a BaseActivity
     * constant begins with the language code, and the first match in this fixed order wins. An
     * empty code matches the first constant, so it returns en. If nothing matches, a code that is
     * a prefix of "zh" picks cn or hk from the first configured locale. For example "zh" plus
     * country "CN" gives "zhCN", so cn is returned. Any other code falls back to en.
     */
    public String getItemName() {
        String lang = Locale.getDefault().getLanguage();
        if (lang == null) return en;
        if (BaseActivity.envalue.startsWith(lang)) {
            return en;
        } else if (BaseActivity.arvalue.startsWith(lang)) {
            return ar;
        } else if (BaseActivity.azvalue.startsWith(lang)) {
            return az;
        } else if (BaseActivity.bgvalue.startsWith(lang)) {
            return bg;
        } else if (BaseActivity.cnvalue.startsWith(lang)) {
            return cn;
        } else if (BaseActivity.twvalue.startsWith(lang)) {
            return hk;
        } else if (BaseActivity.hrvalue.startsWith(lang)) {
            return hr;
        } else if (BaseActivity.czvalue.startsWith(lang)) {
            return cz;
        } else if (BaseActivity.dkvalue.startsWith(lang)) {
            return da;
        } else if (BaseActivity.nlvalue.startsWith(lang)) {
            return nl;
        } else if (BaseActivity.frvalue.startsWith(lang)) {
            return fr;
        } else if (BaseActivity.devalue.startsWith(lang)) {
            return de;
        } else if (BaseActivity.grvalue.startsWith(lang)) {
            return gr;
        } else if (BaseActivity.invalue.startsWith(lang)) {
            return in;
        } else if (BaseActivity.huvalue.startsWith(lang)) {
            return hu;
        } else if (BaseActivity.inIDvalue.startsWith(lang)) {
            return id;
        } else if (BaseActivity.itvalue.startsWith(lang)) {
            return it;
        } else if (BaseActivity.jpvalue.startsWith(lang)) {
            return jp;
        } else if (BaseActivity.krvalue.startsWith(lang)) {
            return kr;
        } else if (BaseActivity.myvalue.startsWith(lang)) {
            return my;
        } else if (BaseActivity.irvalue.startsWith(lang)) {
            return ir;
        } else if (BaseActivity.plvalue.startsWith(lang)) {
            return pl;
        } else if (BaseActivity.ptvalue.startsWith(lang)) {
            return pt;
        } else if (BaseActivity.rovalue.startsWith(lang)) {
            return ro;
        } else if (BaseActivity.ruvalue.startsWith(lang)) {
            return ru;
        } else if (BaseActivity.rsvalue.startsWith(lang)) {
            return rs;
        } else if (BaseActivity.skvalue.startsWith(lang)) {
            return sk;
        } else if (BaseActivity.esvalue.startsWith(lang)) {
            return es;
        } else if (BaseActivity.sevalue.startsWith(lang)) {
            return se;
        } else if (BaseActivity.thvalue.startsWith(lang)) {
            return th;
        } else if (BaseActivity.trvalue.startsWith(lang)) {
            return tr;
        } else if ("zh".startsWith(lang)) {
            // Joins language and country without a separator (zh + TW gives "zhTW"). Only a result
            // containing "zhCN" picks the cn name.
            Locale locale = AppConfig.appContext.getResources().getConfiguration().getLocales().get(0);
            String lang2 = locale.getLanguage() + locale.getCountry();
            if (lang2.contains("zhCN")) {
                return cn;
            } else {
                return hk;
            }
        }
        return en;
    }

    /**
     * Builds the display name on each call instead of reading the stored fields. It takes the
     * preferred language from BaseActivity.info, or the device language when that is
     * "defaultvalue". It splits only into a name key and a numeric tail, looks the key up in
     * languageMaps and adds the suffix mapped to the tail. A missing entry, or any exception such
     * as a null only, returns "".
     */
    public String getItemName2() {
        try {
            // lang is the saved locale setting, and only the Chinese branch below reads it, to
            // choose between cn and hk.
            String lang = BaseActivity.getsplocalinfo(AppConfig.appContext);
            String value = BaseActivity.info;
            if ("defaultvalue".equals(value)) {
                value = Locale.getDefault().getLanguage();
            }
            Locale.getDefault().getCountry();
            // Removes every "play_" occurrence anywhere in the name, not only at its start.
            String only2 = only.replaceAll("play_", "");
            String type = only2;
            String hot = "";
            // split the trailing digits off the name
            for (int i = only2.length() - 1; i >= 0; i--) {
                // Scans from the end while the tail is all digits. For "heart12" the tails "2" and
                // "12" pass, and "t12" fails at index 4, which gives the key "heart" and the tail
                // "12". A name made only of digits never breaks, so the key stays the whole name
                // and the tail stays "".
                boolean b = checkStrIsNum01(only2.substring(i));
                if (b) {
                    continue;
                } else {
                    type = only2.substring(0, i + 1);
                    hot = only2.substring(i + 1);
                    break;
                }
            }
            // Here type is the local key, while this.type is the item's kind. A background whose
            // key is "line" is looked up as "linebg".
            if (this.type.equals("bg")) {//背景要特殊区分type
                if (type.equals("line")) {
                    type += this.type;
                }
            }
            Map<String, LanguageBean> hashMap = BaseActivity.languageMaps;
            LanguageBean languageBean = hashMap.get(type);
            if (languageBean == null) return "";
            // The numeric tail selects a suffix through suffixMap; an unmapped tail, or no tail at
            // all, adds nothing.
            String suffix = BaseActivity.suffixMap.get(hot);
            suffix = TextUtils.isEmpty(suffix) ? "" : suffix;

            // A null language setting returns the en field, not the looked-up LanguageBean.
            if (value == null) return en;
            // Same prefix matching and order as getItemName, but the names come from the looked-up
            // LanguageBean and each one has the suffix added.
            if (BaseActivity.envalue.startsWith(value)) {
                return languageBean.getEn() + suffix;
            } else if (BaseActivity.arvalue.startsWith(value)) {
                return languageBean.getAr() + suffix;
            } else if (BaseActivity.azvalue.startsWith(value)) {
                return languageBean.getAz() + suffix;
            } else if (BaseActivity.bgvalue.startsWith(value)) {
                return languageBean.getBg() + suffix;
            } else if (BaseActivity.cnvalue.startsWith(value)) {
                return languageBean.getCn() + suffix;
            } else if (BaseActivity.twvalue.startsWith(value)) {
                return languageBean.getHk() + suffix;
            } else if (BaseActivity.hrvalue.startsWith(value)) {
                return languageBean.getHr() + suffix;
            } else if (BaseActivity.czvalue.startsWith(value)) {
                return languageBean.getCz() + suffix;
            } else if (BaseActivity.dkvalue.startsWith(value)) {
                return languageBean.getDA() + suffix;
            } else if (BaseActivity.nlvalue.startsWith(value)) {
                return languageBean.getNl() + suffix;
            } else if (BaseActivity.frvalue.startsWith(value)) {
                return languageBean.getFr() + suffix;
            } else if (BaseActivity.devalue.startsWith(value)) {
                return languageBean.getDe() + suffix;
            } else if (BaseActivity.grvalue.startsWith(value)) {
                return languageBean.getGr() + suffix;
            } else if (BaseActivity.invalue.startsWith(value)) {
                return languageBean.getIn() + suffix;
            } else if (BaseActivity.huvalue.startsWith(value)) {
                return languageBean.getHu() + suffix;
            } else if (BaseActivity.inIDvalue.startsWith(value)) {
                return languageBean.getId() + suffix;
            } else if (BaseActivity.itvalue.startsWith(value)) {
                return languageBean.getIt() + suffix;
            } else if (BaseActivity.jpvalue.startsWith(value)) {
                return languageBean.getJp() + suffix;
            } else if (BaseActivity.krvalue.startsWith(value)) {
                return languageBean.getKr() + suffix;
            } else if (BaseActivity.myvalue.startsWith(value)) {
                return languageBean.getMy() + suffix;
            } else if (BaseActivity.irvalue.startsWith(value)) {
                return languageBean.getIr() + suffix;
            } else if (BaseActivity.plvalue.startsWith(value)) {
                return languageBean.getPl() + suffix;
            } else if (BaseActivity.ptvalue.startsWith(value)) {
                return languageBean.getPt() + suffix;
            } else if (BaseActivity.rovalue.startsWith(value)) {
                return languageBean.getRo() + suffix;
            } else if (BaseActivity.ruvalue.startsWith(value)) {
                return languageBean.getRu() + suffix;
            } else if (BaseActivity.rsvalue.startsWith(value)) {
                return languageBean.getRs() + suffix;
            } else if (BaseActivity.skvalue.startsWith(value)) {
                return languageBean.getSk() + suffix;
            } else if (BaseActivity.esvalue.startsWith(value)) {
                return languageBean.getEs() + suffix;
            } else if (BaseActivity.sevalue.startsWith(value)) {
                return languageBean.getSe() + suffix;
            } else if (BaseActivity.thvalue.startsWith(value)) {
                return languageBean.getTh() + suffix;
            } else if (BaseActivity.trvalue.startsWith(value)) {
                return languageBean.getTr() + suffix;
            } else if ("zh".startsWith(value)) {
                // With no saved setting, the first configured locale decides (only "zhCN" gives
                // cn). A saved "cn" gives cn, and any other saved value gives hk.
                if ("defaultvalue".equals(lang)) {
                    Locale locale = AppConfig.appContext.getResources().getConfiguration().getLocales().get(0);
                    String lang3 = locale.getLanguage() + locale.getCountry();
                    if (lang3.contains("zhCN")) {
                        return languageBean.getCn() + suffix;
                    } else {
                        return languageBean.getHk() + suffix;
                    }
                } else if (("cn").equals(lang)) {
                    return languageBean.getCn() + suffix;
                } else {
                    return languageBean.getHk() + suffix;
                }
            } else return languageBean.getEn() + suffix;

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("error");
        }
        return "";
    }

    /**
     * The key is only, or "bg_" plus only when the item is a background. This differs from the key
     * getItemName2 builds. The type field must be set or this throws. If the map has no entry,
     * every language field keeps its current value. Otherwise all of them are replaced, including
     * id.
     */
    public void initLanguage(Map<String, LanguageBean> languageMaps) {
        String only2 = only;
        if (type.equals("bg")) {//背景要特殊区分type
            only2 = type + "_" + only;
        }
        LanguageBean languageBean = languageMaps.get(only2);
        if (languageBean == null) return;
        en = languageBean.getEn();
        ar = languageBean.getAr();
        az = languageBean.getAz();
        bg = languageBean.getBg();
        cn = languageBean.getCn();
        hk = languageBean.getHk();
        hr = languageBean.getHr();
        cz = languageBean.getCz();
        da = languageBean.getDA();
        nl = languageBean.getNl();
        fr = languageBean.getFr();
        de = languageBean.getDe();
        gr = languageBean.getGr();
        in = languageBean.getIn();
        hu = languageBean.getHu();
        id = languageBean.getId();
        it = languageBean.getIt();
        jp = languageBean.getJp();
        kr = languageBean.getKr();
        my = languageBean.getMy();
        ir = languageBean.getIr();
        pl = languageBean.getPl();
        pt = languageBean.getPt();
        ro = languageBean.getRo();
        ru = languageBean.getRu();
        rs = languageBean.getRs();
        sk = languageBean.getSk();
        es = languageBean.getEs();
        se = languageBean.getSe();
        th = languageBean.getTh();
        tr = languageBean.getTr();
    }

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getAz() {
        return az;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getHk() {
        return hk;
    }

    public void setHk(String hk) {
        this.hk = hk;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    /**
     * Second name for the da entry; it returns the same value as getDa.
     */
    public String getDk() {
        return da;
    }

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getGr() {
        return gr;
    }

    public void setGr(String gr) {
        this.gr = gr;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getHu() {
        return hu;
    }

    public void setHu(String hu) {
        this.hu = hu;
    }

    public String getId() {
        return id;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getKr() {
        return kr;
    }

    public void setKr(String kr) {
        this.kr = kr;
    }

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public String getIr() {
        return ir;
    }

    public void setIr(String ir) {
        this.ir = ir;
    }

    public String getPl() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getRo() {
        return ro;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    /**
     * Instance accessor for the Sticker constant.
     */
    public String getSticker() {
        return Sticker;
    }

    /**
     * Instance accessor for the Background constant.
     */
    public String getBackground() {
        return Background;
    }

    @Override
    public String toString() {
        return "NewBannerBean{" +
                "m_id=" + m_id +
                ", only='" + only + '\'' +
                ", fotoplay=" + fotoplay +
                ", parent='" + parent + '\'' +
                ", special='" + special + '\'' +
                ", tag='" + tag + '\'' +
                ", group='" + type + '\'' +
                ", imgType='" + imgType + '\'' +
                '}';
    }
}
