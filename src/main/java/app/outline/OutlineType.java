package app.outline;

/** The outline drawn around a cut-out sticker; NONE draws none. */
public enum OutlineType {
    NONE
}
