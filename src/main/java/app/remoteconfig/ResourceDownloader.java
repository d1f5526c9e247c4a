/*
 * Finds where downloaded collage resources live on disk and fetches those resources, or their
 * URLs, from Firebase Storage, the Aliyun downloader or a plain network task. Each public download
 * method fills a DownloadTask with a remote folder, a local folder, a name or banner bean and a
 * progress style, then hands it to startDownload, which picks a route by getDownloadMode. Every
 * file route first calls tryLocalCache, which ends the work when the file is already present and
 * otherwise opens a progress view. Finished transfers go through handleSuccess, which moves the
 * temp file into place, unpacks archives, closes the view and tells the one listener field. The
 * listener is read when each callback fires, so set it with setListener before starting; cancel
 * clears it.
 */
package app.remoteconfig;

import app.common.AppConfig;
import app.common.FileUtils;

import filedownload.AliyunDownloader;
import filedownload.DownloadException;
import filedownload.DownloadProgress;
import filedownload.OnCancelListener;
import filedownload.OnPauseListener;
import filedownload.OnProgressListener;
import filedownload.OnResultListener;
import filedownload.OnStartListener;

import tasks.DownloadUrlTask;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import logging.Logger;

import listeners.OnDataProgressListener;

import network.NetworkDownloadTask;

import analytics.Analytics;
import utils.DownloadListener;
import utils.KeyValueStore;
import mobi.alriro.lib.GoogleDownloadServer.ZipUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import midatix.github.com.base_libs.bean.NewBannerBean;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class ResourceDownloader extends FileUtil {

    public static String zipSuffix = ".zip";
    public static String pngSuffix = ".png";
    public static String jpgSuffix = ".jpg";
    public static String webpSuffix = ".webp";
    public static String tempSuffix = ".temp";

    /**
     * Prefix added to a resource name to form the KeyValueStore key of its Aliyun URL; for name
     * "bg1" the key is "aliyunbg1".
     */
    private static String aliyunPrefix = "aliyun";

    /**
     * Computed once at class load from getDir(""); every find method first looks under this root's
     * "photocollage" folder before falling back to the current getDir folder.
     */
    public static String rootDir = getDir("").getAbsolutePath();
    public static StorageReference storageInstance = null;
    /**
     * The single callback target for every download and URL lookup made by this instance;
     * anonymous callbacks read this field when they fire, not when they were created.
     */
    public DownloadListener listener;

    /*******************************************************
     * 二级路径的图片
     *******************************************************/

    public static String findPatternDir(String type, int index, String suffix) {
        // Checks for the file "type/index+suffix" under the older pattern folder, e.g. type "a",
        // index 3, suffix ".png" tests ".../.pattern/a/3.png", but returns only the folder, so the
        // caller appends the rest.
        File blend = new File(rootDir + "/photocollage//.pattern/" + type + "/" + index + suffix);
        if (blend.exists()) {
            return rootDir + "/photocollage//.pattern/";
        } else {
            // The fallback folder is returned without checking that the file exists there.
            String dir = FileUtil.getDir("/.pattern/").getPath();
            return dir;
        }
    }

    public static StorageReference getStorage() {
        // When no reference has been stored, a fresh root reference is returned on each call and
        // nothing is cached.
        if (storageInstance == null) {
            return FirebaseStorage.getInstance().getReference();
        }
        return storageInstance;
    }

    /**
     * The context is not used; each call gives a new instance with no listener.
     */
    public static ResourceDownloader create(Context con) {
        ResourceDownloader downloader = new ResourceDownloader();
        return downloader;
    }

    public static String getCloudUrl(String name) {
        // Plain concatenation with no separator, so the name must carry any path it needs after
        // the host.
        return DownloadTask.cloudHost + name;
    }

    /*******************************************************
     * 背景图片
     *******************************************************/
    public static String findBackgroundPath(String name) {
        // Prefers an existing copy in the older photocollage background folder; otherwise builds
        // the path in the getDir folder whether or not the file is there.
        File blend = new File(rootDir + "/photocollage//.newbackgroud/" + name);
        if (blend.exists()) {
            return rootDir + "/photocollage//.newbackgroud/" + name;
        } else {
            String dir = FileUtil.getDir("/.newbackgroud/").getPath();
            return dir + File.separator + name;

        }
    }


    public static String findResourcePath(String name) {
        File blend = new File(rootDir + "/photocollage/" + name);
        if (blend.exists()) {
            return rootDir + "/photocollage/" + name;
        } else {
            String dir = FileUtil.getDir("").getPath();
            return dir + File.separator + name;
        }
    }

    /**
     * Same lookup as findResourcePath except that the fallback inserts no separator, so the name
     * must start with one; dir "/d" and name "/a.png" give "/d/a.png".
     */
    public static String findResourcePlain(String name) {
        File blend = new File(rootDir + "/photocollage/" + name);
        if (blend.exists()) {
            return rootDir + "/photocollage/" + name;
        } else {
            String dir = FileUtil.getDir("").getPath();
            return dir + name;
        }
    }

    /*******************************************************
     * Pattern
     *******************************************************/

    public static String findPatternPath(String name) {
        File blend = new File(rootDir + "/photocollage//.pattern/" + name);
        if (blend.exists()) {
            return rootDir + "/photocollage//.pattern/" + name;
        } else {
            String dir = FileUtil.getDir("/.pattern/").getPath();
            return dir + File.separator + name;

        }
    }

    /*******************************************************
     * stickers
     *******************************************************/
    public static String findStickerPath(String name) {
        File blend = new File(rootDir + "/photocollage//.stickers/" + name);
        if (blend.exists()) {
            return rootDir + "/photocollage//.stickers/" + name;
        } else {
            String dir = FileUtil.getDir("/.stickers/").getPath();
            return dir + File.separator + name;
        }
    }

    /**
     * Mode 0 uses a URL cached in KeyValueStore under the bare name, or asks Firebase for one and
     * falls back to Aliyun on failure; mode 1 goes to Aliyun directly. Any other mode produces no
     * callback at all.
     */
    public void fetchUrl(final String name) {
        try {
            int mode = getDownloadMode();
            switch (mode){
                case 0:
                    Logger.log("Banner Google");
                    String url = KeyValueStore.getInstance().getString(name);
                    if(TextUtils.isEmpty(url)){
                        // 获取链接
                        DownloadUrlTask urlTask = getStorage().child(name).getDownloadUrl();
                        urlTask.addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                if (listener != null) {
                                    listener.onGetUrl(uri.toString());
                                }
                            }
                        });
                        urlTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                // Firebase could not give a URL, so the Aliyun lookup answers
                                // instead.
                                fetchAliyunUrl(name);
                            }
                        });
                    } else {
                        listener.onGetUrl(url);
                    }

                    break;
                case 1:
                    Logger.log("Banner Aliyun");
                    fetchAliyunUrl(name);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * With useCloudUrl set, answers with the URL stored under the prefixed key, or cloudHost plus
     * the name when none is stored. Otherwise it tries the bare-name key, then the prefixed key,
     * and passes an empty string when both are empty.
     */
    public void fetchAliyunUrl(final String name){
        try {
            if(useCloudUrl){
                String aliyunName = KeyValueStore.getInstance().getString(aliyunPrefix + name);
                if(TextUtils.isEmpty(aliyunName)){
                    if(listener != null){
                        listener.onGetUrl(DownloadTask.cloudHost + name);
                    }
                } else {
                    if(listener != null){
                        listener.onGetUrl(aliyunName);
                    }
                }
            }else {
                String name_in = KeyValueStore.getInstance().getString(name);
                if(TextUtils.isEmpty(name_in)){
                    name_in = KeyValueStore.getInstance().getString(aliyunPrefix + name);
                    if(TextUtils.isEmpty(name_in)){
                        // TextUtils.isEmpty is true for null as well as "", so this turns a
                        // missing value into "" before it reaches the listener.
                        name_in = "";
                    }
                }
                if(listener != null){
                    listener.onGetUrl(name_in);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops reporting this download: its listener hears nothing more and the progress dialog
     * closes. A transfer already running finishes in the background and is kept as a cached file.
     */
    public void cancel() {
        listener = null;
        hideProgressView(AppConfig.appContext);
    }

    public ResourceDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** The material config pack: unpacked into the app's material folder. */
    public void download(String name) {
        // The unzip flag makes handleSuccess unpack into the app's files directory under
        // "material" instead of the task's own folder; silent means no progress view is shown.
        DownloadTask task = new DownloadTask();
        task.setupFromName("material/", "/.material/", name);
        task.setUnzipToMaterial(true);
        task.setSilent(true);
        startDownload(task);
    }

    /*******************************************************
     * 背景图
     *******************************************************/
    public void downloadBanner(NewBannerBean bean){
        DownloadTask task = new DownloadTask();
        // Neither silent nor alternate, so tryLocalCache opens the regular progress view using the
        // application context.
        task.setupFromBeanWithOption("fotocollage/bg/resource/", "/.newbackgroud/", bean, true);
        task.setSilent(false);
        task.setAltProgress(false);
        startDownload(task);
    }

    /*******************************************************
     * 边框
     *******************************************************/
    public void downloadBorderStyle(Context context, String name){
        DownloadTask task = new DownloadTask();
        task.setupFromName("fotocollage/border_style/res/", "/.border_style/", name);
        task.setUnzipToMaterial(true);
        task.setSilent(false);
        task.setAltProgress(false);
        // The context given to the task is the one tryLocalCache uses to show the progress view.
        task.setContext(context);
        startDownload(task);
    }

    /*******************************************************
     * 笔刷
     *******************************************************/
    public void downloadBrush(Context context, String name){
        DownloadTask task = new DownloadTask();
        task.setupFromName("brush/", "/.brush/", name);
        // Silent is left at DownloadTask's default, so whether a view appears depends on that
        // default.
        task.setAltProgress(false);
        task.setContext(context);
        startDownload(task);
    }

    /*******************************************************
     * 笔刷背景
     *******************************************************/
    public void downloadBrushBack( String name){
        DownloadTask task = new DownloadTask();
        // Keeps only the part after the last slash: "a/b/c.png" becomes "c.png"; with no slash
        // lastIndexOf gives -1, so the index is 0 and the whole name is kept.
        task.setupFromName("fotocollage/brush/back/", "/.brush/", name.substring(name.lastIndexOf("/") + 1));
        task.setSilent(true);
        Logger.log(task);
        startDownload(task);
    }

    /*******************************************************
     * 字体
     *******************************************************/
    public void downloadFont(NewBannerBean bean,Context context){
        DownloadTask task = new DownloadTask();
        task.setContext(context);
        task.setupFromBean("font/", "/.font/", bean);
        Logger.log("filename " + task.getUrl());
        // The progress view is shown only when the bean asks for it; otherwise the download runs
        // with no view.
        if(!bean.isProgress()){
            task.setSilent(true);
        }
        startDownload(task);
    }

    /*******************************************************
     * 边框
     *******************************************************/
    public void downloadFramer(Context context, String name){
        DownloadTask task = new DownloadTask();
        task.setupFromName("newFramer_2/", "/.framer/", name);
        task.setAltProgress(false);
        task.setContext(context);
        startDownload(task);
    }

    /*******************************************************
     * 风格
     *******************************************************/
    public void downloadFreestyle(String name){
        DownloadTask task = new DownloadTask();
        task.setupFromName("fotocollage/freestyle/", "/.freestyle/", name);
        task.setAltProgress(false);
        startDownload(task);
    }

    /*******************************************************
     * neon
     *******************************************************/
    public void downloadNeon(String name, boolean isSecond){
        DownloadTask task = new DownloadTask();
        task.setupFromName("neon/", "/.neon/", name);
        task.setSilent(isSecond);
        task.setAltProgress(false);
        startDownload(task);
    }

    /*******************************************************
     * 外部字体
     *******************************************************/
    public void downloadOutFont(NewBannerBean bean,Context context){
        DownloadTask task = new DownloadTask();
        task.setContext(context);
        // Same flow as downloadFont, but the file is stored in the separate outFont folder.
        task.setupFromBean("font/", "/.outFont/", bean);
        Logger.log("filename " + task.getUrl());
        if(!bean.isProgress()){
            task.setSilent(true);
        }
        startDownload(task);
    }

    /**
     * Works from a full URL rather than a remote name and always uses the plain network route for
     * modes 0 and 1; any other mode does nothing and sends no error callback, unlike
     * startDownload.
     */
    public void checkStore(String url){
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setStoreCheck(true);
        Logger.log("检测商店 " + task);
        int mode = getDownloadMode();
        switch (mode){
            case 0:
            case 1:
                downloadNetwork(task);
                break;
        }
    }

    /*******************************************************
     * theme
     *******************************************************/
    public void downloadThemeById(int id) {
        DownloadTask task = new DownloadTask();
        // The id becomes its decimal string, so downloadThemeById(12) fetches the same file as
        // downloadTheme("12").
        task.setupFromName("theme/frame2/", ".theme/", String.valueOf(id));
        task.setSilent(true);
        startDownload(task);
    }

    /*******************************************************
     * theme
     *******************************************************/
    public void downloadTheme(String name) {
        Logger.log("framer " + name);
        DownloadTask task = new DownloadTask();
        task.setupFromName("theme/frame2/", ".theme/", name);
        task.setSilent(true);
        startDownload(task);
    }

    /*******************************************************
     * 背景
     *******************************************************/
    public void downloadBackground(NewBannerBean bean) {
        DownloadTask task = new DownloadTask();
        task.setupFromBean("fotocollage/bg/resource/", "/.newbackgroud/", bean);
        task.setSilent(false);
        startDownload(task);
    }

    /*******************************************************
     * pattern
     *******************************************************/
    public void downloadPattern(NewBannerBean bean){
        DownloadTask task = new DownloadTask();
        task.setupFromBean("/pattern/", "/.pattern/", bean);
        task.setSilent(false);
        startDownload(task);
    }

    /*******************************************************
     * 贴纸
     *******************************************************/
    public void downloadSticker(NewBannerBean bean){
        DownloadTask task = new DownloadTask();
        task.setupFromBean("sticker_2/sticker_resource/", "/.stickers/", bean);
        task.setSilent(false);
        startDownload(task);
    }

    /*******************************************************
     * 背景2
     *******************************************************/

    public void downloadAicutBackground(NewBannerBean bean){
        // Sets folders and bean one by one rather than through a setup method, and calls
        // downloadAliyun directly, so the download mode is not consulted.
        DownloadTask task = new DownloadTask();
        task.setLocalDir("/.newbackgroud/");
        task.setRemoteDir("fotocollage/bg_aicut/res/");
        task.setBean(bean);
        task.setSilent(true);
        downloadAliyun(task);
    }

    /**
     * Mode 0 tries Firebase first with Aliyun as fallback, mode 1 uses Aliyun only, and any other
     * value reports an error without touching any file.
     */
    private void startDownload(DownloadTask task){
        int mode = getDownloadMode();
        switch (mode){
            case 0:
                downloadGoogle(task);
                break;
            case 1:
                downloadAliyun(task);
                break;
            default:
                if(listener != null){
                    listener.onDownloadError();
                }
                break;
        }
    }

    private void downloadNetwork(final DownloadTask task) {
        Logger.log("下载 " + task.getUrl());
        // A true result means the file was already present and onDownloaded has been sent, so
        // nothing more is done; a false one has already opened any progress view.
        if (tryLocalCache(listener, task)) {
        } else {
            NetworkDownloadTask networkTask = new NetworkDownloadTask(task);
            networkTask.setCallback(new NetworkDownloadTask.NetworkTaskCallback() {
                @Override
                public void start() {
                    if(listener != null){
                        // No byte count is known yet, so 0 of 100 is sent as a start signal.
                        listener.onDownloadProgress(0, 100);
                    }
                }

                @Override
                public void onError() {
                    notifyError(listener);
                    Analytics.logEvent("Network", "Download", "Download error " + task.getName());
                }

                @Override
                public void onSuccess() {
                    handleSuccess(listener, task);
                    Analytics.logEvent("Network", "Download", "Downloaded " + task.getName());
                }
            });
            networkTask.execute(task.getUrl());
        }
    }

    private void downloadGoogle(final DownloadTask task) {
        // For a cached file the listener gets onDownloaded from tryLocalCache and then
        // onDownloadExists here; the other routes send only the first.
        if (tryLocalCache(listener, task)) {
            if (listener != null) {
                listener.onDownloadExists();
            }
        } else {
            if (listener != null) {
                listener.onDownloadStart();
            }
            Logger.log("下载的名字 " + task.getRemoteName());

            // Firebase writes to the task's temp path; handleSuccess later moves it to the final
            // path. The task handle is kept in the inherited uploadTask field.
            uploadTask = getStorage().child(task.getRemoteName()).getFile(new File(task.getTempFilePath()))
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot result) {
                            handleSuccess(listener, task);
                        }
                    })
                    .addOnProgressListener(new OnDataProgressListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onDataProgress(FileDownloadTask.TaskSnapshot result) {
                            reportProgress(listener, result.getTotalByteCount(), result.getBytesTransferred());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            AppConfig.getStorageHelper().writeLog("down error " + "Google");
                            // Retries the same task through Aliyun, which runs tryLocalCache and
                            // onDownloadStart again before starting its own transfer.
                            downloadAliyun(task);
                        }
                    });
        }
    }

    private void downloadAliyun(final DownloadTask task) {
        if (tryLocalCache(listener, task)) {
        } else {
            if (listener != null) {
                listener.onDownloadStart();
            }
            // Without an application context no transfer starts, and the listener hears nothing
            // after onDownloadStart.
            if (AppConfig.appContext != null) {
                Logger.log("下载 " + task.getTempFilePath() + "," + task.getFileName());
                Logger.log("下载 AliyunPath " + task.getUrl() + ",FileDirectory " + task.getFileDirectory() + ",FileNameTemp " + task.getFileNameTemp());
                // Downloads the task's URL into its file directory under the temp file name; the
                // start, pause and cancel hooks are left empty.
                AliyunDownloader.download(task.getUrl(), task.getFileDirectory(), task.getFileNameTemp()).build().setOnStartListener(new OnStartListener() {
                    @Override
                    public void onStart() {
                    }
                }).setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                }).setOnCancelListener(new OnCancelListener() {
                }).setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {
                        // Arguments go total first, then current, matching reportProgress.
                        reportProgress(listener, progress.totalBytes, progress.currentBytes);
                    }
                }).start(new OnResultListener() {
                    @Override
                    public void onSuccess() {
                        handleSuccess(listener, task);
                    }

                    @Override
                    public void onError(DownloadException e) {
                        try {
                            if (task == null) {
                                return;
                            }
                            // Closes the same kind of view tryLocalCache opened: the alternate
                            // view with a false result, or the regular view; silent tasks opened
                            // none.
                            if (task.isSilent() == false) {
                                if (task.isAltProgress()) {
                                    hideAltProgressView(false);
                                }else {
                                    hideProgressView(AppConfig.appContext);
                                }
                            }
                            listener.onDownloadError();
                            AppConfig.getStorageHelper().writeLog("down error " + task.getUrl() + "\r\n" + e.getErrorMessage());
                        } catch (Exception e_b) {
                            e_b.printStackTrace();
                            if (listener != null) {
                                listener.onDownloadError();
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Returns true only when the task's file is already downloaded, after telling the listener.
     * Otherwise it opens a view matching the task: none for silent, the alternate view with the
     * task's context, or the regular view with the task's context or else the application context.
     * Callers close that view in handleSuccess or in the Aliyun error path.
     */
    public boolean tryLocalCache(DownloadListener listener, DownloadTask task) {
        if (task.isDownloaded()) {
            if (listener != null) {
                listener.onDownloaded(task);
            }
            return true;
        } else if (task.isSilent()) {

        } else if (task.isAltProgress()) {
            showProgressView(task.getContext(), listener);

        } else {
            if (task.getContext() != null) {
                showProgressView(task.getContext(), listener);
            } else {
                showProgressView(AppConfig.appContext, listener);
            }

        }
        return false;
    }

    public void notifyError(DownloadListener listener) {
        if (listener != null) {
            listener.onDownloadError();
        }
    }

    /**
     * Order matters: the temp file must be moved before unpacking, because unzip reads the final
     * path, and the view is closed before the listener is told.
     */
    public void handleSuccess(DownloadListener listener, final DownloadTask task) {
        try {
            moveFile(task.getTempFilePath(), task.getFilePath());
            if (task.isZip()) {
                if(task.isUnzipToMaterial()){
                    ZipUtils.unzip(task.getFilePath(), AppConfig.appContext.getFilesDir() + "/material");
                }else {
                    ZipUtils.unzip(task.getFilePath(), task.getFileDirectory());
                }
                // clean up unpacked extras and leave an empty file in place of the archive
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The folder name is appended with no separator, so it is found only
                            // when the task's directory ends with one.
                            FileUtils.deleteDir(task.getFileDirectory() + "__MACOSX");
                            File f = new File(task.getFilePath());
                            f.delete();
                            f.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
            if (task.isSilent() == false) {
                if (task.isAltProgress()) {
                    hideAltProgressView(true);
                }else {
                    hideProgressView(AppConfig.appContext);
                }
            }
            listener.onDownloaded(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips reports with an unknown or zero total. The view is updated only above 20 percent: 300
     * of 1000 bytes gives 30 and updates, 150 of 1000 gives 15 and does not. Byte counts are cast
     * to int for the listener.
     */
    public void reportProgress(DownloadListener listener, float total, float current) {
        if (total > 0) {
            if (listener != null) {
                listener.onDownloadProgress((int) current, (int) total);
                float i = (current / total * 100);
                if(i > 20){
                    updateProgressView(i);
                }
            }
        }
    }

}
