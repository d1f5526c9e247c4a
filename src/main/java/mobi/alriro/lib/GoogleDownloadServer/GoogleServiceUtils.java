/*
 * Fetches the app's downloadable resources (fonts, zipped frame, background, pattern, theme and
 * sticker packs, shop banners and JSON files) into device storage. Each startDownloadX dispatcher
 * first creates the target folders, then takes the Firebase Storage route when connGoogle is true,
 * or else the FileDownloader route against QINIUYUN_DOMAIN when connQiniuyun is true. A Firebase
 * failure usually retries over FileDownloader with a URL from a matching online-resource lookup
 * object. Zip packs are unpacked by ZipUtils into the folder that holds the zip, and every outcome
 * is reported to downBack, so onDwonload must be called before a download starts. A static
 * progress dialog, built from the static context field, is shared by all instances.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.online.NewBgOnlineRes;
import mobi.alriro.lib.GoogleDownloadServer.online.NewFramerOnlineRes;
import mobi.alriro.lib.GoogleDownloadServer.online.NewPatternOnlineRes;
import mobi.alriro.lib.GoogleDownloadServer.online.NewStickerBgOnlineRes;
import mobi.alriro.lib.GoogleDownloadServer.online.NewStickerOnlineRes;
import mobi.alriro.lib.GoogleDownloadServer.online.NewThemeOnlineRes;
import mobi.alriro.lib.sysutillib.R;

/**
 * One public constructor plus the init(Context) factory; every download method is an instance
 * method because it reports to the instance field downBack, while paths, flags and the dialog are
 * static and shared.
 */
public class GoogleServiceUtils {
    /**
     * Evaluated once when the class loads. Every save path below is built as SD +
     * SAVE_DOWNLOAD_ROOT + a resource folder, so all resources live on external storage except
     * fonts, which go to internal files storage.
     */
    public static final String SD = Environment.getExternalStorageDirectory().getPath();
    /**
     * init() returns this when it is non-null. While it stays null, init() asks FirebaseStorage
     * for the root reference on every call and does not store the result here.
     */
    public static StorageReference reference = null;

    //处理对话框
    private static Dialog dialog2;
    /**
     * Used only by AlertDialog and AlertDialogClose, and set by neither constructor, so callers
     * must assign it before a download that shows the dialog. AlertDialogClose casts it to
     * Activity on API 17 and later.
     */
    public static Context context;

    //资源保存路径
    public static final String SAVE_DOWNLOAD_ROOT = "/photocollage/";
    public static final String SAVE_BACKGROUND = "/.newbackgroud/";
    public static final String SAVE_FRAMER = "/.framer/";
    public static final String SAVE_STICKERS = "/.stickers/";
    /**
     * Combined with SAVE_SHOP in getStickerLocalPath. That result matches the "sticker_bg" folder
     * that initBanner creates under the shop folder.
     */
    public static final String SAVE_STICKER_BG = "/sticker_bg/";
    public static final String SAVE_STICKER_BG_TEST = "/sticker_bg_test/";
    public static final String SAVE_JSON = "/.json/";
    public static final String SAVE_PATTERN = "/.pattern/";
    public static final String SAVE_THEME = "/.theme/";
    public static final String SAVE_TEST = "/.test/";
    public static final String SAVE_SHOP = "/.shopping/";
    public static final String TEXT_FONTS_ICON = "/text_fonts/";
    //在线资源路径
    public static final String ONLINE_BACKGROUND = "/background/";
    public static final String ONLINE_BACKGROUND_2 = "/background_2/";
    public static final String ONLINE_JSON = "/json_19_3/";
    public static final String ONLINE_FRAMERS = "/framer/";
    public static final String ONLINE_NEW_FRAMERS = "/newFramer_2/";
    public static final String ONLINE_STICKERS = "/stickers/";
    public static final String ONLINE_STICKER_BG = "/bg_sticker/";
    public static final String ONLINE_STICKER_2 = "/bg_sticker_2/";
    public static final String ONLINE_PATTERN = "/pattern/";
    public static final String ONLINE_THEME = "/theme/";
    public static final String ONLINE_TEST = "/test/";
    /**
     * Has no slashes, unlike the other remote prefixes, so getStickerOnlinePath starts its result
     * with "shopping" and no leading slash.
     */
    public static final String ONLINE_SHOPPING = "shopping";
    /**
     * Base of every URL on the FileDownloader route. Resource prefixes and names are appended to
     * it as plain strings.
     */
    public static final String QINIUYUN_DOMAIN = "https://cdn.example/";//七牛域名

    /**
     * Static flag with a default of false; no method shown here reads or writes it.
     */
    public static boolean initConnect = false;
    /**
     * Checked first by every startDownloadX dispatcher. When true, the Firebase route runs and
     * connQiniuyun is not consulted, even though most Firebase methods have their own fallback.
     */
    public static boolean connGoogle = true;//是否可以连接Google服务器
    /**
     * Consulted only when connGoogle is false. If both flags are false, the dispatchers only
     * create folders: no download starts and downBack gets no call.
     */
    public static boolean connQiniuyun = true;//是否可以连接七牛云服务器
    /**
     * This flag and connMob are read only by toFabric, which puts their values in an analytics
     * event.
     */
    public static boolean connWifi = true;
    public static boolean connMob = true;

    /**
     * Static, so each constructor call overwrites it for every instance. It supplies the internal
     * files directory for fonts and is passed to FileDownloader.setup before each FileDownloader
     * task.
     */
    public static Context mContext;
    /**
     * The shared instance that init(Context) replaces and onDwonload returns.
     */
    private static GoogleServiceUtils googleServiceUtils;


    /**
     * Returns the cached reference when one has been assigned, and otherwise the Firebase Storage
     * root. Callers then build each remote file with child(prefix + name).
     */
    public static StorageReference init() {
        if (reference == null)
            return FirebaseStorage.getInstance().getReference();
        return reference;
    }

    /**
     * Only stores the context in the static mContext. It does not set the static context used by
     * the dialog, and it does not set downBack.
     */
    public GoogleServiceUtils(Context context) {
        mContext = context;
    }

    /**
     * Builds a new instance on every call and makes it the shared one. The new instance's downBack
     * stays null until onDwonload is called on it.
     */
    public static GoogleServiceUtils init(Context context) {
        googleServiceUtils = new GoogleServiceUtils(context);
        return googleServiceUtils;
    }

    /**
     * 下载字体
     */
    public void startDownloadFonts(String path, String onlinePath, List<Typeface> reourceBeanList, int itemBgId) {
        // Picks the source for one font. Only the Firebase route uses onlinePath, as its retry
        // URL; the other route builds its URL from the file name found in path.
        if (connGoogle)
            startGoogleDownloadFonts(path, onlinePath, reourceBeanList, itemBgId);
        else if (connQiniuyun)
            startQiniuyunDownloadFonts(path, reourceBeanList, itemBgId);
    }

    public void startGoogleDownloadFonts(final String path, final String onlinePath, final List<Typeface> reourceBeanList, final int itemBgId) {
        StorageReference mStorageRef = init();
        // The dialog is shown before any checks, so every branch below ends with AlertDialogClose
        // to take it down again.
        AlertDialog();
        final String localPath;
        // A path with no slash, or connGoogle having been cleared, skips the download and reports
        // onDownloadError.
        if (path.lastIndexOf("/") != -1 && connGoogle) {
            String[] storeAndUrl = path.split("/");
            StorageReference childRef = mStorageRef.child(TEXT_FONTS_ICON + storeAndUrl[1]);
            // Fonts go to internal files storage, not to SD. mkdir creates only this one level,
            // which works because getFilesDir() already exists.
            File file = new File(mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON);
            if (!file.exists())
                file.mkdir();
            CrashUtils.setLog("Font - GoogleDown " + storeAndUrl[1]);
            final File localFile = new File(mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON, storeAndUrl[1]);
            // Holds the same path as localFile, kept as a String because the FileDownloader
            // fallback's setPath takes one.
            localPath = mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON + storeAndUrl[1];
            // An existing font file is not fetched again: the else branch reports success at once
            // and leaves reourceBeanList unchanged.
            if (!localFile.exists()) {
                childRef.getFile(localFile)
                        .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                // Replaces the entry in place: inserting at itemBgId pushes the
                                // old entry to itemBgId + 1, which is then removed. For [A, P, C]
                                // with itemBgId 1 the list becomes [A, T, P, C] and then [A, T,
                                // C]. itemBgId must be below the list size, or one of the two
                                // calls throws.
                                reourceBeanList.add(itemBgId, Typeface.createFromFile(localFile));
                                reourceBeanList.remove(itemBgId + 1);
                                // The caller is told before the dialog closes, and before
                                // analytics. An exception thrown by the callback would skip the
                                // close.
                                downBack.onDownloaded();
                                AlertDialogClose();
                                // Analytics runs last, inside its own try, so an error from
                                // Answers is printed and does not reach the download listener.
                                try {
                                    Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Font", "Google Font Download completed"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Firebase failed, so the same file is fetched from the caller's
                        // onlinePath and written to localPath, which keeps the cache check above
                        // valid for the next call.
                        e.printStackTrace();
                        KLog.e();
                        // FileDownloader.setup is repeated before each getImpl() in this class, so
                        // no method depends on setup having been done elsewhere.
                        FileDownloader.setup(mContext);
                        // setForceReDownload(true) makes the library download the file again
                        // rather than treat an existing target as already complete.
                        FileDownloader.getImpl().create(onlinePath)
                                .setPath(localPath)
                                .setForceReDownload(true)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        // Same in-place replacement at itemBgId as the Firebase
                                        // success path, since both write the same localFile.
                                        reourceBeanList.add(itemBgId, Typeface.createFromFile(localFile));
                                        reourceBeanList.remove(itemBgId + 1);
                                        downBack.onDownloaded();
                                        AlertDialogClose();
                                        try {
                                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Font", "备份 Font Download completed"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        // Font download errors report onDownloadFailure, while a
                                        // malformed path above reports onDownloadError; callers
                                        // that handle only one of them miss the other case.
                                        try {
                                            downBack.onDownloadFailure();
                                            AlertDialogClose();
                                            CrashUtils.setLog("down error " + e.getMessage());
                                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Font", "Google Font Download failed"));
                                        } catch (Exception err) {
                                            err.printStackTrace();
                                        }

                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {

                                    }
                                }).start();
                    }
                });
            } else {
                // Cached font: success is reported with no network call, and the dialog opened at
                // the start of the method is closed.
                downBack.onDownloaded();
                AlertDialogClose();
            }
        } else {
            // Reached for a path without "/" or when connGoogle is false at this point.
            downBack.onDownloadError();
            AlertDialogClose();
        }


    }

    /**
     * Unlike the Firebase variant, this has no "/" check and no check for an existing file: path
     * must contain a slash, because storeAndUrl[1] is read directly, and the font is always
     * downloaded again.
     */
    public void startQiniuyunDownloadFonts(final String path, final List<Typeface> reourceBeanList, final int itemBgId) {
        AlertDialog();
        String[] storeAndUrl = path.split("/");
        File dirFile = new File(mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON);

        if (!dirFile.exists())
            dirFile.mkdir();
        final File localFile = new File(mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON, storeAndUrl[1]);
        String localPath = mContext.getApplicationContext().getFilesDir() + TEXT_FONTS_ICON + storeAndUrl[1];
        CrashUtils.setLog("Font - QiniuDown " + storeAndUrl[1]);
        FileDownloader.setup(mContext);
        // The URL is QINIUYUN_DOMAIN + "/text_fonts/" + file name, the same layout as the Firebase
        // child path.
        FileDownloader.getImpl().create(QINIUYUN_DOMAIN + TEXT_FONTS_ICON + storeAndUrl[1])
                .setPath(localPath).setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Same replacement as the other font paths: insert at itemBgId, then
                        // remove the shifted old entry at itemBgId + 1.
                        reourceBeanList.add(itemBgId, Typeface.createFromFile(localFile));
                        reourceBeanList.remove(itemBgId + 1);

                        downBack.onDownloaded();
                        AlertDialogClose();
                        try {
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Font", "七牛云 Font Download completed"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            // Reports onDownloadFailure, closes the dialog and logs the message
                            // before analytics, all inside one try so no error escapes the
                            // listener.
                            downBack.onDownloadFailure();
                            AlertDialogClose();
                            CrashUtils.setLog("down error " + e.getMessage());
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Font", "七牛云 Font Download failed"));
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Local path of a downloaded JSON file, the same place initJson and both JSON download methods
     * use.
     */
    public static String getJson(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_JSON + name;
    }

    /**
     * The frame pack's JSON after unzipping, e.g. "f1" gives SD +
     * "/photocollage//.framer/f1/f1.json". name must have no extension, because it is used
     * unchanged as both folder and file name.
     */
    public static String getFramerJsonSavePath(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + name + "/" + name + ".json";
    }

    //下载框图
    public static String getFramerSavePath(String name) {
        // Unlike the other getters, this adds no resource folder, so name must already include the
        // subfolder below the download root.
        return SD + SAVE_DOWNLOAD_ROOT + name;
    }

    /**
     * Folders are created first so that either route can write its zip into SAVE_FRAMER/<name>/
     * straight away.
     */
    public void startDownloadFramer(String name) {
        initFramerFile(name);
        if (connGoogle) {
            CrashUtils.setLog("Frame - GoogleDown " + name);
            startGoogleDownloadFramer(name);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Frame - QiniuDown " + name);
            startQiniuyunDownloadFramer(name);
        }
    }

    /**
     * Creates ".framer" and then the per-pack folder, with the extension removed from name. mkdir
     * makes one level only, so if SD + SAVE_DOWNLOAD_ROOT is missing it returns false and creates
     * nothing; createServerConnect makes that root.
     */
    private void initFramerFile(String name) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER);
        if (!f.exists()) {
            f.mkdir();
        }
        // Cuts at the first dot: "f1.zip" and "f1.a.zip" both become "f1", which matches the
        // folder and zip names the download methods derive.
        if (name.contains(".")) {
            name = name.substring(0, name.indexOf("."));
        }
        File fm = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + name);
        if (!fm.exists()) {
            fm.mkdir();
        }
    }

    //Google Private
    private NewFramerOnlineRes framerOnlineRes;
    /**
     * Receives every download result. Most paths call it without a null check, so onDwonload must
     * have set it; only the JSON FileDownloader route and the back key handler check it for null.
     */
    public Downloaded downBack;

    /**
     * Downloads "/newFramer_2/<name>.zip" from Firebase into SAVE_FRAMER/<name>/<name>.zip,
     * unpacks it into that folder, and on failure retries with the URL from NewFramerOnlineRes.
     */
    public void startGoogleDownloadFramer(String name) {
        KLog.e("Google下载");
        StorageReference mStorageRef = init();
        // The extension is removed again because this public method can be called directly,
        // without startDownloadFramer.
        if (name.contains("."))
            name = name.substring(0, name.indexOf("."));
        KLog.e(ONLINE_NEW_FRAMERS + name + ".zip");
        StorageReference childRef = mStorageRef.child(ONLINE_NEW_FRAMERS + name + ".zip");
        File localFile = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + name + "/" + name + ".zip");


        // An existing zip is taken to mean the pack is ready: success is reported with no unzip
        // and no dialog.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            // The dialog is shown only when a download actually starts.
            AlertDialog();
            // name is reassigned above, so it is not effectively final; the listeners capture this
            // final copy instead.
            final String finalName = name;
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // On this path the dialog closes before unzipping; the fallback path closes it
                    // only after a successful unzip.
                    AlertDialogClose();
                    try {
                        // Unzips into the pack folder that holds the zip. If UnZipFolder throws,
                        // the catch prints it and downBack receives no call.
                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName + "/" + finalName + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName);
                        downBack.onDownloaded();
                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Frame", "Google Frame Download completed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    KLog.e("Google 下载失败");
                    // Created lazily and kept on the instance, so later failures reuse it.
                    // getOnline(finalName) gives the fallback URL.
                    if (framerOnlineRes == null)
                        framerOnlineRes = new NewFramerOnlineRes();
                    String onlinePath = framerOnlineRes.getOnline(finalName);
                    String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName + "/" + finalName + ".zip";
                    FileDownloader.setup(mContext);
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(localPath)
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    try {
                                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName + "/" + finalName + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName);
                                        AlertDialogClose();
                                        downBack.onDownloaded();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Frame", "备份 Frame Download completed"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        // Fallback failure reports onDownloadFailure and closes
                                        // the dialog; the Firebase error itself is not passed on.
                                        downBack.onDownloadFailure();
                                        AlertDialogClose();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Frame", "Google Frame Download failed"));
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * Same local layout and extension stripping as the Firebase frame method, but always uses
     * FileDownloader with URL QINIUYUN_DOMAIN + "/newFramer_2/<name>.zip".
     */
    public void startQiniuyunDownloadFramer(String name) {
        if (name.contains(".")) {
            name = name.substring(0, name.indexOf("."));
        }
        final String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + name + "/" + name + ".zip";
        FileDownloader.setup(mContext);
        // An existing zip means the pack is ready, so no dialog is shown and success is reported
        // at once.
        if (new File(localPath).exists()) {
            downBack.onDownloaded();
        } else {
            AlertDialog();
            KLog.e(QINIUYUN_DOMAIN + ONLINE_NEW_FRAMERS + name + ".zip");
            final String finalName = name;
            FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_NEW_FRAMERS + name + ".zip")
                    .setPath(localPath)
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            try {
                                KLog.e("下载成功");
                                ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName + "/" + finalName + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_FRAMER + finalName);
                                AlertDialogClose();
                                downBack.onDownloaded();
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Frame", "七牛云 Frame Download completed"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            try {
                                CrashUtils.setLog("down error " + e.getMessage());
                                downBack.onDownloadFailure();
                                AlertDialogClose();
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Frame", "七牛云 Frame Download failed"));
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Path of a file or folder directly under the backgrounds folder; it does not add the per-pack
     * subfolder.
     */
    public static String getBgImage(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name;
    }

    /**
     * Creates the backgrounds folder and the pack folder, then dispatches. name is used as given,
     * with no extension stripping.
     */
    public void startDownloadBackgroud(String name) {
        initBackground(name);
        if (connGoogle) {
            CrashUtils.setLog("Bg - GoogleDown " + name);
            startGoogleDownloadBackgroud(name);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Bg - QiniuDown " + name);
            startQiniuyunDownloadBackgroud(name);
        }
    }

    /**
     * Where both background routes write the zip, e.g. "b1" gives SD +
     * "/photocollage//.newbackgroud/b1/b1.zip".
     */
    public static String getBgSaveZip(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name + "/" + name + ".zip";
    }

    /**
     * Unlike initFramerFile, keeps name as given, so a name containing a dot becomes part of the
     * folder name.
     */
    private void initBackground(String name) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND);
        if (!f.exists()) {
            f.mkdir();
        }
        File fm = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name);
        if (!fm.exists()) {
            fm.mkdir();
        }
    }

    //Google Private
    private NewBgOnlineRes bgOnlineRes;
    /**
     * Downloads "/background_2/<name>.zip" into the pack folder and unzips it there. No dialog is
     * shown; progress goes to downBack.onDownloadProgress instead.
     */
    public void startGoogleDownloadBackgroud(String name) {
        KLog.e("Google 下载");
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_BACKGROUND_2 + name + ".zip");
        // The (parent, child) form gives the same path as the string that the listeners rebuild
        // for unzipping.
        final File localFile = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name, name + ".zip");
        final String finalName = name;
        // An existing zip counts as already downloaded and unpacked, so nothing is fetched again.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + finalName + "/" + finalName + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + finalName);
                        downBack.onDownloaded();
                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Backgorund", "Google Backgorund Download completed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Sends progress only once the total size is known and positive. The long byte
                    // counts are cast to int for the callback.
                    if (taskSnapshot.getTotalByteCount() > 0) {
                        downBack.onDownloadProgress((int) taskSnapshot.getBytesTransferred(), (int) taskSnapshot.getTotalByteCount());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Lazily created lookup for the fallback URL, looked up by the pack name.
                    if (bgOnlineRes == null)
                        bgOnlineRes = new NewBgOnlineRes();
                    String onlinePath = bgOnlineRes.getOnline(name);
                    String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + finalName + "/" + finalName + ".zip";
                    FileDownloader.setup(mContext);
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(localPath)
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // Same guard as the Firebase progress listener: nothing is
                                    // sent until totalBytes is positive.
                                    if (totalBytes > 0) {
                                        downBack.onDownloadProgress(soFarBytes, totalBytes);
                                    }
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    try {
                                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + finalName + "/" + finalName + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + finalName);
                                        downBack.onDownloaded();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Backgorund", "备份 Backgorund Download completed"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        CrashUtils.setLog("down error " + e.getMessage());
                                        // Background errors report onDownloadError (not
                                        // onDownloadFailure), and no dialog has to be closed on
                                        // this route.
                                        downBack.onDownloadError();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Backgorund", "Google Backgorund Download failed"));
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * Always downloads with force, with no check for an existing zip, from QINIUYUN_DOMAIN +
     * "/background_2/<name>.zip", then unzips into the pack folder.
     */
    public void startQiniuyunDownloadBackgroud(String name) {
        KLog.e("七牛云 下载");
        FileDownloader.setup(mContext);
        final String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name + "/" + name + ".zip";
        FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_BACKGROUND_2 + name + ".zip")
                .setPath(localPath)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            downBack.onDownloadProgress(soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            // Unzips into SAVE_BACKGROUND/<name>. If this throws, the catch prints
                            // it and downBack gets no call.
                            ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_BACKGROUND + name);
                            downBack.onDownloaded();
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Backgorund", "七牛云 Backgorund Download completed"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            CrashUtils.setLog("down error " + e.getMessage());
                            // Reports onDownloadError after logging the message; the analytics
                            // call shares the same try.
                            downBack.onDownloadError();
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Backgorund", "七牛云 Backgorund Download failed"));
                        } catch (Exception err) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * pattern资源下载
     */
    public void startDownloadPattern(String name) {
        // The pattern folders must exist before either route writes
        // SAVE_PATTERN/<name>/<name>.zip.
        initPattern(name);
        if (connGoogle) {
            CrashUtils.setLog("Pattern - GoogleDown " + name);
            startGoogleDownloadPattern(name);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Pattern - QiniuDown " + name);
            startQiniuyunDownloadPattern(name);
        }
    }

    //Google Private
    private NewStickerOnlineRes stickerOnlineRes;
    /**
     * Lazily created fallback URL lookup for patterns, kept on the instance.
     */
    private NewPatternOnlineRes newPatternOnlineRes;

    /**
     * Downloads "/pattern/<name>.zip" from Firebase, unzips it into the pattern pack folder, and
     * on failure retries through FileDownloader with the NewPatternOnlineRes URL.
     */
    private void startGoogleDownloadPattern(final String name) {
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_PATTERN + name + ".zip");
        final File localFile = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip");
        // An existing zip means the pack is treated as unpacked already, and success is reported
        // without any network call.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name);
                        downBack.onDownloaded();
                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "Google Stickers Download completed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Progress is forwarded only when the total is positive, with the long counts
                    // cast to int.
                    if (taskSnapshot.getTotalByteCount() > 0) {
                        downBack.onDownloadProgress((int) taskSnapshot.getBytesTransferred(), (int) taskSnapshot.getTotalByteCount());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if (newPatternOnlineRes == null)
                        newPatternOnlineRes = new NewPatternOnlineRes();
                    String onlinePath = newPatternOnlineRes.getOnline(name);
                    String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip";
                    FileDownloader.setup(mContext);
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(localPath)
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // Forwards the counts unchecked, unlike the background
                                    // listeners, so the callback can receive a non-positive
                                    // totalBytes.
                                    downBack.onDownloadProgress(soFarBytes, totalBytes);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    try {
                                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name);
                                        downBack.onDownloaded();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Pattern", "备份 Pattern Download completed"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        // Pattern errors report onDownloadError, and the message
                                        // is logged afterwards.
                                        downBack.onDownloadError();
                                        CrashUtils.setLog("down error " + e.getMessage());
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Pattern", "Google Pattern Download failed"));
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * Checks for an existing zip before downloading, unlike the background and sticker variants of
     * this route.
     */
    private void startQiniuyunDownloadPattern(final String name) {
        FileDownloader.setup(mContext);
        final String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip";
        if (new File(localPath).exists()) {
            downBack.onDownloaded();
        } else {
            // URL is QINIUYUN_DOMAIN + "/pattern/<name>.zip"; the local zip path is the same one
            // the Firebase route uses.
            FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_PATTERN + name + ".zip")
                    .setPath(localPath)
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            downBack.onDownloadProgress(soFarBytes, totalBytes);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            try {
                                ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name);
                                downBack.onDownloaded();
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Pattern Download completed"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            try {
                                downBack.onDownloadError();
                                CrashUtils.setLog("down error " + e.getMessage());
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Pattern Download failed"));
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Creates ".pattern" and the per-pack folder, one mkdir level each, with name kept exactly as
     * given.
     */
    private void initPattern(String name) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN);
        if (!f.exists()) {
            f.mkdir();
        }
        File fm = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_PATTERN + name);
        if (!fm.exists()) {
            fm.mkdir();
        }
    }

    /**
     * theme资源下载
     */
    public void startDownloadTheme(int themeId) {
        // Folders named after the numeric id are created before dispatching to either route.
        initTheme(themeId);
        if (connGoogle) {
            CrashUtils.setLog("Pattern - GoogleDown " + themeId);
            startGoogleDownloadTheme(themeId);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Pattern - QiniuDown " + themeId);
            startQiniuyunDownloadTheme(themeId);
        }
    }

    //Theme
    private NewThemeOnlineRes newThemeOnlineRes;

    /**
     * themeId is used as text for both the folder and the file: 12 gives remote "/theme/12.zip"
     * and local SAVE_THEME + "12/12.zip", unpacked into SAVE_THEME + "12".
     */
    private void startGoogleDownloadTheme(final int themeId) {
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_THEME + themeId + ".zip");
        final File localFile = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip");
        // An existing zip means the theme is ready, so success is reported with no download.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId);
                        downBack.onDownloaded();
                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "Google Stickers Download completed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    if (taskSnapshot.getTotalByteCount() > 0) {
                        downBack.onDownloadProgress((int) taskSnapshot.getBytesTransferred(), (int) taskSnapshot.getTotalByteCount());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if (newThemeOnlineRes == null) {
                        newThemeOnlineRes = new NewThemeOnlineRes();
                    }
                    // The fallback lookup is keyed by the decimal text of the id, the same text
                    // used in the paths.
                    String onlinePath = newThemeOnlineRes.getOnline(String.valueOf(themeId));
                    String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip";
                    FileDownloader.setup(mContext);
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(localPath)
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // Forwards every progress event, including ones with an
                                    // unknown or zero total.
                                    downBack.onDownloadProgress(soFarBytes, totalBytes);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    try {
                                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId);
                                        downBack.onDownloaded();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Pattern", "备份 Pattern Download completed"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        downBack.onDownloadError();
                                        CrashUtils.setLog("down error " + e.getMessage());
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Pattern", "Google Pattern Download failed"));
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * FileDownloader route for themes: it skips the download when the zip exists, and otherwise
     * fetches QINIUYUN_DOMAIN + "/theme/<id>.zip" and unzips it.
     */
    private void startQiniuyunDownloadTheme(final int themeId) {
        FileDownloader.setup(mContext);
        final String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip";
        if (new File(localPath).exists()) {
            downBack.onDownloaded();
        } else {
            FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_THEME + themeId + ".zip")
                    .setPath(localPath)
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            downBack.onDownloadProgress(soFarBytes, totalBytes);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            try {
                                ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId + "/" + themeId + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId);
                                downBack.onDownloaded();
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Pattern Download completed"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            try {
                                downBack.onDownloadError();
                                CrashUtils.setLog("down error " + e.getMessage());
                                Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Pattern Download failed"));
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Creates ".theme" and then the folder named by the id, e.g. 12 gives SAVE_THEME + "12".
     */
    private void initTheme(int themeId) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME);
        if (!f.exists()) {
            f.mkdir();
        }
        File fm = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_THEME + themeId);
        if (!fm.exists()) {
            fm.mkdir();
        }
    }

    /**
     * Returns a path relative to the storage root, with no SD prefix: "s1" gives
     * "/photocollage//.shopping//sticker_bg/s1", so callers must add the root themselves.
     */
    public static String getStickerLocalPath(String name) {
        return SAVE_DOWNLOAD_ROOT + SAVE_SHOP + SAVE_STICKER_BG + name;
    }

    /**
     * "s1" gives "shopping/bg_sticker_2/s1", with no leading slash.
     */
    public static String getStickerOnlinePath(String name) {
        return ONLINE_SHOPPING + ONLINE_STICKER_2 + name;
    }

    /**
     * The sticker pack folder that initSticker creates and that both sticker routes unzip into.
     */
    public static String getStickerJsonSavePath(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name;
    }

    /**
     * The zip location that both sticker routes write, and that the Firebase route checks for
     * existence.
     */
    public static String getStickerSaveZip(String name) {
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip";
    }

    //Sticker
    public static String getStickerSaveImage(String name, String imageName) {
        // A single image inside an unpacked sticker pack, e.g. ("s1", "a.png") gives SD +
        // "/photocollage//.stickers/s1/a.png".
        return SD + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + imageName;
    }

    /**
     * sticker资源下载
     */
    public void startDownloadSticker(String name) {
        // Creates the sticker folders, then dispatches. name is not stripped of an extension.
        initSticker(name);
        if (connGoogle) {
            CrashUtils.setLog("Sticker - GoogleDown " + name);
            startGoogleDownloadSticker(name);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Sticker - QiniuDown " + name);
            startQiniuyunDownloadSticker(name);
        }
    }

    /**
     * Creates ".stickers" and the per-pack folder, one mkdir level each.
     */
    private void initSticker(String name) {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS);
        if (!f.exists()) {
            f.mkdir();
        }
        File fm = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name);
        if (!fm.exists()) {
            fm.mkdir();
        }
    }

    /**
     * The Firebase layout nests the zip in a folder ("/stickers/<name>/<name>.zip"), while the
     * FileDownloader route requests "/stickers/<name>.zip"; both write to the same local zip.
     */
    public void startGoogleDownloadSticker(final String name) {
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_STICKERS + name + "/" + name + ".zip");
        final File localFile = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip");
        // Skips the download when the zip is already there and reports success.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name);
                        downBack.onDownloaded();
                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "Google Stickers Download completed"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    if (taskSnapshot.getTotalByteCount() > 0) {
                        downBack.onDownloadProgress((int) taskSnapshot.getBytesTransferred(), (int) taskSnapshot.getTotalByteCount());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Lazily created sticker lookup that supplies the fallback URL for name.
                    if (stickerOnlineRes == null) {
                        stickerOnlineRes = new NewStickerOnlineRes();
                    }
                    String onlinePath = stickerOnlineRes.getOnline(name);
                    String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip";
                    FileDownloader.setup(mContext);
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(localPath)
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    downBack.onDownloadProgress(soFarBytes, totalBytes);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    try {
                                        ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name);
                                        downBack.onDownloaded();
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "备份 Stickers Download completed"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    try {
                                        downBack.onDownloadError();
                                        CrashUtils.setLog("down error " + e.getMessage());
                                        Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "Google Stickers Download failed"));
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * Always re-downloads with force, with no check for an existing zip, then unzips into the pack
     * folder and reports through downBack.
     */
    public void startQiniuyunDownloadSticker(final String name) {
        FileDownloader.setup(mContext);
        final String localPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip";
        FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_STICKERS + name + ".zip")
                .setPath(localPath)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        downBack.onDownloadProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        try {
                            ZipUtils.UnZipFolder(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name + "/" + name + ".zip", Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_STICKERS + name);
                            downBack.onDownloaded();
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Stickers Download completed"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        try {
                            downBack.onDownloadError();
                            CrashUtils.setLog("down error " + e.getMessage());
                            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "七牛云 Stickers Download failed"));
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Shop Banner
     */
    public void startDownloadBanner(String onlineBanner, String
            onlineEffect, File local) {
        // onlineEffect is passed only to the Firebase route, where it overrides the lookup URL on
        // failure; the FileDownloader route uses onlineBanner alone.
        initBanner();
        if (connGoogle) {
            CrashUtils.setLog("Sticker - GoogleDown " + onlineBanner);
            startGoogleDownloadBanner(onlineBanner, onlineEffect, local);
        } else if (connQiniuyun) {
            CrashUtils.setLog("Sticker - QiniuDown " + onlineBanner);
            startQiniuyunDownloadBanner(onlineBanner, local);
        }
    }

    /**
     * Creates the shop folder and its "effect", "sticker_bg" and "banner" subfolders whatever kind
     * of banner is requested, so a caller's local file can sit in any of them.
     */
    private void initBanner() {
        File f = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_SHOP);
        if (!f.exists()) {
            f.mkdir();
        }
        File fmEffect = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_SHOP + "effect");
        if (!fmEffect.exists()) {
            fmEffect.mkdir();
        }
        File fmStickerBG = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_SHOP + "sticker_bg");
        if (!fmStickerBG.exists()) {
            fmStickerBG.mkdir();
        }
        File fmBanner = new File(Environment.getExternalStorageDirectory().getPath() + SAVE_DOWNLOAD_ROOT + SAVE_SHOP + "banner");
        if (!fmBanner.exists()) {
            fmBanner.mkdir();
        }
    }

    /**
     * onlineBanner is a full child path under the Firebase root and local is the caller's target
     * file. Nothing is unzipped and no dialog is shown.
     */
    private void startGoogleDownloadBanner(final String onlineBanner, final String
            onlineEffect, final File local) {
        KLog.e("banner - " + onlineBanner);
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(onlineBanner);
        final File localFile = local;
        // An existing target file is treated as downloaded, and success is reported at once.
        if (localFile.exists()) {
            downBack.onDownloaded();
        } else {
            childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        downBack.onDownloaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                // Held on the anonymous failure listener, so each banner download creates its own
                // lookup rather than sharing one instance field.
                private NewStickerBgOnlineRes newStickerBgOnlineRes;

                @Override
                public void onFailure(@NonNull Exception exception) {

                    // Fallback URL order: onlineEffect when it is not null, otherwise the
                    // NewStickerBgOnlineRes entry for onlineBanner.
                    String onlinePath = onlineEffect;
                    if (onlinePath == null) {
                        if (newStickerBgOnlineRes == null) {
                            newStickerBgOnlineRes = new NewStickerBgOnlineRes();
                        }
                        onlinePath = newStickerBgOnlineRes.getOnline(onlineBanner);
                    }
                    FileDownloader.setup(mContext);
                    // Writes to the same file Firebase was asked to fill, given as its path
                    // string.
                    FileDownloader.getImpl().create(onlinePath)
                            .setPath(local.toString())
                            .setForceReDownload(true)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    downBack.onDownloaded();
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // Banner errors report onDownloadError with no logging, unlike
                                    // the other resource types.
                                    downBack.onDownloadError();
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            });
        }
    }

    /**
     * No check for an existing file: the banner is always fetched again from QINIUYUN_DOMAIN +
     * onlineBanner into local.
     */
    private void startQiniuyunDownloadBanner(String onlineBanner, final File
            local) {
        FileDownloader.setup(mContext);
        FileDownloader.getImpl().create(QINIUYUN_DOMAIN + onlineBanner)
                .setPath(local.toString())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downBack.onDownloaded();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        KLog.e(e.getMessage());
                        downBack.onDownloadError();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Google Json
     */
    public void startDownloadJson(String json) {
        // Only the shared JSON folder is created, since JSON files sit directly in it with no
        // per-file subfolder.
        initJson();
        if (connGoogle)
            startGoogleDownloadJson(json);
        else if (connQiniuyun)
            startQiniuyunDownloadJson(json);
    }

    /**
     * One mkdir level; it relies on SD + SAVE_DOWNLOAD_ROOT already existing.
     */
    private void initJson() {
        File f = new File(SD + SAVE_DOWNLOAD_ROOT + SAVE_JSON);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Always fetches, with no cache check, so the local JSON is refreshed on each call. The remote
     * file is "/json_19_3/<json>", and no dialog or progress is shown.
     */
    private void startGoogleDownloadJson(final String json) {
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_JSON + json);
        File localFile = new File(SD + SAVE_DOWNLOAD_ROOT + SAVE_JSON, json);
        childRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                try {
                    downBack.onDownloaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // A Firebase failure is not reported here; the FileDownloader route takes over and
                // sends the final result to downBack.
                startQiniuyunDownloadJson(json);
            }
        });
    }


    /**
     * Saves QINIUYUN_DOMAIN + "/json_19_3/<json>" into the JSON folder with forced re-download.
     * Called directly or as the Firebase fallback.
     */
    private void startQiniuyunDownloadJson(final String json) {
        final File localFile = new File(SD + SAVE_DOWNLOAD_ROOT + SAVE_JSON, json);
        FileDownloader.setup(mContext);
        FileDownloader.getImpl().create(QINIUYUN_DOMAIN + ONLINE_JSON + json)
                .setPath(localFile.toString())
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Unlike most listeners in this class, it checks downBack for null, so a
                        // JSON fetch can run before onDwonload has been called.
                        if (downBack != null)
                            downBack.onDownloaded();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (downBack != null)
                            downBack.onDownloadError();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Builds and shows the shared progress dialog from the static context with the down_dialog
     * layout, and replaces dialog2. Any exception while building it, such as an unset context, is
     * printed and the download carries on without a dialog.
     */
    public void AlertDialog() {
        try {
            AlertDialog.Builder builder = null;
            if (Build.VERSION.SDK_INT >= 11) {
                builder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent because the view is set as the window content after show()
            // below.
            View view = inflater.inflate(R.layout.down_dialog, null);

            // The close button only reports onDownloadFailure and dismisses the dialog. No
            // download task is stopped here, so that task's own callbacks can still reach downBack
            // later.
            view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downBack.onDownloadFailure();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Only the first back press (repeat count 0) is handled. It reports failure
                    // and closes the dialog, then returns false so the event is not marked as
                    // consumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        KLog.e("event:" + event.getRepeatCount());
                        if (downBack != null) {
                            downBack.onDownloadFailure();
                        }
                        AlertDialogClose();
                        return false;
                    }
                    return false;
                }
            });
            // With cancelable false, back and outside touches do not dismiss the dialog by
            // themselves, so the key listener above is the back-key path.
            builder.setCancelable(false);
            dialog2 = builder.create();
            dialog2.show();
            // Set after show() so the custom view replaces the content that the AlertDialog puts
            // in its window when it is first shown.
            dialog2.getWindow().setContentView(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the shared dialog unless, on API 17 and later, the Activity in context is
     * destroyed or finishing. dialog2 is not cleared afterwards, and any exception, including a
     * failed cast, is printed.
     */
    private void AlertDialogClose() {
        if (dialog2 != null) {
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                        return;
                    }
                }
                dialog2.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the callback on this instance but returns the static instance, creating one from
     * mContext if none exists. The chained object carries the callback only when it is this same
     * instance, as it is right after init(Context).
     */
    public GoogleServiceUtils onDwonload(Downloaded downBack) {
        this.downBack = downBack;
        if (googleServiceUtils == null)
            googleServiceUtils = new GoogleServiceUtils(mContext);
        return googleServiceUtils;
    }

    /**
     * Creates the download root and the ".test" folder, then requests "/test/test.json" from
     * Firebase. Both listeners are empty, so no connection flag changes here; it also creates the
     * root that the one-level mkdir calls elsewhere rely on.
     */
    public static void createServerConnect() {
        StorageReference mStorageRef = init();
        StorageReference childRef = mStorageRef.child(ONLINE_TEST + "test.json");
        File fileSave = new File(SD + SAVE_DOWNLOAD_ROOT);
        if (!fileSave.exists()) {
            fileSave.mkdir();
        }
        File dir = new File(SD + SAVE_DOWNLOAD_ROOT + SAVE_TEST);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File dest = new File(SD + SAVE_DOWNLOAD_ROOT + SAVE_TEST, "test.json");
        childRef.getFile(dest).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
            }
        });
    }

    /**
     * Sends connWifi and connMob as one text attribute, e.g. "wifi:true,mob:false", in an Answers
     * custom event, and prints any exception instead of passing it on.
     */
    public static void toFabric() {
        try {
            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online error status", "wifi:" + connWifi + ",mob:" + connMob));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
