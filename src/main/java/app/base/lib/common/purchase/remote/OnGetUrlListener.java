package app.base.lib.common.purchase.remote;

/** Gets the address of a banner picture once it is known. */
public interface OnGetUrlListener {
    /**
     * url is the cached picture address, else the banner setting itself.
     */
    void onGetUrl(String url);
}
