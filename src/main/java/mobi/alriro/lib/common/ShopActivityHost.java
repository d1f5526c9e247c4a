package mobi.alriro.lib.common;

/**
 * An activity that can open the material shop, on the tab given by index.
 */
public interface ShopActivityHost {
    /**
     * The meaning of index is left to the implementing activity.
     */
    void startShopActivity(int index);
}
