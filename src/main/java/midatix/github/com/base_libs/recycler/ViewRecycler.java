package midatix.github.com.base_libs.recycler;

import mobi.alriro.lib.bitmap.BitmapLoader;

/** Freeing a view's image (recycle): lib.bitmap.BitmapLoader's under the name the shop list imports. */
public class ViewRecycler extends BitmapLoader {
}
