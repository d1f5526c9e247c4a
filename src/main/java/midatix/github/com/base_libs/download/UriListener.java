package midatix.github.com.base_libs.download;

/** Told the address of a stored file once StickerDownloader.fetchUri has found it. */
public interface UriListener {
    /**
     * The address exactly as fetchUri's lookup reported it.
     */
    void onGetUri(String uri);
}
