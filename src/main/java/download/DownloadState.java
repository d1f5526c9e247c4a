package download;

/**
 * Where a downloadable item stands.
 */
public enum DownloadState {
    /**
     * NONE means no download has been started for the item.
     */
    NONE, LOADING, SUCCESS, ERROR
}
