package mobi.alriro.stickeremoji.resources;

import mobi.alriro.lib.resource.WBImageRes;

/**
 * One sticker of the emoji sticker screen: an asset icon and the asset image added to a collage.
 */
public class StickerImageRes extends WBImageRes {
}
