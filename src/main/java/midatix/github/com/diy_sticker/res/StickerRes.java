package midatix.github.com.diy_sticker.res;

/**
 * A sticker the user made in the DIY editor, listed from its saved file. It orders by name, so a
 * folder's stickers sort by their file names.
 */
public class StickerRes extends mobi.alriro.newsticker.resources.res.StickerRes implements Comparable<StickerRes> {

    /** The saved file's path, which is both its icon and its image. */
    public String getIconFileNameTest() {
        return getIconFileName();
    }

    @Override
    public int compareTo(StickerRes other) {
        // Plain String order is case-sensitive, so "Zebra" sorts before "apple"; a null name
        // throws here.
        return getName().compareTo(other.getName());
    }
}
