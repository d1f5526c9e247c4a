package app.remoteconfig;

import android.content.Context;

import java.io.File;

import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * One resource to download: where it lies on the server (remote folder and name) and where it goes
 * on the device (a folder under the storage root). The transfer writes name + ".temp" and is moved
 * to name when it completes, so a file under the final name means the resource is downloaded.
 */
public class DownloadTask {

    private static final String ZIP_SUFFIX = ".zip";
    private static final String TEMP_SUFFIX = ".temp";

    /** The server that holds the resources; a test points it at this machine. */
    public static String cloudHost = "https://cloud.resources.example/";

    private String remoteDir = "";
    private String localDir = "";
    private String name = "";
    private String url;
    private NewBannerBean bean;
    private Context context;
    private boolean silent;
    /**
     * Defaults to true, unlike the other flags.
     */
    private boolean altProgress = true;
    private boolean unzipToMaterial;
    private boolean storeCheck;

    public void setupFromName(String remoteDir, String localDir, String name) {
        this.remoteDir = remoteDir;
        this.localDir = localDir;
        this.name = name;
    }

    /** A banner's resource: its zip, named after the banner. */
    public void setupFromBean(String remoteDir, String localDir, NewBannerBean bean) {
        setupFromBeanWithOption(remoteDir, localDir, bean, true);
    }

    /** zip false takes the banner's single image instead of its zip. */
    public void setupFromBeanWithOption(String remoteDir, String localDir, NewBannerBean bean, boolean zip) {
        // With zip true, a banner whose getOnly() is "b1" gives the name "b1.zip". With zip false,
        // getImgType() is appended exactly as the banner gives it.
        setupFromName(remoteDir, localDir, bean.getOnly() + (zip ? ZIP_SUFFIX : bean.getImgType()));
        this.bean = bean;
    }

    public void setRemoteDir(String remoteDir) {
        this.remoteDir = remoteDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    /** Takes the banner's zip as the resource, in the folders set before. */
    public void setBean(NewBannerBean bean) {
        this.bean = bean;
        // Unlike setupFromBeanWithOption with zip false, this always names the zip. The folders
        // set before are kept.
        this.name = bean.getOnly() + ZIP_SUFFIX;
    }

    public NewBannerBean getBean() {
        return bean;
    }

    public String getName() {
        return name;
    }

    /** The resource's path on the server. */
    public String getRemoteName() {
        String remote = remoteDir + name;
        // One leading slash is dropped so the path joins cloudHost, which ends in "/". For
        // example, "/neon/" and "a.png" give "neon/a.png".
        return remote.startsWith("/") ? remote.substring(1) : remote;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The address set, else the resource's address on the server. */
    public String getUrl() {
        // A URL from setUrl wins over the cloud address, and toString reports whichever is used.
        return url != null ? url : cloudHost + getRemoteName();
    }

    public String getFileDirectory() {
        // getDir makes the folder when it is missing, so even asking for a path creates it.
        return FileUtil.getDir(localDir).getPath() + File.separator;
    }

    public String getFileName() {
        return name;
    }

    public String getFileNameTemp() {
        return name + TEMP_SUFFIX;
    }

    public String getFilePath() {
        return getFileDirectory() + getFileName();
    }

    public String getPath() {
        return getFilePath();
    }

    public String getTempFilePath() {
        return getFileDirectory() + getFileNameTemp();
    }

    public boolean isZip() {
        // Decided by the name alone, not by the file's contents.
        return name.endsWith(ZIP_SUFFIX);
    }

    /** True when the resource was downloaded before (a store check always downloads again). */
    public boolean isDownloaded() {
        // An empty name must count as not downloaded: its file path is the folder itself, which
        // getDir has just made, so it would always exist.
        return !storeCheck && !name.isEmpty() && new File(getFilePath()).exists();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isAltProgress() {
        return altProgress;
    }

    public void setAltProgress(boolean altProgress) {
        this.altProgress = altProgress;
    }

    public boolean isUnzipToMaterial() {
        return unzipToMaterial;
    }

    public void setUnzipToMaterial(boolean unzipToMaterial) {
        this.unzipToMaterial = unzipToMaterial;
    }

    public void setStoreCheck(boolean storeCheck) {
        this.storeCheck = storeCheck;
    }

    @Override
    public String toString() {
        return "DownloadTask " + getUrl() + " -> " + getFilePath();
    }
}
