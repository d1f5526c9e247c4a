package bgres;

/** Where a sticker or background picture comes from. */
public class Resource {
    public enum SourceType {
        /**
         * Reordering changes ordinal() and compareTo; renaming changes name() and valueOf().
         */
        RES, ASSET, FILE, ONLINE, CACHE
    }
}
