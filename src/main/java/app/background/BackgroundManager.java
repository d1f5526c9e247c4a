/*
 * Builds and keeps, in static fields, the ordered list of background choices, each a BannerItem
 * that wraps a NewBannerBean. loadBackgrounds fills the list from built-in entries, the beans in
 * BaseActivity.bgList and a comma-separated order saved under the Sort_Bg preference.
 * loadAicutBackgrounds instead replaces the list with a shorter set taken from
 * BaseActivity.aicutBg. insertOrMoveBean puts an entry at index 2, either by moving an existing
 * item there or by inserting a new one, and loadBackgrounds uses it to apply the saved order.
 * getBackgrounds loads lazily on its first call and then returns the same shared list, and
 * isSettingLast and getOnlyAt read that list, so it must be loaded before they are called.
 */
package app.background;

import app.strings.StringConstants;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.res.DrawableIds;

import android.content.Context;
import android.text.TextUtils;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.LocalStickerBean;
import midatix.github.com.base_libs.bean.NewBannerBean;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import material.BannerItem;
import material.BitmapSource;

public abstract class BackgroundManager {

    /**
     * Shared list of BannerItem objects in display order. It is null until a load method runs, and
     * each load assigns a new list rather than clearing the old one, so a reference obtained
     * earlier keeps pointing at the previous list.
     */
    public static List items;
    /**
     * Values passed to setOnly for the built-in entries. All of them are used in the flagV0
     * branch, and colorType is also used by the other branch and by the AICUT list.
     */
    public static String photoType = "photo";
    public static String blurType = "blur";
    public static String mosaicType = "mosaic";
    public static String doubleBlurType = "doubleblur";
    public static String whiteType = "white";
    public static String blackType = "black";
    public static String gradientType = "gradient";
    public static String colorType = "color";
    public static String pickerType = "picker";
    /**
     * loadBackgrounds sets these to the only value and the list index of the first item, after
     * sorting, whose bean has type pattern and is not diy. Neither field is reset when no such
     * item exists, so both then keep the values from an earlier load.
     */
    public static String patternOnly;
    public static int patternIndex;
    /**
     * Maps an only name to a bean built in loadBackgrounds, so saved sort names can be resolved
     * without searching bgList. The map is rebuilt on each load, and loadAicutBackgrounds leaves
     * it empty.
     */
    public static Map<String, NewBannerBean> beanMap;


    /**
     * Wraps the bean with empty icon and title text and appends it to the end of items, which must
     * already be non-null.
     */
    private static void addBean(Context context, NewBannerBean newBannerBean) {
        BannerItem item = createItem(context, "", "", newBannerBean);
        items.add(item);
    }

    /**
     * Loads only when items is null, so after loadAicutBackgrounds has run this returns the AICUT
     * list rather than the full one.
     */
    public static List getBackgrounds(Context context) {
        if (items == null)
            loadBackgrounds(context);
        return items;
    }

    /**
     * Rebuilds items and beanMap from scratch. With flagV0 set, it adds nine local built-in
     * entries and then every bean of bgList, and returns early with no sorting, more or setting
     * entries. Otherwise it starts from diy, color, golden and valentine2, reorders them using the
     * saved preference, then appends more, inserts recommendations and may append a setting entry.
     */
    public static void loadBackgrounds(Context context) {
        items = new ArrayList();
        beanMap = new HashMap<>();
        List<NewBannerBean> bgList = BaseActivity.bgList;
        NewBannerBean photoBanner = new NewBannerBean();
        if (AppConfig.flagV0) {
            photoBanner.setType("bg");
            photoBanner.setOnly(whiteType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(blackType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(pickerType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(blurType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(mosaicType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(doubleBlurType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(gradientType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(photoType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(colorType);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setLocal(true);
            addBean(context, photoBanner);
        } else {
            // The local diy pattern entry comes first, and color comes second. Later sorted
            // insertions go to index 2, so they land behind these two.
            photoBanner.setType("pattern");
            photoBanner.setOnly("diy");
            photoBanner.setOnline(false);
            photoBanner.setLocal(true);
            photoBanner.setBgIcon(DrawableIds.diyIcon);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly(colorType);
            photoBanner.setLocal(true);
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setBgIcon(DrawableIds.colorIcon);
            addBean(context, photoBanner);

            // golden and valentine2 are online, non-local entries. They are also recorded in
            // beanMap, so a saved order can refer to them by name.
            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly("golden");
            photoBanner.setEn("Golden");
            photoBanner.setOnline(true);
            photoBanner.setLocal(false);
            photoBanner.setNumber(11);
            photoBanner.setSortNotDelete(true);
            photoBanner.setImgType(".webp");
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setBgIcon(DrawableIds.goldenIcon);
            photoBanner.initLayoutBanner();
            beanMap.put("golden", photoBanner);
            addBean(context, photoBanner);

            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly("valentine2");
            photoBanner.setEn("Valentine2");
            photoBanner.setOnline(true);
            photoBanner.setLocal(false);
            photoBanner.setSortNotDelete(true);
            photoBanner.setNumber(10);
            photoBanner.setImgType(".webp");
            photoBanner.initLanguage(BaseActivity.languageMaps);
            photoBanner.setBgIcon(DrawableIds.valentine2Icon);
            photoBanner.initLayoutBanner();
            beanMap.put("valentine2", photoBanner);
            addBean(context, photoBanner);
        }


        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("xmas2");
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(14);
        photoBanner.setShopTextColor("#000000");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Marry\u00a0Christmas\u00a0II");
        photoBanner.setBanner("bg_xmas2.webp");
        photoBanner.setSample("bg_img_xmas2_online.webp");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();


        // From here on, each bean is built whatever flagV0 says and is stored only in beanMap, not
        // added to items. It reaches the list only when its name appears in the saved order.
        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("mouth");
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(15);
        photoBanner.setShopTextColor("#000000");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Queen's\u00a0kiss");
        photoBanner.setBanner("bg_mouth.webp");
        photoBanner.setSample("bg_img_mouth_online.webp");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();

        beanMap.put("mouth", photoBanner);


        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("toy");
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(20);
        photoBanner.setShopTextColor("#000000");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Fairy\u00a0Tales");
        photoBanner.setBanner("bg_toy.webp");
        photoBanner.setSample("bg_img_toy_online.webp");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();

        beanMap.put("toy", photoBanner);


        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("dessert");
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(21);
        photoBanner.setShopTextColor("#000006");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Dessert\u00a0Shop");
        photoBanner.setBanner("bg_dessert.webp");
        photoBanner.setSample("bg_img_dessert_online.jpg");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();

        beanMap.put("dessert", photoBanner);

        // The same StringConstants value is used both as the only name and as the map key, so a
        // saved name that equals it resolves to this bean.
        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly(StringConstants.tripJapanOnly);
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(15);
        photoBanner.setShopTextColor("#000000");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Trip\u00a0to\u00a0Japan");
        photoBanner.setBanner("bg_kimo.webp");
        photoBanner.setSample("bg_img_kimo_online.jpg");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();

        beanMap.put(StringConstants.tripJapanOnly, photoBanner);


        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("makeups");
        photoBanner.setAd(false);
        photoBanner.setPro(false);
        photoBanner.setFakepro(false);
        photoBanner.setBgCollage(true);
        photoBanner.setNumber(16);
        photoBanner.setShopTextColor("#000000");
        photoBanner.setShopBgColor("#ffffff");
        photoBanner.setEn("Girls\u00a0age");
        photoBanner.setBanner("bg_makeups.webp");
        photoBanner.setSample("bg_img_makeups_online.jpg");
        photoBanner.setImgType(".jpg");
        photoBanner.setColumn(4);
        photoBanner.setCover(false);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.initBanner(photoBanner.getType());
        photoBanner.initLayoutBanner();

        beanMap.put("makeups", photoBanner);


        // With flagV0, every bgList bean is appended in order. The listed names are flagged local
        // first, and this changes the bean objects themselves, which are the same ones held in
        // BaseActivity.bgList.
        if (AppConfig.flagV0) {
            for (int i = 0; i < bgList.size(); i++) {
                NewBannerBean bean = bgList.get(i);
                if (bean.getOnly().equals("lovered") || bean.getOnly().equals("love") || bean.getOnly().equals("sweet_heart")
                        || bean.getOnly().equals("funny_heart") || bean.getOnly().equals("valentine") || bean.getOnly().equals("golden")) {
                    bean.setLocal(true);
                }
                addBean(context, bean);
            }
            return;
        }


        // A missing preference gives an empty string, which splits into a single empty token. That
        // token finds nothing in beanMap, and isMatchingBean rejects empty names, so no entry is
        // reordered.
        String pattern = PrefsUtils.get(context, "Sort", "Sort_Bg", "");

        String[] ar = pattern.split(",");
        Logger.info("背景的排序列表 " + Arrays.toString(ar));

        List<LocalStickerBean> lists = new ArrayList();
        for (int i = 0; i < ar.length; i++) {

            // A name is first looked up among the beans built above. Failing that, every bgList
            // bean that matches the name is collected, so one name can yield several entries.
            NewBannerBean bean = beanMap.get(ar[i]);


            if (bean == null) {
                for (int j = 0; j < bgList.size(); j++) {

                    if (bgList.size() > 0) {
                        if (isMatchingBean(j, ar[i])) {
                            Logger.info("icon " + bgList.get(j).getOnly());
                            LocalStickerBean bean1 = new LocalStickerBean();
                            bean1.setBean(bgList.get(j));
                            bean1.setIcon(ar[i]);
                            lists.add(bean1);
                        }
                    }
                }
            } else {

                LocalStickerBean bean1 = new LocalStickerBean();
                bean1.setBean(bean);
                bean1.setIcon(ar[i]);
                lists.add(bean1);
            }


        }
        Logger.info("背景的lists " + lists.size());

        // Each bean goes to index 2 in turn, so the saved order ends up reversed. For example,
        // with saved a,b on the list diy,color,golden,valentine2, inserting a gives
        // diy,color,a,golden,valentine2, and then inserting b gives
        // diy,color,b,a,golden,valentine2.
        for (int i = 0; i < lists.size(); i++) {
            insertOrMoveBean(context, lists.get(i).getBean());
        }
        // Runs after the sorting step and before more and the recommendations are added, so
        // patternIndex is a position in the sorted list as it stood at that moment.
        for (int i = 0; i < items.size(); i++) {
            NewBannerBean bean = ((BannerItem) items.get(i)).getBean();
            if (bean.getType().equals("pattern") && !bean.getOnly().equals("diy")) {
                patternOnly = ((BannerItem) items.get(i)).getBean().getOnly();
                patternIndex = i;
                break;
            }
        }
        // more is appended after the sorted entries. Recommendations are inserted at index 2,
        // ahead of it, so only a setting entry can come after more.
        photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly("more");
        photoBanner.setBgIcon(DrawableIds.moreIcon);
        addBean(context, photoBanner);

        // 推荐功能
        if (PrefsUtils.get(AppConfig.appContext, "Sort", "recommendBgFlag", true)) {
            // The recommendation flag defaults to true when it is unset. A recommended bean is
            // skipped when its name followed by a comma already appears in the raw saved string.
            // Each bean that is kept is registered in recommendBgMaps and inserted at index 2, so
            // later recommendations land ahead of earlier ones.
            for (int i = 0; i < BaseActivity.recommendBg.size(); i++) {
                NewBannerBean bean = BaseActivity.recommendBg.get(i);
                if (!pattern.contains(bean.getOnly() + ",")) {
                    BaseActivity.recommendBgMaps.put(bean.getOnly(), bean);
                    items.add(2, createItem(context, "", "", bean));
                }
            }
        }

        //****End Setting 栏

        if (!AppConfig.appNameCurrent.equals(AppConfig.squareQuickName) && items.size() >= 7) {
            // A setting entry is appended last only when the running app is not the one named by
            // squareQuickName and the list already holds at least seven items. isSettingLast
            // reports whether this happened.
            photoBanner = new NewBannerBean();
            photoBanner.setType("bg");
            photoBanner.setOnly("setting");
            photoBanner.setBgIcon(DrawableIds.settingIcon);
            addBean(context, photoBanner);
        }


    }

    // AICUT
    public static void loadAicutBackgrounds(Context context) {
        // Replaces the shared list and empties beanMap, then lists a local color entry followed by
        // every bean of BaseActivity.aicutBg in order. There is no sorting and no more or setting
        // entry, and patternOnly and patternIndex keep whatever values they already held.
        items = new ArrayList();
        beanMap = new HashMap<>();
        List<NewBannerBean> bgList = BaseActivity.aicutBg;
        NewBannerBean photoBanner = new NewBannerBean();
        photoBanner.setType("bg");
        photoBanner.setOnly(colorType);
        photoBanner.setLocal(true);
        photoBanner.initLanguage(BaseActivity.languageMaps);
        photoBanner.setBgIcon(DrawableIds.colorIcon);
        addBean(context, photoBanner);

        for (int i = 0; i < bgList.size(); i++) {
            NewBannerBean bean = bgList.get(i);
            addBean(context, bean);
        }
    }

    /**
     * Wraps a bean in a BannerItem bound to context, with asset source and load types. text
     * becomes the icon and b becomes both title and subtitle; every caller in this class passes
     * empty strings for both.
     */
    private static BannerItem createItem(Context context, String text, String b,
                                         NewBannerBean banner) {
        BannerItem item = new BannerItem();
        item.attachContext(context);
        item.setSourceType(BitmapSource.SourceType.ASSERT);
        item.setLoadType(BitmapSource.SourceType.ASSERT);
        item.setTitle(b);
        item.setSubtitle(b);
        item.setIcon(text);
        item.setBean(banner);
        return item;
    }

    /**
     * Tests bgList entry j against a saved name. For a pattern bean, the name must contain pattern
     * and, with every occurrence removed, equal the bean's only value, so patternfloral matches a
     * pattern bean named floral. For any other bean, the name must equal only exactly. Empty or
     * null names never match, and j must be a valid index into BaseActivity.bgList.
     */
    public static boolean isMatchingBean(int j, String ar) {
        NewBannerBean st = BaseActivity.bgList.get(j);
        boolean is = false;
        if (st.getType().equals("pattern")) {
            if (!TextUtils.isEmpty(ar) && ar.contains("pattern")) {
                String patternName = ar.replaceAll("pattern", "");
                if (st.getOnly().equals(patternName)) {
                    is = true;
                }
            }
        } else {
            if (!TextUtils.isEmpty(ar) && st.getOnly().equals(ar)) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Compares the only value of the last item with setting, so items must be loaded and
     * non-empty.
     */
    public static boolean isSettingLast() {
        if (((BannerItem) items.get(items.size() - 1)).getBean().getOnly().equals("setting")) {
            return true;
        }
        return false;
    }

    public static String getOnlyAt(int at) {
        // at must be a valid index into items.
        return ((BannerItem) items.get(at)).getBean().getOnly();
    }


    //背景下拉头插入并移除
    public static void insertOrMoveBean(Context context, NewBannerBean fremovr) {
        Logger.info("bean " + fremovr);
        // Does nothing until items exists. Two items match when both their only and type values
        // are equal. A local match stops the search; otherwise the last match found wins.
        if (items != null) {
            int removeAt = 0;
            for (int i = 0; i < items.size(); i++) {
                NewBannerBean b = ((BannerItem) items.get(i)).getBean();
                if (b.getOnly().equals(fremovr.getOnly()) && b.getType().equals(fremovr.getType())) {
                    if (((BannerItem) items.get(i)).getBean().isLocal()) {
                        removeAt = i;
                        break;
                    }
                    removeAt = i;
                }
            }
            if (removeAt == 0) {
                // This branch inserts a new item wrapping fremovr at index 2, the same way whether
                // or not fremovr is local. The insert needs items to hold at least two entries.
                if (!fremovr.isLocal()) {
                    items.add(2, createItem(context, "", "", fremovr));
                } else
                    items.add(2, createItem(context, "", "", fremovr));
                return;
            }

            // The existing BannerItem is moved, not one wrapping fremovr, so the item keeps its
            // original bean. The iterator removes the element at position removeAt, and that
            // element is then reinserted at index 2; for example, moving index 3 in
            // diy,color,golden,valentine2 gives diy,color,valentine2,golden.
            BannerItem fm = (BannerItem) items.get(removeAt);
            int size = 0;
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                iter.next();
                int m = size++;
                if (m == removeAt) {
                    iter.remove();
                }
            }
            items.add(2, fm);
        }
    }
}
