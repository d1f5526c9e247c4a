/*
 * Builds the ordered list of pickable background entries for one banner bean and serves them by
 * position through BitmapSourceProvider. The constructor reads the bean's type and "only" fields
 * and fills the list from one of four sources: one of three hex color palettes, numbered
 * background image files (bundled or downloaded), a named pattern set that pairs each image file
 * with a color, or sticker files found by scanning a directory. The lists are filled once, at
 * construction, and getCount and getItem only read them. When "only" is "diy", getCount and
 * getItem use the scanned sticker list instead of the main list.
 */
package app.background;

import app.media.ImagePaths;

import app.palette.extra.ExtraColors;

import app.common.AppConfig;
import app.common.PrefsUtils;

import app.palette.base.ColorPalette;

import androidx.compose.foundation.fr.aTDnwzUK;
import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import app.sticker.LoadableBitmapSticker;

import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.bean.PatternImgBean;
import midatix.github.com.base_libs.view.scrollview.colors.ScrollColors;
import midatix.github.com.diy_sticker.view.colors.StickerColors;

import com.youth.banner.constants.GlnOaFppudo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.text.TextSeparator;

import mobi.alriro.module_gpuimage.lib.filter.gpu.core.strings.GpuCoreStrings;

import app.bitmap.BitmapSource;
import app.bitmap.BitmapSourceProvider;

import app.strings.StringTableTwo;

import app.remoteconfig.ResourceDownloader;
import app.remoteconfig.FileUtil;

import app.events.EventKeys;

import android.content.Context;

/**
 * Adapts one NewBannerBean into a BitmapSourceProvider. Callers ask getCount for the number of
 * pages and then getItem for each position, so the order the constructor adds entries in is the
 * order users see.
 */
public class BannerPagerAdapter implements BitmapSourceProvider {
    /**
     * Kept so that every item built later (banner, asset, swatch and diy stickers) gets the same
     * Context through setContext.
     */
    private Context context;
    /**
     * Main list for every non-diy source. It stays null when the constructor gets a null bean, and
     * getCount checks for that.
     */
    private List<BitmapSource> items;
    /**
     * Filled only by loadDiyItems. getItem and getCount read it instead of items whenever the
     * bean's "only" value is "diy".
     */
    private List<LoadableBitmapSticker> diyItems;
    /**
     * Stored before the null check, so getCount can use it later to choose between the diy list
     * and the main list.
     */
    private NewBannerBean bannerBean;

    /**
     * Picks a source from bean.getType() first and bean.getOnly() second: "color_select" uses a
     * palette chosen by the bean, "bg" uses a palette, bundled files or downloaded files, and any
     * other type goes to loadPatterns. Every branch only appends to items, so after construction
     * the list holds exactly what the chosen branch produced.
     */
    public BannerPagerAdapter(Context context,NewBannerBean bean)
    {
        this.bannerBean=bean;
        this.context = context;

        // With no bean the adapter stays empty. items is never allocated, and getCount reports 0
        // because bannerBean is null.
        if(bean == null)
        {
            return;
        }
        // Allocated before the try block, so even if building fails partway, items is a list
        // (possibly empty) and not null.
        items = new ArrayList<>();

        // Any exception from the branches below is caught, including a NullPointerException from a
        // null type or "only". Items added before the failure stay in the list.
        try {
            // In color-select mode the bean itself names the palette, unlike the "bg" color branch
            // below, which reads a saved preference.
            if(bean.getType().equals("color_select"))
            {
                String[] colors;
                // "color1" selects the default palette and "color2" the pastel one. Any other
                // value, including an unknown one, falls through to the muted palette.
                if(bean.getOnly().equals("color1")){
                    colors = defaultColors();
                }else if(bean.getOnly().equals("color2")){
                    colors = pastelColors();
                }else{
                    colors = mutedColors();
                }
                // pos counts from 1, so the items are named "1" to "63" (all three palettes hold
                // 63 entries). The name does not depend on the color, so duplicate colors in a
                // palette still get distinct names.
                int pos = 0;
                for(int i = 0; i<colors.length; i++)
                {
                    String str = colors[i];
                    pos++;
                    String num = String.valueOf(pos);
                    // A swatch has no image file, so the hex color string is passed as both path
                    // and thumb path, and the key is left null.
                    items.add(createBannerItem(num, null,str,str,bean));
                }
            }else if(bean.getType().equals("bg"))
            {
                // A "bg" bean whose "only" is "color" shows plain swatches like the color-select
                // mode, but the palette comes from persisted state, not from the bean.
                if(bean.getOnly().equals("color"))
                {
                    String[] colors;
                    // Reads the int stored under "COLOR_STATUS", with 0 as the default, through
                    // the application-wide context. This makes the default palette the fallback
                    // when nothing has been saved yet.
                    int type = (int) PrefsUtils.get(AppConfig.appContext, "COLOR_STATUS", "COLOR_STATUS", 0);
                    // 0 selects the default palette and 1 the pastel one. Any other stored number
                    // selects the muted palette, as in the color-select branch.
                    if(type == 0){
                        colors = defaultColors();
                    }else if(type == 1){
                        colors = pastelColors();
                    }else{
                        colors = mutedColors();
                    }

                    int pos = 0;
                    for(int i = 0; i<colors.length; i++)
                    {
                        String str = colors[i];
                        pos++;
                        String num = String.valueOf(pos);
                        items.add(createBannerItem(num, null,str,str,bean));
                    }
                }
                else if (bean.isLocal()){
                    // Bundled backgrounds are numbered from 1 to getNumber() inclusive. If
                    // getNumber() is 0 or negative, the loop does not run and no items are added.
                    for(int i = 1; i<=bean.getNumber(); i++)
                    {
                        // Builds a path under the "newbackgroud" folder. For example, with only
                        // "sky", i = 3 and image type ".jpg", the path is
                        // "newbackgroud/sky/3.jpg". The file names have no zero padding, unlike
                        // the downloaded branch below.
                        String str = "newbackgroud/"+bean.getOnly()+"/" + i+bean.getImgType();

                        // These items go through createBannerItem, so they do not get the visible
                        // flag or resource path that the downloaded branch sets.
                        items.add(createBannerItem(String.valueOf(i), null,str,str,bean));
                    }
                }
                else {
                    // pre is the zero-padding prefix for file numbers 1 to 9. It stays empty when
                    // an unpadded first file is found on disk.
                    String pre="";
                    // Probes for "<only>/1<imgType>" through
                    // ResourceDownloader.findBackgroundPath. If that file does not exist, the
                    // download is assumed to use two-digit names, so pre becomes "0" and the first
                    // file is looked up as "01".
                    if(!new File(ResourceDownloader.findBackgroundPath(bean.getOnly()+File.separator+"1"+bean.getImgType())).exists())
                    {
                        pre="0";
                    }
                    // A bean flagged isSingleDown always uses unpadded names, whatever the probe
                    // above found.
                    if(bean.isSingleDown())
                    {
                        pre="";
                    }
                    for(int i = 1; i<=bean.getNumber(); i++)
                    {
                        String path;
                        // Only numbers 1 to 9 take the prefix. With pre "0" and type ".png", i = 7
                        // gives "<only>/07.png", while i = 12 gives "<only>/12.png" in either
                        // case.
                        if(i<10){
                            path = bean.getOnly()+"/"+pre+ i+bean.getImgType();
                        }else{
                            path = bean.getOnly()+"/"+ i+bean.getImgType();
                        }
                        // The items are marked built-in (visible), and createAssetItem also
                        // records the path as the resource path. The path here is relative to
                        // whatever root the item resolves later.
                        items.add(createAssetItem(String.valueOf(i), null,path,path,bean,true));
                    }
                }
            }else{
                // Every other type is treated as a pattern set or as "diy". loadPatterns runs
                // inside this try, so its failures are caught here as well.
                loadPatterns(context,bean);
            }
        } catch (Exception e)
        {
            // The error is only printed. The adapter remains usable, with whatever items were
            // added before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new array of 63 hex color strings on each call. A few entries come from named
     * constants in other classes instead of literals. The array order is the swatch order, and the
     * item names come from it.
     */
    private String[] defaultColors() {
        String[] defaultColors = new String[]{"#ffffff", "#bbbbbb", "#4e4e4e", "#212121", "#000000",
                "#fed8cd", "#f8aa9d", "#ed5c61", "#cb3244", "#cd181f", "#fe0000",
                "#fef0c9", "#fde372", ImagePaths.DEFAULT_COLOR_14, "#fb803d", "#ff5d05", EventKeys.DEFAULT_COLOR_17, "#fff1f1", "#fee1e5", "#fda4b8", "#ff68a3", "#fa2c77", "#ff005d", "#e7d4e7", "#d2a6d7",
                "#b966ae", "#a43b8f", "#65228c", "#4b116e", "#98d2f8", "#81adea", "#2861a8", zJQldAS.bVGSTTdKHdV, "#161982", "#000363", "#a5e7f7", "#7be3fe", "#00b1cf",
                "#058bc0", "#08457e", "#002c55", "#deefe9", "#b2d0c4", "#4db09e", "#20897b", "#0e664e", "#002e21", "#d2e4a6", "#aace88", "#a4af39", "#6e822b",
                "#366231", "#153c10", "#e4d8c0", GpuCoreStrings.DEFAULT_COLOR_55, "#a3815b", "#8e5925", "#73472c", "#3e3129", "#fffecb", "#fdf690", "#fcf040", "#fff700"};
        return defaultColors;

    }

    /**
     * Pastel palette, also 63 entries, so switching palettes keeps the swatch count and the
     * numbering from "1" to "63". A repeated literal gives two separate swatches with different
     * numbers.
     */
    private String[] pastelColors() {
        String[] pastelColors = new String[]{"#FFFFFF", "#808080", "#000000", "#FF6978", "#FF9DA7", "#FFACB7", "#FFC0C8", "#FF4040",
                "#FF6161", "#FF8A8A", "#FFBBBB", "#FF684D", "#FF704A", "#FF8F6C", "#FFAE95", ColorPalette.PASTEL_COLOR_16, "#FBB65E", "#FFCD8C",
                "#FFD9A6", "#FFDFB6", "#FFDFB6", "#FFE572", ExtraColors.PASTEL_COLOR_23, "#F3EB00", "#F3ED49", "#F3EF7A", "#DFF300", "#E9F37A", "#EDF3AA",
                "#88E873", "#A6ED8B", "#B8EEA4", ColorPalette.PASTEL_COLOR_33, "#00BEA4", "#24C7B1", "#4CCBB9", "#69D3C3", "#74D8CB", "#9AE7D9", "#3EECEF",
                "#78EDEF", "#9BEEEF", "#BFEEEF", "#19CBFF", "#40D4FF", "#80E2FF", "#A6EBFF", "#1997FF", "#4DAEFF", "#80C5FF", "#8A6AD4",
                "#997BDC", StickerColors.PASTEL_COLOR_53, "#B39EE7", "#C1ADE8", "#C7B6EE", "#FB4AC1", "#FF63CC", "#FF85DD", "#FF9EE5", "#FFAEE2", "#FB5E9F", "#FF85BC"};
        return pastelColors;

    }

    /**
     * Muted palette, 63 entries. Like the others, it is built fresh on each call and uses a few
     * named constants alongside the literals.
     */
    private String[] mutedColors() {
        String[] mutedColors = new String[]{"#FFFFFF", "#808080", "#000000", "#C84348", "#B74C6F", "#B45D4C", "#C17057", "#BD8458",
                "#B0968F", "#B1867C", "#AF8F72", "#AE9B8A", "#A48A66", "#967B50", "#90704A", "#7B624D", "#6D594C", "#A99E8E",
                "#A19890", "#949193", "#766D70", "#685D60", "#A38E4C", "#B2A25D", GpuCoreStrings.MUTED_COLOR_25, "#AEAA63", "#ACAB75", "#AEA56F", "#6D8367",
                "#838F5A", StringTableTwo.MUTED_COLOR_31, "#889583", "#52A39A", "#69A69F", aTDnwzUK.KXXFwCdoGHOeM, "#388895", StringTableTwo.MUTED_COLOR_37, "#7DA9A5", "#6898A1", "#7C9EA6",
                "#7A9697", GlnOaFppudo.AoWEu, "#637F90", "#345A71", "#43667D", "#40464B", "#5A6166", "#8B99A2", "#9C94AB", "#9487A7", "#8481A2",
                "#696496", "#5E5690", "#696496", "#9E7D9D", "#8B7CA3", "#976E96", "#B17E9C", "#AE759F", TextSeparator.MUTED_COLOR_60, "#8D7784",
                "#714E61", "#B45486"};
        return mutedColors;

    }

    /**
     * Walks the tree under f depth-first and adds one CACHE-type sticker to result for each
     * regular file it finds. Directories add nothing themselves, and only their contents are
     * collected. The same result list is shared by every level of the recursion.
     */
    private void scanDiyFiles(File f, List<LoadableBitmapSticker> result) {
        if (f.isDirectory()) {
            File[] nodeFiles = f.listFiles();
            // listFiles returns null when the directory cannot be read. That subtree is skipped
            // without sorting, and the entries already collected stay in place.
            if (nodeFiles == null) {
                return;
            }

            // The order of the children does not matter here, because the shared list is sorted
            // again at the end of every call.
            for (int i = 0; i < nodeFiles.length; i++) {
                File nodeFile = nodeFiles[i];
                scanDiyFiles(nodeFile, result);
            }
        } else {
            // An empty file is deleted from disk before its sticker is built.
            if(f.length() == 0)
            {
                f.delete();
            }

            String path = f.getAbsolutePath();
            // Keeps only the text after the last "/" and adds a "diy_" prefix. For example,
            // "/data/x/diy/abc.png" becomes "diy_abc.png".
            String name = "diy_" + path.substring(path.lastIndexOf("/") + 1);

            LoadableBitmapSticker sticker = new LoadableBitmapSticker();
            sticker.setContext(context);
            sticker.setName(name);
            sticker.setPath(path);
            sticker.setThumbPath(path);
            // Both the source type and the load type are CACHE, unlike the ASSERT items used
            // elsewhere in this class. The file path doubles as the thumbnail path.
            sticker.setSourceType(BitmapSource.SourceType.CACHE);
            sticker.setLoadType(BitmapSource.SourceType.CACHE);

            result.add(sticker);
        }

        // sort
        Collections.sort(result, new Comparator<LoadableBitmapSticker>() {
            @Override
            public int compare(LoadableBitmapSticker lhs, LoadableBitmapSticker rhs) {
                // Runs at the end of every call, for each file and each directory level, so the
                // whole shared list is re-sorted by compareByOrder each time. loadDiyItems then
                // reverses the result.
                return lhs.compareByOrder(rhs);
            }

        });
    }


    // single bitmap item source
    private BannerItem createAssetItem(String name, String key, String path, String thumbPath, NewBannerBean patternImgBean, boolean isBuildIn) {
        // Same fields as createBannerItem, plus two more: the visible flag and a resource path,
        // which is set to the thumbnail path.
        BannerItem item = new BannerItem();
        item.setContext(this.context);
        item.setName(name);
        item.setPath(path);
        item.setSourceType(BitmapSource.SourceType.ASSERT);
        item.setThumbPath(thumbPath);
        item.setLoadType(BitmapSource.SourceType.ASSERT);
        item.setBannerBean(patternImgBean);
        item.setKey(key);
        // The only caller passes true, so every downloaded background item is marked visible.
        item.setVisible(isBuildIn);
        item.setResourcePath(thumbPath);//原始资源路径
        return item;
    }

    // single bitmap item source
    private LoadableBitmapSticker createSwatchItem(Context context,String name, String path, String loadPath,BitmapSource.SourceType sourceType) {
        // Builds a pattern entry. The name and path are the same string, and the caller chooses
        // the source type, which is used as the load type too. Unlike the banner items, it carries
        // no bean or key.
        LoadableBitmapSticker item = new LoadableBitmapSticker();
        item.setContext(context);
        item.setName(name);
        item.setSourceType(sourceType);
        item.setPath(path);
        // loadPatterns passes the entry's color string here, so for pattern swatches the thumb
        // path holds a hex color, not a file path.
        item.setThumbPath(loadPath);
        item.setLoadType(sourceType);
        // Every swatch is visible, whatever set it comes from.
        item.setVisible(true);
        return item;
    }
    /**
     * Maps a set name to its fixed list of pattern entries, each built from the set name, a color
     * and the given image type. The list order decides the file number: entry k is loaded from
     * file k+1. Adding, removing or reordering entries therefore changes which color goes with
     * which file. "diy" and unknown names return null.
     */
    public static List<PatternImgBean> getPatternBeans(String onlyActionType,String imgType)
    {
        // Diy content comes from the file system in loadDiyItems, not from a fixed table, so there
        // is no list for it.
        if(onlyActionType.equals("diy"))
        {
            return null;
        }
        else if(onlyActionType.equals("foto"))
        {
            // The "foto" set has 20 entries. Some colors repeat, and each repeat is still a
            // separate page tied to its own file number.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("foto", "#B966AE",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#69CE72",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#E65B72",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#A86B6C",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#0b78a0",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#F77B80",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#4F8CD0",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#E46187",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#E6D7FC",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#FDA4B8",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#FB5C65",imgType));
            patternImgBeans.add(new PatternImgBean("foto", ScrollColors.FOTO_COLOR_14,imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#B966AE",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#D9454D",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#D2E4A6",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#CBEDCB",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#FF94C9",imgType));
            patternImgBeans.add(new PatternImgBean("foto", "#FFE366",imgType));
            return patternImgBeans;
        }

        else if(onlyActionType.equals("golden"))
        {
            // The "golden" set has 17 entries, so files 1 to 17 are expected under its folder.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("golden", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFCAC9",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFFFFF",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#ACFFF8",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFCECE",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFEDC3",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFDFF1",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFFFFF",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#390816",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFECBE",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFFFFF",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFCECE",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("golden", "#FFFFFF",imgType));
            return patternImgBeans;

        }
        else if(onlyActionType.equals("love"))
        {
            // The "love" set has 30 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("love", "#E48AD9",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFC3F7",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#B0EAFF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#9494E2",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#E47ABB",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFA833",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#B966AE",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFA19C",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFB8CD",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#86F0AB",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFFFFF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#DBAC82",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFBFD1",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#F79DC7",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#F37E84",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFE5F1",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#60E5FF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#D85D83",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFDAE9",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFC9B8",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#9F68C5",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFC3F7",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFEBAF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFFFFF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#B0EAFF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FFD4D7",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FAEFBA",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#CAD6FF",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#A85417",imgType));
            patternImgBeans.add(new PatternImgBean("love", "#FF99D7",imgType));
            return patternImgBeans;

        }

        else if(onlyActionType.equals("happybirthday"))
        {
            // The "happybirthday" set has 25 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("happybirthday", "#BDF6EC",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFD1C8",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFCBDB",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#A86B6C",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#0B78A0",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#705DAF",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#C2C3FF",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFDC7A",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#F6BDC6",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#BD853E",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFCABE",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#B9FFFE",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#AF665D",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFD0E6",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#D0FFF6",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFCC85",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFBCE4",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#B8F2FF",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#8E4333",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#70CADA",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#B7659B",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFF2D8",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#CFEDFF",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#FFD8DF",imgType));
            patternImgBeans.add(new PatternImgBean("happybirthday", "#4B94C3",imgType));
            return patternImgBeans;
        }

        else if(onlyActionType.equals("school"))
        {
            // The "school" set has 25 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("school", "#FFCA02",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFDA92",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#DBF4F0",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFAC9F",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#EA9A76",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#0D0D0D",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFCBE8",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#A6CAF6",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFD1E8",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#BBF8FF",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#793E0E",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#F1FFD1",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#8AE77D",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFE3BA",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#A771D5",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFD3D6",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#F49BAA",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#F3D2B5",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#181818",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#F8BDB7",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFC5FF",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#B3F7FF",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#2B9EE6",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#D1FFEA",imgType));
            patternImgBeans.add(new PatternImgBean("school", "#FFFF71",imgType));
            return patternImgBeans;
        }

        else if(onlyActionType.equals("halloween"))
        {
            // The "halloween" set has 30 entries, with several colors used more than once.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("halloween", "#5C3E70",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#FA5923",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#BDA9F4",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#D4FFDD",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#84B647",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#FA5923",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#BDA9F4",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#8DC641",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#231F20",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#EDB637",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#5C3E70",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#EDB637",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#BEE5D2",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#371D49",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#BDA9F4",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#BDA9F4",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#FA5923",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#D4FFDD",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#EDB637",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#5C3E70",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#CDF9E4",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#513563",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#231F20",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#8E47B6",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#231F20",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#FA5923",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#231F20",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#5C3E70",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#D32E2E",imgType));
            patternImgBeans.add(new PatternImgBean("halloween", "#D4FFDD",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("thanksgiving"))
        {
            // The "thanksgiving" set has 40 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#DE6025",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#4F2B2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#A59F53",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#4A2D1F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#FFF1D1",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#3A2516",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#8D4827",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#FFDA9F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#A59F53",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#8E5602",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#22593F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#F2A400",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#EADEB8",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#798030",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#F6D588",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#F04F19",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#AD3729",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#DD5D22",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#BA3B2B",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#A69F51",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#E9D831",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#BEC140",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#FF7D02",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#FF7D02",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#8D3100",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#8E5602",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#FFFDF1",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#CCC364",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#6D133E",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#DF6127",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#BC3D2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#F2A400",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#BA3B28",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#E16329",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#E58425",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving", "#BD3829",imgType));
            return patternImgBeans;
        }else if(onlyActionType.equals("xmas"))
        {
            // The "xmas" set has 35 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("xmas", "#EE4F50",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#218E5F",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#B0F0E2",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#7D1527",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#22517D",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#B1F7FF",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#E8526C",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#7FD0C4",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#E7ADF5",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#851716",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#3E9DC9",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#A6CDCB",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#D5B65B",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#6B93C8",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#2B3A41",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#209454",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#001D57",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#DCEDFF",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#FF6867",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#456194",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#2B3A41",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#763813",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#223842",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#014957",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#FF7D7C",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#542065",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#FFF6DC",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#020521",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#A6FEFF",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#DF5151",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#274873",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#57172E",imgType));
            patternImgBeans.add(new PatternImgBean("xmas", "#279266",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("hometime"))
        {
            // The "hometime" set has 20 entries, written in lowercase hex like the sets that
            // follow.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("hometime", "#ffebb0",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#b8e57e",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#d46262",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#bd7fa4",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#b6747e",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#fcb7ca",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ffca02",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#db787b",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ae5da0",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#b0eafe",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ffffff",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#fff45c",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ffaba1",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ffcfcf",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#252525",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#f2ffd1",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#a5caf6",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ffdd89",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#ebb5b5",imgType));
            patternImgBeans.add(new PatternImgBean("hometime", "#e4a325",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("vaporwave"))
        {
            // The "vaporwave" set has 20 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("vaporwave", "#f02b8a",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ff9000",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#9850f8",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#00ffca",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#00ffe4",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ff00eb",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#00c0ff",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#b1ff55",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#005aff",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ff0084",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#20d7d5",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ffbc3a",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#00ff9c",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ffda00",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#6e00ff",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ff6000",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#90ff00",imgType));
            patternImgBeans.add(new PatternImgBean("vaporwave", "#ffd200",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("halloween2"))
        {
            // The "halloween2" set has 20 entries. One of them comes from a constant.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("halloween2", "#ff9600",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#8e3ee1",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#da4c00",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#7d59f2",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#ffae00",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", zJQldAS.DNjDrPyy,imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#a77cd8",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#e38702",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#ac0000",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#d813d6",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#000000",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#00e6a2",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#ff7c12",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#8112de",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#969494",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#0a987f",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#862dff",imgType));
            patternImgBeans.add(new PatternImgBean("halloween2", "#ffffff",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("thanksgiving2"))
        {
            // The "thanksgiving2" set has 20 entries.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffeedd",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#964300",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#f0c8a5",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffffff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#d0c759",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ff9523",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ee5a00",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#2db6b5",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffead5",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#febaa3",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#f1aa00",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffffff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#cc9a7c",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#c0a7ff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffdfad",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffe8c6",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#e7e7e7",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ffd9b4",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#ee7600",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving2", "#f5ebe2",imgType));
            return patternImgBeans;
        }

        else if(onlyActionType.equals("thanksgiving3"))
        {
            // The "thanksgiving3" set has 20 entries, in the same order as "thanksgiving2" except
            // for one value that comes from a constant.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffeedd",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#964300",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#f0c8a5",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffffff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#d0c759",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ff9523",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ee5a00",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", ImagePaths.THANKSGIVING3_COLOR_8,imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffead5",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#febaa3",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#f1aa00",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffffff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#cc9a7c",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#c0a7ff",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffdfad",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffe8c6",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#e7e7e7",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ffd9b4",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#ee7600",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving3", "#f5ebe2",imgType));
            return patternImgBeans;
        }
        else if(onlyActionType.equals("thanksgiving4"))
        {
            // The "thanksgiving4" set has 40 entries and follows the "thanksgiving" order, with
            // two values taken from constants.
            List<PatternImgBean> patternImgBeans = new ArrayList<>();
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#DE6025",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#4F2B2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#A59F53",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#4A2D1F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", ScrollColors.THANKSGIVING4_COLOR_5,imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#3A2516",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#8D4827",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#FFDA9F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#A59F53",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#8E5602",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#22593F",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#F2A400",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#EADEB8",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#798030",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#F6D588",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", ExtraColors.THANKSGIVING4_COLOR_18,imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#AD3729",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#DD5D22",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#BA3B2B",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#A69F51",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#E9D831",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#BEC140",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#FF7D02",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#FF7D02",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#8D3100",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#8E5602",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#FFFDF1",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#CCC364",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#6D133E",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#DF6127",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#BC3D2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#F2A400",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#BA3B28",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#E16329",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#500A2C",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#E58425",imgType));
            patternImgBeans.add(new PatternImgBean("thanksgiving4", "#BD3829",imgType));
            return patternImgBeans;
        }
        // An unrecognized set name gets null, the same as "diy", so callers must handle a null
        // result.
        return null;
    }

    /**
     * Picks the list with the same "only" test that getCount uses. In diy mode the position
     * indexes the sticker list directly, without the one-page shift that getDiyItem applies.
     */
    @Override
    public BitmapSource getItem(int position)
    {
        if (bannerBean.getOnly().equals("diy"))
        {
            return diyItems.get(position);
        }
        return items.get(position);
    }

    /**
     * Called by the constructor for any type other than "color_select" or "bg". "diy" builds the
     * sticker list, and every other value is looked up as a named pattern set whose entries are
     * appended to items.
     */
    public void loadPatterns(Context context, NewBannerBean bean) {
        if(bean.getOnly().equals("diy"))
        {
            loadDiyItems();
        }else 
        {
            // For a name not in getPatternBeans this is null, so the get(0) below throws. When the
            // call comes from the constructor, its catch ends the load and items stays empty.
            List<PatternImgBean> list = getPatternBeans(bean.getOnly(), bean.getImgType());
            // The first entry's name and image type, together with the entry count, identify the
            // folder for the whole set. This relies on every entry in one list sharing the same
            // name and type, which getPatternBeans guarantees.
            String pattern_path = ResourceDownloader.findPatternDir(list.get(0).getIcon(), list.size(), list.get(0).getImageType());
            for (int i = 0; i < list.size(); i++) {
                String icon = list.get(i).getIcon();
                String color = list.get(i).getColor();
                // Files are numbered from 1 in list order. For example, with a base folder "D",
                // name "love", type ".png" and i = 0, the path is "D/love/1.png".
                String path = pattern_path + "/" + icon + "/" + (i + 1) + list.get(i).getImageType();
                // The path is used as both the name and the path, and the color goes in as the
                // load path, so it ends up as the item's thumb path.
                items.add(createSwatchItem(context, path, path, color, BitmapSource.SourceType.ASSERT));
            }
        }
    }

    /**
     * Page numbers here are one-based against the sticker list: page 1 returns the first scanned
     * sticker, and page 0 has no sticker behind it. This matches getCount reporting one page more
     * than there are stickers.
     */
    public LoadableBitmapSticker getDiyItem(int pageIndex) {
        return diyItems.get(pageIndex - 1);
    }

    /**
     * In diy mode the count is the number of stickers plus one extra page. Otherwise it is the
     * size of items, or 0 when the bean was null and items was never built.
     */
    @Override
    public int getCount()
    {
        // The null check matters here because the constructor can store a null bean. getItem makes
        // no such check.
        if (bannerBean != null && bannerBean.getOnly().equals("diy"))
        {
            return diyItems.size()+1;
        }
        return items == null?0:items.size();
    }

    /**
     * Builds a bundled-asset item with only the base fields set, leaving the visible flag and
     * resource path at their defaults. It is protected, so subclasses can change how color and
     * bundled entries are made.
     */
    protected BannerItem createBannerItem(String name, String key,String path, String thumbPath, NewBannerBean patternImgBean) {
        BannerItem item = new BannerItem();
        item.setContext(this.context);
        item.setName(name);
        item.setPath(path);
        item.setSourceType(BitmapSource.SourceType.ASSERT);
        item.setThumbPath(thumbPath);
        item.setLoadType(BitmapSource.SourceType.ASSERT);
        item.setBannerBean(patternImgBean);
        item.setKey(key);
        return item;
    }


    /**
     * Replaces diyItems with a new list on each call, so calling it again rescans the folder
     * instead of appending duplicates.
     */
    public void loadDiyItems() {
        diyItems = new ArrayList<>();

        // The root comes from the configured small-sticker path through FileUtil.getDir, and
        // scanDiyFiles walks everything under it.
        File root = FileUtil.getDir(AppConfig.diyStickerSmallPath);
        List<LoadableBitmapSticker> files = new ArrayList<>();
        scanDiyFiles(root, files);
        // scanDiyFiles leaves the list sorted by compareByOrder, so reversing it puts the stickers
        // in the opposite order for display.
        Collections.reverse(files);
        diyItems.clear();
        // The stickers are copied into diyItems in reversed order, so index 0 is the first page
        // that getDiyItem returns (page 1).
        diyItems.addAll(files);
    }
}
