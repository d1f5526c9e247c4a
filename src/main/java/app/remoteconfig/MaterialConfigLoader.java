/*
 * Fetches a remote JSON index of material packages, compares the version of each matching entry
 * with the one stored in preferences, and then downloads the package, deletes the local material
 * folder, or only asks listeners to refresh. Each outcome is signalled by posting a map with a
 * "type" key on the EventBus. The loaders fill the shared static lists on BaseActivity from JSON,
 * preferring the downloaded file in the material folder and otherwise using the bundled asset of
 * the same name. init creates that folder and starts the country-dependent fetch, while
 * initRemoteConfig clears the lists and refills them in a fixed order. The font, frame and theme
 * loaders return early when their list is already filled, so clearLists has to run first for new
 * data to show up.
 */
package app.remoteconfig;

import resources.strings.EventStrings;

import app.common.AppConfig;
import app.common.PrefsUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.BoardBean;
import midatix.github.com.base_libs.bean.ConfigVersionBean;
import midatix.github.com.base_libs.bean.DiyBorderBean;
import midatix.github.com.base_libs.bean.HomeMoreBean;
import midatix.github.com.base_libs.bean.HomeOnlineBean;
import midatix.github.com.base_libs.bean.LanguageBean;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.bean.NewFrameItemBean;
import midatix.github.com.base_libs.bean.ShopBean;
import midatix.github.com.base_libs.bean.ThemeItemBean;
import midatix.github.com.base_libs.bean.TryItBean;

import config.values.DefaultValues;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.constants.GlnOaFppudo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import pro.ProChecker;

import analytics.Analytics;
import utils.DownloadListener;
import helper.PrefKeys;

import net.HttpClient;

import text.constants.TextConstants;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * Has only static members, so every setting and list touched here is shared by the whole process
 * rather than held by an instance.
 */
public abstract class MaterialConfigLoader {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * initializes this class; handleItem uses it so that refresh events are not posted directly
     * from the network callback.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Default version used whenever no remote version has been stored yet; handleItem compares it
     * and the stored value against each server version to choose between downloading, wiping the
     * material folder and refreshing.
     */
    public static int localVersion = 1111;
    public static String defaultIdList = "88,89,90,91,92,93,94,95,96,97,98,99,100,101,102,103,104";
    public static String defaultSource = DefaultValues.source;
    /**
     * Allows a single retry with the unsuffixed material URL after a response fails to parse;
     * onResponse clears it when it retries, so later parse failures only print their stack trace.
     */
    public static boolean fallbackPending = true;
    public static boolean forceReload = false;
    /**
     * Set by loadByCountry from the "Developers" preference; when true, only "testCollage" entries
     * are handled and the version comparison is bypassed, so every fetch downloads again.
     */
    public static boolean testMode;
    private static String materialName = "material2";
    /**
     * Base URL whose trailing materialName + ".json" part loadByCountry replaces to build the
     * per-country file name.
     */
    private static String materialJsonUrl = "https://cloud.config.example/version_new/FotoCollage/" + materialName + ".json";

    /**
     * Returns the base URL without any country suffix, which is the target of the single retry
     * after a parse failure.
     */
    static String getMaterialJsonUrl() {
        return materialJsonUrl;
    }

    /**
     * The request is enqueued asynchronously, so the call returns at once and both callbacks run
     * later, off the calling thread; an empty or null url returns before any analytics event or
     * request.
     */
    public static void loadRemoteConfig(Context context, String url) {
        Logger.log("远程配置-路径 " + url);
        if (TextUtils.isEmpty(url)) return;
        Analytics.logEvent("info", "other_home_material_url_loading");
        HttpClient.enqueue(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only an analytics event is logged here: no refresh event is posted and no retry
                // is made, so listeners waiting for a refresh after a network failure get nothing.
                Analytics.logEvent(GlnOaFppudo.GahZxrH, "other_home_material_url_error");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Analytics.logEvent("info", "other_home_material_url_success");
                    // The whole body is read into memory. Any failure from here on, such as a body
                    // that is not a JSON array or an element without "type", ends in the catch
                    // block below.
                    String res = response.body().string();
                    Logger.log("远程配置-解析String " + res);
                    JSONArray arr = new JSONArray(res);
                    // Every element whose type matches the current mode is handled in array order,
                    // so an index with two "collage" entries starts two separate version checks
                    // and possibly two downloads.
                    for (int m = 0; m < arr.length(); m++) {
                        JSONObject o = arr.getJSONObject(m);
                        String c = o.getString("type");
                        if (testMode) {//内部人员只更新测试版，其他的不更新
                            if ("testCollage".equals(c)) {
                                Logger.log("远程配置-商店测试版");
                                handleItem(o);
                            }
                        } else {
                            if ("collage".equals(c)) {   //服务端配置
                                Logger.log("远程配置-商店正式版");
                                handleItem(o);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception partway through the loop leaves the entries before it already
                    // handled. The retry fetches the base URL, and because the flag is then false,
                    // only one such retry happens.
                    if (fallbackPending) { //返回数据解析失败则手动加载
                        loadRemoteConfig(context, getMaterialJsonUrl());
                        fallbackPending = false;
                    }
                }
            }

            // Chooses one of three outcomes. Suppose nothing is stored yet, so the stored maximum
            // defaults to 1111: a server version of 1120 downloads, and 1111 only posts "refresh".
            // If 1100 is stored and the server also says 1100, the second branch runs because 1111
            // > 1100.
            private void handleItem(JSONObject o) throws JSONException {
                int serverVersion = o.getInt("version");
                String downName = o.getString("down_name");
                Logger.log("远程配置-下载名称 " + downName);
                // The cast relies on the preference having been written as an int, as onDownloaded
                // writes it, and the "remote_config" file and key must match what loadVersionInfo
                // reads.
                int localMaxVersion = (int) PrefsUtils.get(AppConfig.appContext, "remote_config", PrefKeys.remoteVersion, localVersion);
                Logger.log("远程配置-Json在线版本号 " + serverVersion + ",本地最高版本 " + localMaxVersion + ",本地固定版本 " + localVersion);
                // 按版本号对比
                if (testMode || serverVersion > localMaxVersion) {
                    Analytics.logEvent("info", "other_home_material_file_loading");
                    Map<String, Object> p = new HashMap<>();
                    p.put("type", "loading");
                    // "loading" is posted before the download starts so that listeners can show
                    // progress; the matching refresh only comes from onDownloaded, never from
                    // onDownloadError.
                    EventBus.getDefault().post(p);
                    // The new version is stored only inside onDownloaded, so a failed download
                    // leaves the stored version unchanged and the next fetch tries the same
                    // package again.
                    ResourceDownloader.create(context).setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded(DownloadTask task) {
                            try {
                                // This runs before the preference write, so if it throws, for
                                // example because configVersionBeans was never set, the catch
                                // skips saving the version, the flags and the delayed refresh.
                                BaseActivity.configVersionBeans.setServerVersion(serverVersion);
                                Logger.log(TextConstants.versionPrefix + serverVersion);
                                PrefsUtils.put(AppConfig.appContext, "remote_config", PrefKeys.remoteVersion, serverVersion);
                                Analytics.logEvent("info", "other_home_material_file_success");
                                // The two recommend flags in the "Sort" preferences are set only
                                // when ProChecker does not report a pro user; for pro users they
                                // keep their previous values.
                                if (!ProChecker.isPro(AppConfig.appContext)) {
                                    PrefsUtils.put(AppConfig.appContext, "Sort", "recommendStickerFlag", true);
                                    PrefsUtils.put(AppConfig.appContext, "Sort", "recommendBgFlag", true);
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> p = new HashMap<>();
                                        p.put("type", "delayRefresh");
                                        EventBus.getDefault().post(p);
                                    }
                                }, 1000);//延迟强制刷新
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloadError() {
                            super.onDownloadError();
                            Analytics.logEvent("info", EventStrings.downloadError);
                        }
                    }).download(downName);
                } else if (localVersion > localMaxVersion) {
                    Map<String, Object> p = new HashMap<>();
                    p.put("type", "loading");
                    EventBus.getDefault().post(p);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> p = new HashMap<>();
                            p.put("type", "delayRefresh");
                            EventBus.getDefault().post(p);
                            // Removing the material folder makes every loader that checks for a
                            // downloaded file fall back to the bundled assets; "delayRefresh" is
                            // posted before the folder is deleted, inside the same runnable.
                            FileUtils.delete(AppConfig.appContext.getFilesDir() + "/material");
                        }
                    });
                } else {
                    // Stored version is at least as high as both the server and the default
                    // version, for example stored 1120 and server 1120, so only a plain "refresh"
                    // is posted.
                    Logger.log("远程版本-无序任何操作");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> p = new HashMap<>();
                            p.put("type", "refresh");
                            EventBus.getDefault().post(p);
                        }
                    });
                }
            }
        });
    }

    /**
     * Empties the lists that initRemoteConfig and the on-demand loaders refill, which also removes
     * the early-return guard of the font, frame and theme loaders. Lists not named here, such as
     * OutfontBeans, fontMaps and the home module lists, keep their contents until their own loader
     * runs.
     */
    public static void clearLists() {
        BaseActivity.allList.clear();
        BaseActivity.languageMaps.clear();

        BaseActivity.homeList.clear();

        BaseActivity.recommendBg.clear();
        BaseActivity.recommendSticker.clear();

        BaseActivity.aicutBg.clear();

        BaseActivity.tryItBeans.clear();

        BaseActivity.themeList.clear();
        BaseActivity.stickerList.clear();
        BaseActivity.bgList.clear();
        BaseActivity.fontList.clear();
        BaseActivity.frameList.clear();
        BaseActivity.brushStickerList.clear();
    }


    /**
     * Developers get the fixed test index and testMode; everyone else gets an index picked by
     * AppConfig.defaultLanguage. For example "mx" fetches material2_mx.json, while any value not
     * tested below, such as "fr" or an upper-case "MX", keeps material2.json, because the
     * comparisons are exact and case-sensitive.
     */
    private static void loadByCountry(Context context) {
        boolean flagD = (boolean) PrefsUtils.get(context, "Developers", "Developers", false);
        if (flagD) testMode = true;
        else testMode = false;

        if (flagD) { //开发者的话先加载测试版
            AppConfig.developerMode = true;
            // The test index is not affected by defaultLanguage; the country suffixes apply only
            // to non-developers.
            loadRemoteConfig(context, "https://cloud.config.example/version_new/FotoCollage/test.json");
        } else {
            AppConfig.developerMode = false;
            Logger.log("当前国家是 " + AppConfig.defaultLanguage);
            String url = materialJsonUrl;
            // "de" is checked in a separate if from the chain below. Because the values differ, at
            // most one replacement applies, and each one swaps the file name at the end of the
            // URL.
            if ("de".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_de.json");
            if ("us".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_us.json");
            else if ("mx".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_mx.json");
            else if ("in".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_in.json");
            else if ("br".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_br.json");
            else if ("cn".equals(AppConfig.defaultLanguage))
                url = url.replace(materialName + ".json", materialName + "_cn.json");
            loadRemoteConfig(context, url);
        }
    }

    /**
     * The folder is created before the fetch starts so that a later download has somewhere to
     * unpack; a failure to create it is only printed and the fetch still runs. This does not fill
     * any list, which initRemoteConfig does.
     */
    public static void init(Context context) {
        try {
            File pathF = new File(AppConfig.appContext.getFilesDir() + "/material/");
            if (!pathF.exists()) {
                pathF.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadByCountry(context);
    }

    private static void loadBackgrounds() {
        // An empty path names no existing file, so with useAssetsOnly set, loadBeanList reads only
        // the bundled asset.
        String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/bg.json";
        List bgs = loadBeanList(path, "json/material/bg.json", 0);
        Logger.log("背景  " + bgs.size());
        for (int m = 0; m < bgs.size(); m++) {
            NewBannerBean b = (NewBannerBean) bgs.get(m);
            b.initBanner(b.getType());
            b.initLayoutBanner();
            BaseActivity.bgList.add(b);
            // Only entries with a positive recommend_sort are recommended. With sorts 3, 0, 7 and
            // 1, recommendBg receives 3, 7 and 1, which are sorted to 1, 3, 7 and then reversed to
            // 7, 3, 1, so higher values come first.
            if (b.getRecommend_sort() > 0) {
                BaseActivity.recommendBg.add(b);
            }
        }
        // The list is replaced by a new object instead of being sorted in place, so code holding
        // the old reference does not see the sorted result. The reverse also puts entries with
        // equal sort values in the opposite of their file order.
        BaseActivity.recommendBg = BaseActivity.recommendBg.stream()
                .sorted(Comparator.comparing(NewBannerBean::getRecommend_sort))
                .collect(Collectors.toList());
        Collections.reverse(BaseActivity.recommendBg);
    }

    /**
     * Always checks the downloaded border file, even when useAssetsOnly is set. The shared list is
     * cleared and refilled only after parsing has succeeded, so an exception leaves the previous
     * borders in place and they are returned as they were.
     */
    public static List loadDiyBorders() {
        try {
            List<BoardBean> diyBorderBeans = new ArrayList<>();
            String path2 = AppConfig.getFilesDirectory() + "/material/border2.json";
            List diyBorders = loadBeanList(path2, "json/material/border2.json", 8);
            for (int m = 0; m < diyBorders.size(); m++) {
                BoardBean b = (BoardBean) diyBorders.get(m);
                diyBorderBeans.add(b);
            }
            BaseActivity.diyBorderListNew.clear();
            BaseActivity.diyBorderListNew.addAll(diyBorderBeans);

            Logger.log("检测商店 首页 " + diyBorders.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseActivity.diyBorderListNew;
    }

    /**
     * Appends without clearing or checking for existing entries, so it depends on clearLists
     * having run to avoid duplicates.
     */
    public static void loadBrushStickers() {
        String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/sticker_brush.json";
        List bgs = loadBeanList(path, "json/material/sticker_brush.json", 0);
        for (int m = 0; m < bgs.size(); m++) {
            NewBannerBean b = (NewBannerBean) bgs.get(m);
            b.initBanner(b.getType());
            b.initLayoutBanner();
            BaseActivity.brushStickerList.add(b);
        }
    }

    /**
     * Skips all work once fontList has any entry. Groups whose country value contains the
     * lower-cased default language are inserted at the front one by one, so matches end up in
     * reverse file order: with A (match), B and C (match) in the file, the list becomes C, A, B.
     */
    public static void loadFonts() {
        try {
            if (BaseActivity.fontList.size() != 0)
                return;

            String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/font.json";
            List bgs = loadBeanList(path, "json/material/font.json", 0);
            for (int m = 0; m < bgs.size(); m++) {
                NewBannerBean b = (NewBannerBean) bgs.get(m);
                List<NewBannerBean> fonts = b.getBeans();

                for (int n = 0; n < fonts.size(); n++) {
                    // Each child font is initialized before its group, all with the fixed "font"
                    // type, rather than with the type from the JSON.
                    fonts.get(n).initBanner("font");
                }
                b.initBanner("font");
                if (b.getCountry().contains(AppConfig.defaultLanguage.toLowerCase())) {
                    BaseActivity.fontList.add(0, b);
                } else {
                    BaseActivity.fontList.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFrames() {
        try {
            // Languages are rebuilt on every call, even when the early return below skips the
            // frames, so languageMaps is refreshed each time frames are requested.
            loadLanguages();
            if (BaseActivity.frameList.size() != 0)
                return;

            String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/frame2.json";
            List frameBean = loadBeanList(path, "json/material/frame2.json", 2);
            Logger.log("frameBean " + frameBean.size());
            for (Object p : frameBean) {
                NewBannerBean banner = (NewBannerBean) p;
                banner.initLayoutBanner();
                List<NewFrameItemBean> frames = banner.getFrameBeans();
                for (int i = 0; i < frames.size(); i++) {
                    NewFrameItemBean frameItemBean = frames.get(i);
                    frameItemBean.initFrameSample();
                    // One item flagged as new is enough to mark its whole banner as fake pro; the
                    // flag is never cleared here.
                    if (frameItemBean.isShowNew()) {
                        banner.setFakepro(true);
                    }
                }

                BaseActivity.frameList.add(banner);
            }
            // The placeholder with only "history" always goes to the front, so the list holds one
            // more entry than the file. Even an empty file leaves a size of 1, which makes later
            // calls return early.
            NewBannerBean remove_frame = new NewBannerBean();
            remove_frame.setOnly("history");
            BaseActivity.frameList.add(0, remove_frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is cleared only after loadBeanList returns, so if parsing throws, the previous
     * activities are kept.
     */
    public static void loadHomeActivities() {
        try {
            Logger.log("远程配置-初始化首页推广活动");
            String path = AppConfig.getFilesDirectory() + "/material/home_activity3.json";
            List all = loadBeanList(path, "json/material/home_activity3.json", 5);

            BaseActivity.homeActivityList.clear();
            for (int m = 0; m < all.size(); m++) {
                HomeOnlineBean o = (HomeOnlineBean) all.get(m);
                BaseActivity.homeActivityList.add(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadHomeCollageLib() {
        try {
            String path = AppConfig.getFilesDirectory() + "/material/homeModule_layout_lib.json";
            // Type 7 makes loadBeanList parse HomeMoreBean entries. As with the other home
            // loaders, the clear happens after parsing, so a parse exception keeps the old
            // contents.
            List ls = loadBeanList(path, "json/material/homeModule_layout_lib.json", 7);
            BaseActivity.homeCollageLibList.clear();
            for (int m = 0; m < ls.size(); m++) {
                HomeMoreBean o = (HomeMoreBean) ls.get(m);
                o.setParentName(o.getParentName());
                BaseActivity.homeCollageLibList.add(o);
            }
            Logger.log("homeCollageMoreListNew = " + BaseActivity.homeCollageLibList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadHomeCollageMore() {
        try {
            String path = AppConfig.getFilesDirectory() + "/material/home_more_collage3.json";
            // Type 5 makes loadBeanList parse HomeOnlineBean entries into the more-collage list.
            List ls = loadBeanList(path, "json/material/home_more_collage3.json", 5);
            BaseActivity.homeCollageMoreList.clear();
            for (int m = 0; m < ls.size(); m++) {
                HomeOnlineBean o = (HomeOnlineBean) ls.get(m);
                BaseActivity.homeCollageMoreList.add(o);
            }
            Logger.log("homeCollageMoreList = " + BaseActivity.homeCollageMoreList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadHomeCollageMoreNew() {
        try {
            // The downloaded file path is built from a constant in another class, while the asset
            // fallback is the home_layout_lib file named below.
            String path = AppConfig.getFilesDirectory() + zJQldAS.ZgHBwVPRbfC;
            List ls = loadBeanList(path, "json/material/home_layout_lib.json", 7);
            BaseActivity.homeCollageMoreListNew.clear();
            for (int m = 0; m < ls.size(); m++) {
                HomeMoreBean o = (HomeMoreBean) ls.get(m);
                BaseActivity.homeCollageMoreListNew.add(o);
            }
            Logger.log("homeCollageMoreListNew = " + BaseActivity.homeCollageMoreListNew.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新增修改首页数据（主题，拼图库，拼接库，demo）
    public static void loadHomeNewList() {
        // XCollage builds read home_new_XCollage3 instead of home_new4. This list is not part of
        // initRemoteConfig, so callers load it when needed, and every call replaces its whole
        // contents.
        try {
            String name = "home_new4";
            if (AppConfig.xCollageName.equals(AppConfig.appNameCurrent)) {
                name = "home_new_XCollage3";
            }
            List<HomeOnlineBean> all = new ArrayList<>();
            String pathKF = AppConfig.getFilesDirectory() + "/material/" + name + ".json";
            List allT = loadBeanList(pathKF, "json/material/" + name + ".json", 5);
            for (int m = 0; m < allT.size(); m++) {
                HomeOnlineBean o = (HomeOnlineBean) allT.get(m);
                all.add(o);
            }

            BaseActivity.homeNewList.clear();
            BaseActivity.homeNewList.addAll(all);
            try {
                // Only for the FotoCollage app on a compact screen, entries of type theme,
                // t_collage, t_diy, t_diy_n and pro are removed. For example, items of type theme,
                // demo and pro leave only demo; an exception while filtering leaves the list
                // partly filtered.
                if (AppConfig.fotoCollageName.equals(AppConfig.appNameCurrent) && AppConfig.isCompactScreen()) {
                    Iterator<HomeOnlineBean> iterator = BaseActivity.homeNewList.iterator();
                    while (iterator.hasNext()) {
                        HomeOnlineBean item = iterator.next();
                        if ("theme".equals(item.getType())) {
                            iterator.remove();
                        } else if ("t_collage".equals(item.getType())) {
                            iterator.remove();
                        } else if ("t_diy".equals(item.getType())) {
                            iterator.remove();
                        }else if ("t_diy_n".equals(item.getType())) {
                            iterator.remove();
                        }else if ("pro".equals(item.getType())) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All four loaders run in one try, so an exception in one of them, for example stickers, skips
     * the ones after it.
     */
    public static void loadCoreMaterials() {
        try {
            loadLanguages();
            loadStickers();
            loadBackgrounds();
            loadBrushStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadLanguages() {
        String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/language.json";
        // Loading happens outside the try, so an exception from parsing the bundled asset reaches
        // the caller rather than being printed here.
        List all = loadBeanList(path, "json/material/language.json", 1);
        try {
            BaseActivity.languageMaps.clear();
            for (int m = 0; m < all.size(); m++) {
                LanguageBean o = (LanguageBean) all.get(m);
                // Entries are keyed by getKey, so a duplicate key keeps only the later entry in
                // file order.
                BaseActivity.languageMaps.put(o.getKey(), o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the class lock so that two concurrent calls cannot interleave clearing and refilling.
     * The version info is read before the materials. Fonts, frames, out fonts, borders and the
     * home new list are not loaded here and are loaded on demand.
     */
    public static synchronized void initRemoteConfig() {
        Logger.log("远程配置-初始化");
        clearLists();
        loadVersionInfo();
        loadCoreMaterials();
        loadThemes();
        loadHomeCollageMoreNew();
        loadHomeCollageLib();
        loadHomeCollageMore();
        loadHomeActivities();
    }

    /**
     * Unlike the other loaders, this one chooses between the file under getFilesDir and the asset
     * itself instead of using loadBeanList, and returns early once OutfontBeans has any entry;
     * clearLists never empties that list.
     */
    public static void loadOutFonts() {
        try {
            if (BaseActivity.OutfontBeans.size() != 0)
                return;
            String tabJson = "";
            try {
                String f = AppConfig.appContext.getFilesDir().toString() + "/material/font_out.json";
                File file = new File(f);
                if (file.exists()) {
                    tabJson = readFileText(f);
                } else {
                    tabJson = readAssetText("json/material/font_out.json");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If reading fails, nothing is parsed and the list stays empty, so the next call
                // tries again.
                return;
            }
            Gson gson = new Gson();
            try {
                List setBeans = gson.fromJson(tabJson, new TypeToken<List<NewBannerBean>>() {
                }.getType());

                for (int m = 0; m < setBeans.size(); m++) {
                    NewBannerBean b = (NewBannerBean) setBeans.get(m);
                    b.initBanner("banner_out");
                    b.initLayoutBanner();
                    if (b.getCountry().contains(AppConfig.defaultLanguage.toLowerCase())) {
                        BaseActivity.OutfontBeans.add(0, b);
                    } else {
                        BaseActivity.OutfontBeans.add(b);
                    }
                    for (NewBannerBean bn : b.getBeans()) {
                        // The key is the file name without its extension, for example "Roboto.ttf"
                        // gives "Roboto". A name without a dot makes lastIndexOf return -1, and
                        // substring then throws, which the outer catch turns into the end of
                        // loading at that entry.
                        BaseActivity.fontMaps.put(bn.getOnly().substring(0, bn.getOnly().lastIndexOf(".")), bn.getSample());
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadBackgrounds: every entry is appended to stickerList, and those with a
     * positive recommend_sort also go to recommendSticker, highest value first.
     */
    public static void loadStickers() {
        String path = AppConfig.useAssetsOnly ? "" : AppConfig.getFilesDirectory() + "/material/sticker.json";
        List bgs = loadBeanList(path, "json/material/sticker.json", 0);

        Logger.log("贴纸  " + bgs.size());
        for (int m = 0; m < bgs.size(); m++) {
            NewBannerBean b = (NewBannerBean) bgs.get(m);
            b.initBanner(b.getType());
            b.initLayoutBanner();
            BaseActivity.stickerList.add(b);
            if (b.getRecommend_sort() > 0) {
                BaseActivity.recommendSticker.add(b);
            }
        }
        BaseActivity.recommendSticker = BaseActivity.recommendSticker.stream()
                .sorted(Comparator.comparing(NewBannerBean::getRecommend_sort))
                .collect(Collectors.toList());
        Collections.reverse(BaseActivity.recommendSticker);

    }

    /**
     * Returns the live shared list instead of a copy, and returns it unchanged when it already has
     * entries. A parse failure is reported to analytics with the exception message, and the list
     * stays as it was.
     */
    public static List loadThemes() {
        try {
            List<ThemeItemBean> themes = BaseActivity.themeList;
            if (themes.size() > 0)
                return themes;

            String path2 = AppConfig.getFilesDirectory() + "/material/theme2.json";
            List<ThemeItemBean> all = loadBeanList(path2, "json/material/theme2.json", 3);
            for (int m = 0; m < all.size(); m++) {
                ThemeItemBean b = all.get(m);

                BaseActivity.themeList.add(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                String errorMsg = e.getMessage();
                Analytics.logEvent(Analytics.getUserId(AppConfig.storagePath), "theme_error", errorMsg);
            } catch (Exception err) {
                err.printStackTrace();
            }

        }
        return BaseActivity.themeList;
    }

    /**
     * A downloaded version_info.json takes precedence over the bundled one. The bean's server
     * version is then set to the stored remote version, or to the class-wide default when none is
     * stored, so it matches the value handleItem compares against.
     */
    private static void loadVersionInfo() {
        try {
            Logger.log("远程配置 初始化版本信息");
            ConfigVersionBean configVersionBean = new ConfigVersionBean();
            String localJson = "";
            String path = AppConfig.getFilesDirectory() + "/material/version_info.json";
            String innerJson = "";
            if (new File(path).exists()) {
                localJson = readFileText(path);
                innerJson = readAssetText("json/material/version_info.json");
            } else {
                innerJson = readAssetText("json/material/version_info.json");
            }

            Logger.log("优化 " + localJson);
            Logger.log("优化 " + innerJson );
            // 解析一下json看看
            if (!TextUtils.isEmpty(localJson)) {
                configVersionBean = (ConfigVersionBean) AppConfig.fromJson2(localJson, new TypeToken<ConfigVersionBean>() {
                }.getType());
            } else {
                configVersionBean = (ConfigVersionBean) AppConfig.fromJson2(innerJson, new TypeToken<ConfigVersionBean>() {
                }.getType());
            }
            // This local variable hides the static field of the same name, which is why the
            // default is written with the class name.
            int localVersion = (int) PrefsUtils.get(AppConfig.appContext, "remote_config", PrefKeys.remoteVersion, MaterialConfigLoader.localVersion);
            BaseActivity.configVersionBeans = configVersionBean;
            Logger.log("远程配置-版本信息 " + BaseActivity.configVersionBeans);
            BaseActivity.configVersionBeans.setServerVersion(localVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps beanType to the element type that is parsed: 0 and 2 give NewBannerBean, 1
     * LanguageBean, 3 ThemeItemBean, 4 TryItBean, 5 HomeOnlineBean, 6 DiyBorderBean, 7
     * HomeMoreBean and 8 BoardBean. Non-empty file content is parsed first, and if that throws,
     * the bundled asset is parsed instead; for example, a corrupt downloaded sticker.json yields
     * the asset's stickers.
     */
    public static List loadBeanList(String filePath, String assetName, int beanType) {
        String content = "";
        String contentAsset = "";
        File file = new File(filePath);
        // The asset is read even when the downloaded file exists, so it is ready as the fallback
        // if the file content fails to parse.
        if (file.exists()) {
            content = readFileText(filePath);
            contentAsset = readAssetText(assetName);
        } else {
            contentAsset = readAssetText(assetName);
        }

        if (beanType == 0) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<NewBannerBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<NewBannerBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                Logger.log("Json 失败");
                e.printStackTrace();
            }
            // Reached only after the file parse threw. This second parse is not guarded, so a bad
            // asset makes the exception reach the caller.
            return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<NewBannerBean>>() {
            }.getType());

        } else if (beanType == 1) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<LanguageBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<LanguageBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<LanguageBean>>() {
                }.getType());
            }
        } else if (beanType == 2) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<NewBannerBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<NewBannerBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                Logger.log("Json 失败");
            }
            return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<NewBannerBean>>() {
            }.getType());
        } else if (beanType == 3) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<ThemeItemBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<ThemeItemBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                Logger.log("Json 失败");
            }
            return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<ThemeItemBean>>() {
            }.getType());
        } else if (beanType == 4) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<TryItBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<TryItBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<TryItBean>>() {
                }.getType());
            }
        } else if (beanType == 5) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<HomeOnlineBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<HomeOnlineBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<HomeOnlineBean>>() {
                }.getType());
            }
        } else if (beanType == 6) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<DiyBorderBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<DiyBorderBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<DiyBorderBean>>() {
                }.getType());
            }
        } else if (beanType == 7) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<HomeMoreBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<HomeMoreBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<HomeMoreBean>>() {
                }.getType());
            }
        } else if (beanType == 8) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<List<BoardBean>>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<BoardBean>>() {
                    }.getType());
                }
            } catch (Exception e) {
                return (List) AppConfig.fromJson2(contentAsset, new TypeToken<List<BoardBean>>() {
                }.getType());
            }
        } else if (beanType == -1) {
            try {
                if (!TextUtils.isEmpty(content)) {
                    return (List) AppConfig.fromJson2(content, new TypeToken<ConfigVersionBean>() {
                    }.getType());
                } else {
                    return (List) AppConfig.fromJson2(contentAsset, new TypeToken<ConfigVersionBean>() {
                    }.getType());
                }
            } catch (Exception e) {
                Logger.log("Json 失败");
            }
            return (List) AppConfig.fromJson2(contentAsset, new TypeToken<ConfigVersionBean>() {
            }.getType());
        }
        // Any beanType not listed, for example 9, gets an empty mutable list, which the callers'
        // loops simply skip.
        return new ArrayList();
    }


    /**
     * 读取assets下的txt文件，返回utf-8 String
     */
    public static String readAssetText(String fileName) {
        // Lines are joined without their line breaks, which keeps JSON valid because JSON strings
        // cannot contain raw newlines. A missing asset or a read error returns whatever was read
        // so far, which is empty for a missing asset.
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = AppConfig.appContext.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName), "UTF-8"));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 读取文本文件中的内容
     */
    public static String readFileText(String strFilePath) {
        // Reads one character at a time and keeps line breaks. An IOException partway through
        // returns the text read up to that point, and a missing file returns an empty string.
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream instream = new FileInputStream(strFilePath);
            InputStreamReader inputreader
                    = new InputStreamReader(instream,"UTF-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            int temp;
            while ((temp = buffreader.read()) > -1) {
                sb.append((char) temp);
            }
            buffreader.close();
            inputreader.close();
            instream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
