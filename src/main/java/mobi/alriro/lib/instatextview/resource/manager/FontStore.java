package mobi.alriro.lib.instatextview.resource.manager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.FontItem;
import mobi.alriro.lib.instatextview.resource.FontRes;
import mobi.alriro.lib.sysutil.DownloadManager;
import app.remoteconfig.FileUtil;

/**
 * All fonts the text tools offer, in typeface-list order: FontManager's built-in fonts first, then
 * the .ttf files the user added, named without their extension: those AddFontActivity copies to
 * the font folder, then those the text screens' local-font buttons copy to the app's ".font" folder.
 */
public class FontStore {
    /**
     * Relative to DownloadManager.sdcardPath.
     */
    public static final String fontFolder = "/photocollage//.font/";

    private static FontStore instance;

    /** Full paths of the system's own fonts, which are not offered for adding. */
    public final List<String> systemFontNames = new ArrayList<String>();

    private final List<FontItem> fonts = new ArrayList<FontItem>();

    private FontStore() {
        // listFiles returns null for a missing or unreadable folder; the list then stays empty.
        File[] system = new File("/system/fonts").listFiles();
        if (system != null) {
            for (File f : system) {
                systemFontNames.add(f.getAbsolutePath());
            }
        }
        // Made up front so the folder exists before the first listing; mkdirs leaves an existing
        // folder alone.
        new File(DownloadManager.sdcardPath + fontFolder).mkdirs();
        load();
    }

    /**
     * Synchronized, so two threads calling at once still get one store.
     */
    public static synchronized FontStore getInstance() {
        if (instance == null) {
            instance = new FontStore();
        }
        return instance;
    }

    /** Reads the font folder again, so fonts copied there since are listed. */
    public static void reloadFonts() {
        getInstance().load();
    }

    private void load() {
        // Rebuilt from scratch, so an index taken before a reload may point at another font after
        // it.
        fonts.clear();
        FontManager manager = new FontManager();
        for (int i = 0; i < manager.getCount(); i++) {
            FontRes res = manager.getRes(i);
            fonts.add(new FontItem(res.getName(), res.getFontFileName(), true));
        }
        for (File folder : new File[]{new File(DownloadManager.sdcardPath + fontFolder), FileUtil.getDir("/.font/")}) {
            File[] added = folder.listFiles();
            if (added != null) {
                // Sorted by path, so the order, and with it each font's index, stays the same
                // between loads.
                Arrays.sort(added);
                for (File f : added) {
                    if (f.isFile() && f.getName().endsWith(".ttf")) {
                        // Drops the extension, so "Bold.ttf" is listed as "Bold"; only names
                        // ending in lower-case ".ttf" are taken.
                        fonts.add(new FontItem(f.getName().substring(0, f.getName().length() - 4), f.getAbsolutePath(), false));
                    }
                }
            }
        }
    }

    public int size() {
        return fonts.size();
    }

    public FontItem getFont(int index) {
        return fonts.get(index);
    }
}
