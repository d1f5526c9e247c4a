package app.remoteconfig;

import android.content.Context;

import java.io.File;

import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * One resource to fetch: where it lies in the cloud (remote folder + name), where it is kept on the
 * device (local folder under the app's files), and how the download shows itself.
 */
public class DownloadTask {
    private String remoteDir = "";
    private String localDir = "";
    private String name = "";
    private String url;
    private NewBannerBean bean;
    private Context context;
    private boolean silent;
    private boolean altProgress;
    private boolean unzipToMaterial;
    private boolean storeCheck;

    /** A resource known by its file name. */
    public void setupFromName(String remoteDir, String localDir, String name) {
        this.remoteDir = remoteDir;
        this.localDir = localDir;
        this.name = name;
        this.url = ResourceDownloader.getCloudUrl(remoteDir + name);
    }

    /** The resource file of a shop item. */
    public void setupFromBean(String remoteDir, String localDir, NewBannerBean bean) {
        this.bean = bean;
        setupFromName(remoteDir, localDir, bean.getResPath());
    }

    /** The shop item's banner picture when banner is set, else its resource file. */
    public void setupFromBeanWithOption(String remoteDir, String localDir, NewBannerBean bean, boolean banner) {
        this.bean = bean;
        setupFromName(remoteDir, localDir, banner ? bean.getBannerOnline() : bean.getResPath());
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
        this.url = ResourceDownloader.getCloudUrl(remoteDir + name);
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    /** Sets the shop item and takes its resource file as the name. */
    public void setBean(NewBannerBean bean) {
        this.bean = bean;
        this.name = bean.getResPath();
        this.url = ResourceDownloader.getCloudUrl(remoteDir + name);
    }

    public NewBannerBean getBean() {
        return bean;
    }

    /** A direct address, kept under its last path segment. */
    public void setUrl(String url) {
        this.url = url;
        this.name = url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /** The object's path in cloud storage. */
    public String getRemoteName() {
        return remoteDir + name;
    }

    /** The local folder, ending in a separator. */
    public String getFileDirectory() {
        return FileUtil.getStorageDir(localDir).getPath() + File.separator;
    }

    public String getFileName() {
        return name;
    }

    public String getFilePath() {
        return getFileDirectory() + name;
    }

    /** The file a transfer writes before it is complete. */
    public String getFileNameTemp() {
        return name + ResourceDownloader.tempSuffix;
    }

    public String getTempFilePath() {
        return getFileDirectory() + getFileNameTemp();
    }

    public boolean isZip() {
        return name.endsWith(ResourceDownloader.zipSuffix);
    }

    /** True once the complete file is on the device; a store check is always fetched again. */
    public boolean isDownloaded() {
        return !storeCheck && new File(getFilePath()).exists();
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setAltProgress(boolean altProgress) {
        this.altProgress = altProgress;
    }

    public boolean isAltProgress() {
        return altProgress;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setUnzipToMaterial(boolean unzipToMaterial) {
        this.unzipToMaterial = unzipToMaterial;
    }

    public boolean isUnzipToMaterial() {
        return unzipToMaterial;
    }

    public void setStoreCheck(boolean storeCheck) {
        this.storeCheck = storeCheck;
    }

    @Override
    public String toString() {
        return "DownloadTask{" + getRemoteName() + " -> " + localDir + name + ", url=" + url + "}";
    }
}
