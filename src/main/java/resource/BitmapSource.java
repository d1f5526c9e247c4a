package resource;

import mobi.alriro.lib.resource.WBImageRes;

/** A list item with a picture: the resource lists' WBImageRes under the name these lists use. */
public class BitmapSource extends WBImageRes {
}
