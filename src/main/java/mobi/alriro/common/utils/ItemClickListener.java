package mobi.alriro.common.utils;

/** A listener the shop tab bar keeps (ShopBarAdapter.setClick); its taps go to onItemClickListener. */
public interface ItemClickListener {
}
